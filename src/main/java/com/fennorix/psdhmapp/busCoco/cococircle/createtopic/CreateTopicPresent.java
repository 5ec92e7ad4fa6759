/*
 * Sends topic create and edit requests to the server and reports each outcome to the screen
 * through NewTopicView. Both methods post the form fields together with the user id and token from
 * Token. A failed response or a transport error leads to the matching failure callback, and a
 * succeeded response leads to the success callback. The caller opens a loading dialog first and
 * relies on these callbacks to close it.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.createtopic;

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

public class CreateTopicPresent extends BasePresenter{

    private NewTopicView view;

    public CreateTopicPresent(Context context, NewTopicView baseView) {
        super(context, baseView);
        this.view = baseView;
    }

    //发布帖子
    public void publishTopic(String topicType,String title,String topicContent,String isDraft,String imageUrl)
    {
        // isDraft is "1" for a draft and "0" for publishing, and imageUrl is the uploaded path
        // string, which may be empty.
        RequestParams params = new RequestParams();
        params.put("userID",Token.getUserId());
        params.put("topicType",topicType);
        params.put("title",title);
        params.put("topicContent",topicContent);
        params.put("isDraft",isDraft);
        params.put("imageUrl",imageUrl);
        params.put("token",Token.getTokenJson());
        Log.d("aaaa",ResBox.publishTopic()+"?userID="+Token.getUserId()+"&topicType="+topicType+"&title="+title
                +"&topicContent="+topicContent+"&isDraft="+isDraft+"&imageUrl="+imageUrl+"&token="+1);
        BusinessClient.post(ResBox.publishTopic(), params, new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()){
                    view.submitfila();
                } else {
                    view.submitsucceed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The base handler's failure logic runs first, then the screen is told that
                // publishing failed.
                super.onFailure(statusCode, headers, responseBody, error);
                view.submitfila();
            }
        });
    }

    //修改帖子
    public void modifyTopic(String topicid,String title,String topicContent,String isDraft,String imageurl)
    {
        // Unlike publishTopic, this sends topicId and no topicType, and imageUrl carries the full
        // comma-separated list of images to keep.
        RequestParams params = new RequestParams();
        params.add("topicId",topicid);
        params.add("userID",Token.getUserId());
        params.add("title",title);
        params.add("topicContent",topicContent);
        params.add("isDraft",isDraft);
        params.add("imageUrl",imageurl);
        params.add("token",Token.getTokenJson());

        Log.d("aaaa",ResBox.modifyTopic()+"?topicId="+topicid+"&userID="+Token.getUserId()+"&title="+title+
                "&topicContent="+topicContent+"&isDraft="+isDraft+"&imageUrl="+imageurl+"&token="+1);
        // A transport error also calls updatefail so the dialog closes.
        BusinessClient.post(ResBox.modifyTopic(), params, new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()){
                    view.updatefail();
                } else {
                    view.updatesucced();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                view.updatefail();
            }
        });
    }
}
