/*
 * Loads one page of schools for the current user, filtered by the view's search key when one is
 * set, and fills the search-list view with Member objects. onResponse only builds the list.
 * onFinish hands it to the view, so the view receives exactly one fillData per request: null after
 * any failure, and a possibly empty list after success.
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
import com.fennorix.psdhmapp.entity.Member;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class SchoolInfoPresenter extends BasePresenter {
    
    private ISearchListView view = null;
    
    public SchoolInfoPresenter(ISearchListView view) {
        super(view);
        this.view = view;
    }
    
    public void loadSchoolInfo(int page) {
        RequestParams params = ResBox.createRequest();
        params.put("userId", Token.getUserId());
        // The searchKey parameter is added only when the view reports a non-empty key, so a blank
        // search asks for the unfiltered page.
        if(!Util.isEmpty(view.getSearchKey())){
            params.put("searchKey", view.getSearchKey());
        }
        // Unlike the question list, page is put as an int rather than a string.
        params.put("page", page);
        BusinessClient.post(ResBox.loadSchoolInfo(), params, new FastHttpResponseHandler() {
            // Stays null when the server reports failure or the request fails, which is what
            // onFinish then passes to fillData.
            private List<Member> list = null;
            
            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage("加载数据失败");
                } else {
                    List<Map<String, String>> data = response.getListData("list");
                    // A success without a "list" entry is treated as an empty page.
                    if (data == null) {
                        data = new ArrayList<Map<String, String>>();
                    }
                    Log.d("aaaa", data.toString());
                    // Presized to the row count; each school becomes a Member whose id and name
                    // come from schoolID and schoolName.
                    list = new ArrayList<Member>(data.size());
                    for (Map<String, String> map : data) {
                        Member member = new Member();
                        member.setMemberId(map.get("schoolID"));
                        member.setMemberName(map.get("schoolName"));
                        list.add(member);
                    }
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                // The base failure handling runs first, then the toast; onFinish still follows and
                // delivers the null list.
                super.onFailure(statusCode, headers, responseBytes, error);
                view.showToastMessage("加载失败!");
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
                view.fillData(list);
            }
        });
    }
    
}
