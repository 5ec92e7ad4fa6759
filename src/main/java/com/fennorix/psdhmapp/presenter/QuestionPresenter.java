/*
 * Loads one page of questions for a subject and hands them to a search-list view. The request
 * carries the creator, subject, page number and token, and each returned row becomes a Question.
 * The anonymous handler collects rows into its own list during onResponse and passes that list to
 * the view in onFinish, which the async-http library runs after the success or failure callback.
 * So on a reported or transport failure the view first gets null and then, from onFinish, the
 * still-empty collected list.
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
import com.fennorix.psdhmapp.entity.Question;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class QuestionPresenter extends BasePresenter {
    private ISearchListView view = null;
    
    public QuestionPresenter(ISearchListView view) {
        super(view);
        this.view = view;
    }
    
    /**
     * currPage is sent as a decimal string, so page 2 goes out as "2"; subjectID is passed through
     * unchanged.
     */
    public void loadQuestionList(int currPage, String subjectID) {
        RequestParams params = ResBox.createRequest();
        // Users whose identity is 3 send the main user's id as creatorID, and every other identity
        // sends its own user id.
        if(Token.getUserIdentity()==3){
            params.put("creatorID", Token.getMainUserId());
        }else{
            params.put("creatorID", Token.getUserId());
        }
        params.put("subjectID", subjectID);
        params.put("currPage", String.valueOf(currPage));
        params.put("token", Token.getTokenJson());
        Log.d("aaaaa", ResBox.loadQuestionList()+"?creatorID" + Token.getUserId() + "&subjectID=" + subjectID + "&currPage="
                + String.valueOf(currPage));
        BusinessClient.post(ResBox.loadQuestionList(), params, new FastHttpResponseHandler(view) {
            // Created fresh with each handler, so each call to loadQuestionList starts with an
            // empty list, and onFinish hands over an empty list rather than null when no rows were
            // added.
            private List<Question> data = new ArrayList<Question>();
            
            @Override
            public void onResponse(Response response) {
                
                if (!response.isSucceed()) {
                    view.showToastMessage("加载数据失败:"+response.getResCode());
                    view.fillData(null);
                } else {
                    List<Map<String, String>> mlist = response.getListData("list");
                    // A null or empty "list" leaves data empty, and onFinish then delivers that
                    // empty list.
                    if (mlist != null && !mlist.isEmpty()) {
                        for(Map<String, String> currMap:mlist){
                            Question question = new Question();
                            question.setApID(currMap.get("aqID"));
                            question.setAqName(currMap.get("aqName"));
                            question.setAqDetail(currMap.get("aqDetail"));
                            question.setCreatorID(currMap.get("creatorID"));
                            question.setCreatorName(currMap.get("creatorName"));
                            // createTime must be a decimal number of type long; a missing or
                            // non-numeric value makes Long.parseLong throw NumberFormatException.
                            question.setCreateTime(Long.parseLong(currMap.get("createTime")));
                            question.setSameQueNumber(currMap.get("sameNum"));
                            question.setResutltNumber(currMap.get("resutltNum"));
                            question.setUsedNum(currMap.get("usedNum"));
                            question.setSubjectID(currMap.get("subjectID"));
                            question.setClassID(currMap.get("classID"));
                            question.setImgurl(currMap.get("imgUri"));
                            data.add(question);
                        }
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                view.fillData(null);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after super.onFinish, so the view is filled once the base handler has
                // finished its own end-of-request work.
                view.fillData(data);
            }
        });
    }
}
