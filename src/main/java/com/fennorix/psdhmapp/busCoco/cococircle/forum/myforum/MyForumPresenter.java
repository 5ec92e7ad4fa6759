/*
 * Sends a delete request for one topic, together with the current user's id and token, and reports
 * the outcome to MyForumView. A response the server marks as failed and a transport failure both
 * end in deletefail; only a succeeded response calls deletesucced.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.forum.myforum;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.service.ResBox;

import org.apache.http.Header;

/**
 * 我的帖子
 */
public class MyForumPresenter extends BasePresenter {

    private MyForumView view;

    public MyForumPresenter(Context context, MyForumView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * 删除帖子
     */
    public void deleteTopic(String topicid){
        RequestParams params = new RequestParams();
        // The caller supplies the topic id; the user id and token are taken from Token when the
        // request is built.
        params.add("topicId",topicid);
        params.add("userID", Token.getUserId());
        params.add("token",Token.getTokenJson());
        Log.d("aaaa",ResBox.deleteTopic() + "?topicId=" + topicid + "&userID=" + Token.getUserId() + "&token=" +"1");
        BusinessClient.get(ResBox.deleteTopic(), params, new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                // The HTTP call can complete and still report failure in the response body; that
                // case is routed to deletefail.
                if(!response.isSucceed()){
                    view.deletefail();
                }else{
                    view.deletesucced();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Lets the base handler process the failure first, then tells the view.
                super.onFailure(statusCode, headers, responseBody, error);
                view.deletefail();
            }
        });
    }
}
