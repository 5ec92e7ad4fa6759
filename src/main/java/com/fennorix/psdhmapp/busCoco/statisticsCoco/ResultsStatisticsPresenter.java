/*
 * Fetches the class and subject lists of one exam and hands them to the statistics view.
 * loadSchoolExamClassSubject posts the exam id with the token, and the response handler turns each
 * returned map into a ClassSubject. It then calls finishClassAndSubjectLoad with subjects first,
 * then classes, plus the tab index the caller passed.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResultsStatisticsPresenter extends BasePresenter {

    IStatisticsView view;
    public ResultsStatisticsPresenter(IStatisticsView view) {
        super(view);
        this.view=view;
    }

    //加载学校的班级列表和科目列表
    public void loadSchoolExamClassSubject(String schoolExamId,final int index) {
        RequestParams params=new RequestParams();
        params.add("schoolExamId",schoolExamId);
        params.add("token", Token.getTokenJson());

        // A new handler is built for each request, so the lists it collects start empty every
        // time.
        BusinessClient.post(ResBox.getSchoolExamClassSubList(), params, new FastHttpResponseHandler(view) {

            List<Map<String,String>> subjectMaps;
            List<Map<String,String>> classMaps;
            List<ClassSubject> subjects=new ArrayList<>();
            List<ClassSubject> classs=new ArrayList<>();


            @Override
            public void onResponse(Response response) {
                Log.i("lyt",response.getJson());
                // A failed response only shows a toast and never calls back, so the activity's
                // lists stay as they were and, if still empty, the next tab tap requests them
                // again.
                if (!response.isSucceed()) {
                    ResultsStatisticsPresenter.this.view.showToastMessage("班级数据和科目数据加载失败");
                } else {
                    // Subject entries are read from subjectId and subjectName; class entries below
                    // are read from classId and className.
                    subjectMaps=response.getListData("subjectList");
                    for (Map<String,String> map:subjectMaps){
                        ClassSubject classSubject=new ClassSubject();
                        classSubject.setId(map.get("subjectId"));
                        classSubject.setName(map.get("subjectName"));
                        subjects.add(classSubject);
                    }

                    classMaps=response.getListData("classList");
                    for (Map<String,String> map:classMaps){
                        ClassSubject classSubject=new ClassSubject();
                        classSubject.setId(map.get("classId"));
                        classSubject.setName(map.get("className"));
                        classs.add(classSubject);
                    }
                    // Index is the final parameter captured when the request was made, returned
                    // unchanged.
                    ResultsStatisticsPresenter.this.view.finishClassAndSubjectLoad(subjects,classs,index);
                }
            }

        });


    }
}
