/*
 * Fetches the classes of the user's school and shows them in a simple list view as ClassInfo
 * objects. There is no onFinish override here. The view is filled only inside onResponse, and only
 * when the server succeeds and returns at least one class. Failure and empty results produce a
 * toast and no fillData call.
 */
package com.fennorix.psdhmapp.presenter;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.ClassInfo;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectClassInfoPresenter extends BasePresenter {
    private ISimpleListView<ClassInfo> view = null;
    
    public SelectClassInfoPresenter(Context context, ISimpleListView view) {
        super(context, view);
        this.view = view;
    }
    
    //加载班级
    public void loadClass() {
        // Starts from a bare RequestParams instead of ResBox.createRequest, so the request carries
        // just schoolID.
        RequestParams params = new RequestParams();
        params.put("schoolID", Token.getSchoolID());
        Log.d("aaaa", ResBox.loadClassBySchool() + "?schoolID=" + Token.getSchoolID());
        BusinessClient.post(ResBox.loadClassBySchool(), params, new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage("加载数据失败" + response.getResCode());
                } else {
                    // The rows are read from the "classList" key, not the "list" key used by the
                    // other list presenters.
                    List<Map<String, String>> data = response.getListData("classList");
                    
                    
                    // When Util.isEmpty reports the rows empty, only a toast is shown and fillData
                    // is never called for this request.
                    if (Util.isEmpty(data)) {
                        view.showToastMessage("你所在的年级没有班级");
                        
                    } else {
                        List<ClassInfo> classes = new ArrayList<ClassInfo>(data.size());
                        for (Map<String, String> map : data) {
                            ClassInfo userclass = new ClassInfo();
                            // Each row maps id, name and joinYear onto a ClassInfo, in server
                            // order.
                            userclass.setClassID(map.get("id"));
                            userclass.setName(map.get("name"));
                            userclass.setJoinyear(map.get("joinYear"));
                            classes.add(userclass);
                        }
                        view.fillData(classes);
                    }
                }
            }
        });
        
    }
}
