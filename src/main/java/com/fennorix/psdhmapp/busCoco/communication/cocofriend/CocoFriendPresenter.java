/*
 * Posts the search text, the current user ID and the token to the friend-list endpoint and reports
 * the result to CocoFriendView. A failed response calls loadfail. A successful one converts each
 * map under the list key into an AddressBook and delivers them all in one loadFinishData call.
 */
package com.fennorix.psdhmapp.busCoco.communication.cocofriend;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.bus.school.AddressBook;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the current user's friend list from the server and maps each entry into an AddressBook.
 */
public class CocoFriendPresenter extends BasePresenter {
    private CocoFriendView view;

    public CocoFriendPresenter(Context context, CocoFriendView view) {
        super(context, view);
        this.view = view;
    }

    public void queryFriend(String details) {
        final RequestParams params = new RequestParams();
        // details is sent as given, including the empty string that the activity uses on start and
        // on retry.
        params.add("details", details);
         params.add("userID", Token.getUserId());
          params.add("token", Token.getTokenJson());
        Log.d("aaaa",ResBox.queryFriend() + "?userID=" + Token.getUserId() + "&details=" + details + "&token=1");
        // Each call builds a new handler, so its result lists start empty for every query.
        BusinessClient.post(ResBox.queryFriend(), params, new FastHttpResponseHandler() {
            List<Map<String, String>> maps = new ArrayList<>();
            List<AddressBook> cocofriends = new ArrayList<>();

            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    view.loadfail();
                } else {
                    // Each map holds string values keyed by field name, and missing keys give null
                    // fields.
                    maps = response.getListData("list");
                    for (Map<String, String> map : maps) {
                        // Only relationId, userID, userName, schoolName, headImgUrl, phone and
                        // pinyin are filled; subject and parent fields stay unset, which is fine
                        // because the friend adapter never reads them.
                        AddressBook cocofriend = new AddressBook();
                        cocofriend.setRelationId(map.get("relationId"));
                        cocofriend.setUserID(map.get("userID"));
                        cocofriend.setUserName(map.get("userName"));
                        cocofriend.setSchoolName(map.get("schoolName"));
                        cocofriend.setHeadImgUrl(map.get("headImgUrl"));
                        cocofriend.setPhone(map.get("phone"));
                        cocofriend.setPinyin(map.get("pinyin"));
                        cocofriends.add(cocofriend);
                    }
                    view.loadFinishData(cocofriends);

                }
            }
        });
    }
}
