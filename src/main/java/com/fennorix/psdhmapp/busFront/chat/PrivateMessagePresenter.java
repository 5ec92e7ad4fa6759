/*
 * Sends a private message and loads a mailbox's message history through BusinessClient posts,
 * reporting the results to a PrivateMessageView. A successful send does not wait for a reload: it
 * builds a ChatContent locally from the sent text and the current time and hands it to onReload.
 * Loading maps each row of the mailBoxList response into a ChatContent and delivers the whole list
 * from onFinish. A failed response in either call shows a toast.
 */
package com.fennorix.psdhmapp.busFront.chat;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.service.ResBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PrivateMessagePresenter extends BasePresenter {
    PrivateMessageView view;

    public PrivateMessagePresenter(PrivateMessageView view) {
        super(view);
        this.view = view;
    }

    /**
     * Posts the sender (the current user), receiver, text and mailbox id. The content is final so
     * the response callback can reuse it.
     */
    public void senderMailBox(String receiverId, final String content, String mailBoxId) {
        RequestParams params = new RequestParams();
        params.put("senderId", Token.getUserId());
        params.put("receiverId", receiverId);
        params.put("content", content);
        params.put("mailBoxId", mailBoxId);
        BusinessClient.post(ResBox.sendPrivateMessage(), params, new FastHttpResponseHandler(view) {
            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    PrivateMessagePresenter.this.view.showToastMessage("数据加载失败");
                } else {
                    // The echoed message carries the current user as sender, so
                    // PrivateMessageAdapter draws it with the outgoing layout. Its sender name is
                    // left unset.
                    ChatContent chatContent = new ChatContent();
                    chatContent.setContent(content);
                    // Uses the same pattern that the adapter parses back for display.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    chatContent.setCreateTime(simpleDateFormat.format(new Date()));
                    chatContent.setSenderId(Token.getUserId());
                    PrivateMessagePresenter.this.view.onReload(chatContent);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * page is sent to the server as currPage, so paging is driven entirely by the caller.
     */
    public void loadmailBoxList(int page, int mailBoxId) {
        RequestParams params = ResBox.createRequest();
        params.put("mailBoxId", mailBoxId);
        params.put("userId", Token.getUserId());
        params.put("currPage", page);
        BusinessClient.post(ResBox.loadmailBoxList(), params, new FastHttpResponseHandler() {
            // Filled in onResponse and read in onFinish. It stays null when the response fails, so
            // fillData then receives null.
            private List<ChatContent> chatList = null;
            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    PrivateMessagePresenter.this.view.showToastMessage("数据加载失败");
                } else {
                    List<Map<String, String>> list = response.getListData("mailBoxList");
                    // Each map's values are copied by key, and an absent key leaves that field
                    // null.
                    chatList = new ArrayList<ChatContent>(list.size());
                    for (Map<String, String> map : list) {
                        ChatContent chatContent = new ChatContent();
                        chatContent.setContent(map.get("content"));
                        chatContent.setCreateTime(map.get("createTime"));
                        chatContent.setMailBoxId(map.get("mailBoxId"));
                        chatContent.setMailBoxMessageId(map.get("mailBoxMessageId"));
                        chatContent.setReceiverId(map.get("receiverId"));
                        chatContent.setReceiverName(map.get("receiverName"));
                        chatContent.setReceiverRead(map.get("receiverRead"));
                        chatContent.setSenderId(map.get("senderId"));
                        chatContent.setSenderName(map.get("senderName"));
                        chatList.add(chatContent);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Delivers the list once the request finishes, whether it succeeded or not.
                PrivateMessagePresenter.this.view.fillData(chatList);
            }
        });
    }

}
