/*
 * Fetches the logged-in student's evaluation for one exam from the server. It passes the returned
 * evaluate string to the view, or shows a toast with the result code on failure.
 */
package com.fennorix.psdhmapp.busFront.chat;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.entity.ExamDetailOfStudent;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.List;

/**
 * 个人评语页面
 */
public class PersonalValuationPresenter extends BasePresenter {

    private PersonalValustionView view = null;

    public PersonalValuationPresenter(PersonalValustionView pView) {
        super(pView);
        view= pView;

    }
    //查询个人评语
    public void loadExamDetail(String Examid) {
        // The request carries the student id and the token JSON from Token, plus the given exam
        // id.
        RequestParams params = new RequestParams();
        params.put("studentID", Token.getUserId());
        params.put("examID", Examid);
        params.put("token", Token.getTokenJson());
        BusinessClient.post(ResBox.searchStudentEvaluate(), params,
                new FastHttpResponseHandler() {
                    private List<ExamDetailOfStudent> exams = null;

                    @Override
                    public void onResponse(Response response) {
                        if (!response.isSucceed()) {
                            view.showToastMessage("数据加载失败"+response.getResCode());
                        } else {
                            // Only the evaluate field is read, and it is shown as is.
                            view.showmessage(response.getString("evaluate"));
                        }
                    }
                });

    }

}
