/*
 * Sends the two friend-application requests for the current user, each carrying the user ID and
 * token from Token. queryApply fetches the list, turns each returned map into a Friend and hands
 * the result to the FriendApplyView. replyApply posts an agree or ignore decision for one
 * application. Results arrive through FastHttpResponseHandler callbacks, not as return values.
 */
package com.fennorix.psdhmapp.busCoco.communication.friendapply;

import android.content.Context;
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

import org.apache.http.Header;

/**
 * 好友申请控制类
 */

public class FriendApplyPresenter extends BasePresenter {
    private FriendApplyView view;

    public FriendApplyPresenter(Context context, FriendApplyView view) {
        super(context, view);
        this.view = view;
    }

    public void queryApply() {
        RequestParams params = new RequestParams();
        params.add("userID", Token.getUserId());
        params.add("token", Token.getTokenJson());

        Log.d("aaaa", ResBox.queryApply() + "?userID=" + Token.getUserId());

        BusinessClient.get(ResBox.queryApply(), params, new FastHttpResponseHandler() {
            // These lists belong to the handler object created for this one call, so each query
            // starts empty and earlier results are not carried into the next callback.
            List<Map<String, String>> maps = new ArrayList<>(); //集合
            List<Friend> friends = new ArrayList<>();//申请集合

            @Override
            public void onResponse(Response response) {
                // Only an unsuccessful Response reports loadfail. On success the entries under
                // "list" are copied key by key into Friend objects. A successful response with no
                // entries still calls loadsucced, with an empty list, which the activity shows as
                // its empty state.
                if (!response.isSucceed()) {
                    view.loadfail();
                } else {
                    maps = response.getListData("list");
                    // 数据放到实体类中
                    for (Map<String, String> map : maps) {
                        Friend friend = new Friend();
                        friend.setApplyId(map.get("applyId"));
                        friend.setCreateTime(map.get("createTime"));
                        friend.setFromUserID(map.get("fromUserID"));
                        friend.setFromUserName(map.get("fromUserName"));
                        friend.setSchoolName(map.get("schoolName"));
                        friends.add(friend);
                    }
                    view.loadsucced(friends); //加载成功
                }
            }
        });
    }

    /**
     * statusType is sent unchanged as a form value; the activity passes "1" to agree or "2" to
     * ignore.
     */
    public void replyApply(String applyId, String statusType) {
        RequestParams params = new RequestParams();
        params.add("applyId", applyId);  //申请id
        params.add("statusType", statusType); //状态 1.同意  2.忽略
        params.add("userID", Token.getUserId());
        params.add("token", Token.getTokenJson());
        BusinessClient.post(ResBox.replyApply(), params, new FastHttpResponseHandler() {

            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });

    }
}
