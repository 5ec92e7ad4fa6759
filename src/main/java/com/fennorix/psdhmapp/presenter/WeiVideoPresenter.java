/*
 * Loads one page of videos, ten rows at a time and optionally filtered by the view's search key,
 * and fills a search-list view with WeVideo objects. onResponse only builds the list. onFinish
 * hands it to the view once the request ends. Failures and empty results therefore reach the view
 * as null, not as an empty list.
 */
package com.fennorix.psdhmapp.presenter;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.ISearchListView;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.WeVideo;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeiVideoPresenter extends BasePresenter {
    
    private ISearchListView view=null;
    public WeiVideoPresenter(ISearchListView view) {
        super(view);
      this.view=view;
    }

    
    public void loadWeVideoList(int page){
        RequestParams params=ResBox.createRequest();
        params.put("userID", Token.getUserId());
        params.put("page", page);
        // searchKey is added only when the view's key is non-empty, so a blank search requests the
        // unfiltered page.
        if(!Util.isEmpty(view.getSearchKey())){
            params.put("searchKey", view.getSearchKey());
        }
        // The page size is fixed at 10, so page numbers count in steps of ten rows.
        params.put("pageSize", "10");
        
        BusinessClient.post(ResBox.weVideoList(),params, new FastHttpResponseHandler() {
            // Stays null unless the response succeeds with a non-empty list. There is no onFailure
            // override, so a failed request also leaves it null for onFinish.
            private List<WeVideo> data=null;
            @Override
            public void onResponse(Response response) {
                if(!response.isSucceed()){
                    view.showToastMessage("加载数据失败");
                    
                }else{
               List<Map<String, String>> list= response.getListData("list");
               Log.d("aaaa", list.toString()+"jinliai");
               if(!Util.isEmpty(list)){
                   data = new ArrayList<WeVideo>(list.size());
                   for (Map<String, String> map : list) {
                       WeVideo video=new WeVideo();
                       video.setId(map.get("id"));
                       video.setTitle(map.get("title"));
                       // The server's introduce field becomes the video's content; id, title,
                       // playTime and browseTotal are copied as strings.
                       video.setContent(map.get("introduce"));
                       video.setPlayTime(map.get("playTime"));
                       video.setBrowseTotal(map.get("browseTotal"));
                       data.add(video);
                   }
               }
                    
                }
                
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
               // Always called once the request ends, with null or the built list, after the base
               // onFinish has run.
               view.fillData(data);
            }

        });
    }
}
