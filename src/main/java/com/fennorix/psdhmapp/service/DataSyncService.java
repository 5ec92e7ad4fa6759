/*
 * Refreshes the locally stored dictionary table from the server at most once every three days. On
 * start it reads the last sync time from private preferences. If that time is too recent the
 * service stops; otherwise it posts the user id, token and versions to the sync endpoint. A
 * successful reply hands the baseInfo list to a background task, which replaces every Dictionary
 * row, records the new sync time and stops the service.
 */
package com.fennorix.psdhmapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class DataSyncService extends Service {
    private static final String TAG = "DataSynchronization";
    /**
     * Used both as the preferences file name and as the key inside it for the last successful sync
     * time in epoch milliseconds.
     */
    private static final String LAST_SYNC_TIEM = "LAST_SYNC_TIEM";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent i, int startId) {
        //检测同步间隔时间
        SharedPreferences preferences = getSharedPreferences(LAST_SYNC_TIEM, Context.MODE_PRIVATE);
        long lastSyncTime = preferences.getLong(LAST_SYNC_TIEM,0);
        //如果间隔时间小于三天则不同步
        if ((System.currentTimeMillis() - lastSyncTime) < 3*24*60*60*1000) {
            System.out.println("上次同步时间："+ Util.formatDateTime(lastSyncTime));
            this.stopSelf();
        }else {
            RequestParams params = ResBox.createRequest();
            params.put("userId", Token.getUserId());
            params.put("token", Token.getTokenJson());
            params.put("p_version", "1");
            params.put("appVersion", Token.getVersionCode());
            BusinessClient.post(ResBox.synchronization(), params, new FastHttpResponseHandler() {
                @Override
                public void onResponse(Response response) {
                    // A failed reply is only logged, and the stored timestamp is left unchanged,
                    // so the next start tries again.
                    if (!response.isSucceed()) {
                        Log.i(TAG, "获得服务器返回参数失败...");
                    }else {
                        List<Map<String, String>> baseList = response.getListData("baseInfo");
                        SaveDataTask task = new SaveDataTask();
                        task.execute(baseList);
                    }
                }
            });
        }
    }

    /**
     * Runs off the main thread, where the delete and bulk save of the dictionary rows take place.
     */
    private class SaveDataTask extends AsyncTask<List<Map<String,String>>, Integer, Boolean>{
        @Override
        protected Boolean doInBackground(List<Map<String,String>>... params) {
            boolean b = false;
            // Returns false without touching the database when no list was passed or the list is
            // null.
            if (params.length != 0 && params[0] != null) {
                b = true;
            }
            if (!b) {
                return b;
            }
            try {
                List<Dictionary> dicList = new ArrayList<Dictionary>();
                for (Map<String, String> map:params[0]){
                    Dictionary dic = new Dictionary();
                    dic.setFirstCode(map.get("firstCode"));
                    dic.setFirstCodeValue(map.get("firstCodeValue"));
                    dic.setSecondCode(map.get("secondCode"));
                    dic.setSecondCodeValue(map.get("secondCodeValue"));
                    dicList.add(dic);
                }
                // Rows are cleared only after the whole list has been built, so a mapping failure
                // leaves the old table in place; an empty list still clears it.
                DataSupport.deleteAll(Dictionary.class);
                DataSupport.saveAll(dicList);
                Log.d(TAG,"保存了"+dicList.size()+"条字典数据.");
                SharedPreferences preferences = getSharedPreferences(LAST_SYNC_TIEM, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // The time is recorded only after the save returns, so the three-day wait counts
                // from a completed sync.
                editor.putLong(LAST_SYNC_TIEM,System.currentTimeMillis());
                editor.commit();
                DataSyncService.this.stopSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }
    }
}
