/*
 * Sends a friend request for a target user with the current user's id and token, and reports the
 * result to a CocoUserView. A server reply of either outcome passes its response code to
 * sendsucced, where the screen decides what to show. A network failure calls sendfail.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.cocouser;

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

public class CocoUserPresenter extends BasePresenter {
    private CocoUserView view;
    public CocoUserPresenter(Context context, CocoUserView view) {
        super(context, view);
        this.view=view;
    }

    /**
     * 发送添加好友请求
     */
    public void applyFriend(String targetUserID){
        // The current user's id and token are read from Token at call time.
        RequestParams params = new RequestParams();
        params.add("userID", Token.getUserId());
        params.add("token", Token.getTokenJson());
        params.add("targetUserID", targetUserID);
        Log.d("aaaa", ResBox.applyFriend() + "?userID=" + Token.getUserId() + "&targetUserID" + targetUserID+"&token="+Token.getUserId());
        BusinessClient.get(ResBox.applyFriend(), params, new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                // Both branches make the same call, so the view receives the response code whether
                // or not the response counts as succeeded.
                if(!response.isSucceed()){
                    view.sendsucced(response.getResCode());
                } else {
                    view.sendsucced(response.getResCode());
                }
            }

            // The base handler runs first, then the view is told that the request failed.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                view.sendfail();
            }
        });
    }
}
