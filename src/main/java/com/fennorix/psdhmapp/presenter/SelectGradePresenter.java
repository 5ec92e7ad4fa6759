/*
 * Backs a grade and class selection screen with two independent requests. loadSubjectByGrade asks
 * for the exam subjects of a grade and passes them to setClassExamSubjectData. locaUserClassList
 * asks for the classes the main user belongs to and passes them to setData as FunctionItem
 * entries. Both handlers are built with the view, and neither call depends on the other having
 * run.
 */
package com.fennorix.psdhmapp.presenter;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.ExamSubject;
import com.fennorix.psdhmapp.entity.FunctionItem;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.SelectGradeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectGradePresenter extends BasePresenter {
    private SelectGradeView view = null;

    public SelectGradePresenter(Context context,SelectGradeView view) {
        super(context,view);
        this.view = view;
    }

    /**
     * 根据年级ID获取考试科目信息
     *
     * @param gradeId 年级ID
     */
    public void loadSubjectByGrade(String gradeId){
        // The request carries gradeId, notHasComp fixed at "0" and the token.
        RequestParams params = new RequestParams();
        params.put("gradeId",gradeId);
        params.put("notHasComp","0");
        params.put("token", Token.getTokenJson());
        Log.d("aaaaa", ResBox.getClassExamSubjectList()+"?gradeId="+gradeId+"&notHasComp=0");
        BusinessClient.post(ResBox.getClassExamSubjectList(),params, new FastHttpResponseHandler(view) {
            @Override
            public void onResponse(Response response) {

                // Built before the success check but delivered only on success; on failure the
                // view just gets a toast.
                List<ExamSubject> mList = new ArrayList<ExamSubject>();

                if (!response.isSucceed()) {
                    view.showToastMessage("考试科目加载失败");

                } else {
                    // The "list" entry is read as raw objects through an unchecked cast, so each
                    // value is turned into text with Util.toString rather than assumed to be a
                    // String.
                    List<Map<String, Object>> list = (List<Map<String, Object>>) response
                            .getObject("list");

                    for (Map<String, Object> mMap : list) {
                        ExamSubject mExamSubject = new ExamSubject();
                        mExamSubject.setSubjectId(Util.toString(mMap.get("subjectId")));
                        mExamSubject.setSubjectName(Util.toString(mMap.get("subjectName")));
                        mList.add(mExamSubject);
                    }
                    view.setClassExamSubjectData(mList);

                }

            }
        });
    }

    /**
     * Always looks up classes for the main user id, whatever the current identity.
     */
    public void locaUserClassList() {
        RequestParams param = ResBox.createRequest();
        param.put("userId", Token.getMainUserId());
        param.put("token", Token.getTokenJson());
        Log.d("aaaa", ResBox.userClass() + "?userId=" + Token.getMainUserId());
        BusinessClient.post(ResBox.userClass(), param, new FastHttpResponseHandler(view) {

            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage("加载班级信息失败");
                    // The early return leaves the view with only the toast when the server reports
                    // failure.
                    return;
                }
                List<Map<String, String>> list = response.getListData("userClass");
                // An empty or absent "userClass" list shows a toast and skips setData.
                if (Util.isEmpty(list)) {
                    view.showToastMessage("您还没有加入到班级");
                } else {
                    List<FunctionItem> data = new ArrayList<FunctionItem>();
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, String> map = list.get(i);
                        FunctionItem fItem = new FunctionItem();
                        // className fills both the title and dataName, classID becomes the data
                        // id, and gradeID is carried along with each class.
                        fItem.setTitle(map.get("className"));
                        fItem.setDataId(map.get("classID"));
                        fItem.setDataName(map.get("className"));
                        fItem.setGradeId(map.get("gradeID"));
                        data.add(fItem);
                    }
                    view.setData(data);
                }
            }
        });
    }
}
