/*
 * Fetches the grades of the user's school with a GET request and fills a simple list view with
 * Grade objects. As in the class selector, the view is filled only from onResponse, and only for a
 * successful, non-empty result. A failure or an empty result shows a toast without calling
 * fillData.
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
import com.fennorix.psdhmapp.entity.Grade;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectGradeInfoPresenter extends BasePresenter {
    private ISimpleListView<Grade> view = null;
    
    public SelectGradeInfoPresenter(Context context, ISimpleListView view) {
        super(context, view);
        this.view = view;
    }
    
    //加载年级信息
    public void loadGrade() {
        RequestParams params = new RequestParams();
        params.put("schoolID", Token.getSchoolID());
        Log.d("aaaa", ResBox.loadGradeBySchool() + "?schoolID=" + Token.getSchoolID());
        // Uses GET, so schoolID travels in the query string, matching the logged URL.
        BusinessClient.get(ResBox.loadGradeBySchool(), params, new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage("加载数据失败" + response.getResCode());
                } else {
                    List<Map<String, String>> data = response.getListData("list");
                    
                    
                    // An empty or absent "list" shows a toast and skips fillData.
                    if (Util.isEmpty(data)) {
                        view.showToastMessage("你所在的年级没有班级");
                        
                    } else {
                        // Each row maps name and id onto a Grade; the list is presized to the row
                        // count.
                        List<Grade> grades = new ArrayList<Grade>(data.size());
                        for (Map<String, String> map : data) {
                            Grade grade = new Grade();
                            grade.setName(map.get("name"));
                            grade.setId(map.get("id"));
                            grades.add(grade);
                        }
                        view.fillData(grades);
                    }
                }
            }
        });
        
    }
    
}
