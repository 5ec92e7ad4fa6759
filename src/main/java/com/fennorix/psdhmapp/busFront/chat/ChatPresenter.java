/*
 * Drives one chat screen: it pages stored messages for the current session out of the local
 * LitePal database into the view, sends text, voice and image messages, and listens for incoming
 * session broadcasts. Outgoing media are uploaded first through FileResourceClient. The returned
 * resource key becomes the message's objectId and URL. The message is then shown, posted to the
 * server by sendChatMessage, saved locally and summarized into the session list by
 * saveChatSession. An incoming broadcast is shown only when it belongs to this session, and the
 * session's unread count is reset in a background task. startReceiverChatMessage and
 * stopReceiverChatMessage must be called as a pair.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.ImageUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.entity.ChatSession;
import com.fennorix.psdhmapp.service.FileResourceClient;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

public class ChatPresenter extends BasePresenter {

    /**
     * Typed reference to the screen, so ChatView callbacks can be called; the same object is also
     * passed to BasePresenter.
     */
    private ChatView view = null;
    /**
     * session is fixed by the constructor, and sessionId caches its id for the message query and
     * the broadcast filter.
     */
    private ChatSession session = null;

    private SessionMsgReceiver sessionMsgReceiver = null;

    //当前会话id
    private String sessionId = null;

    /**
     * pSession must not be null, because its id is read at once. The receiver object is created
     * here but is not registered until startReceiverChatMessage.
     */
    public ChatPresenter(Context pContext, ChatView pView, ChatSession pSession) {
        super(pContext, pView);
        this.view = pView;
        session = pSession;
        this.sessionId = session.getSessionId();

        this.sessionMsgReceiver = new SessionMsgReceiver();
    }

    /**
     * Loads the first, newest page and replaces whatever the view shows.
     */
    public void loadData() {
          loadData(1);
    }
    public void loadData(int pageIndex) {
        try {
            // Page size. Page n skips (n - 1) * 50 rows, so page 1 covers the 50 newest messages
            // and page 3 starts after the 100 newest.
            int runNum = 50;

            // Only messages of this session that the logged-in user sent or received are matched.
            // Sorting by time descending makes offset paging walk backwards through history.
            List<ChatMessage> data = DataSupport
                    .where(" sessionId = ? and (senderId = ? or receiverId = ?) ",
                            sessionId, Token.getUserId(), Token.getUserId())
                    .order("time desc").offset((pageIndex - 1) * runNum)
                    .limit(runNum).find(ChatMessage.class);
            // Each page is fetched newest first and reversed here, so the view gets it in time
            // order with the oldest at the top.
            Collections.reverse(data);
            // Page 1 replaces the list; later pages go to view.append.
            if (pageIndex == 1) {
                view.fill(data);
            } else {
                view.append(data);
            }
        } catch (Exception e) {
            // Query failures are only logged, and the view is left unchanged.
            Log.e("ChatPresenter", e.getMessage(), e);
        }
    }

    public void startReceiverChatMessage() {
        IntentFilter intentFilter = new IntentFilter();
        // Priority 100 places this receiver ahead of lower-priority receivers of the same ordered
        // broadcast, which lets onReceive abort it.
        intentFilter.setPriority(100);
        // 单聊和群聊
        intentFilter.addAction("com.edu.action.broadcast.session");
        context.registerReceiver(this.sessionMsgReceiver, intentFilter);
    }

    public void stopReceiverChatMessage() {
        // Android throws IllegalArgumentException when the receiver is not registered, so call
        // this only after startReceiverChatMessage and only once.
        context.unregisterReceiver(this.sessionMsgReceiver);
    }

    /**
     * 发送聊天文字信息
     */
    public void sendTextMsg(String contentString) {
        // Empty input only shows a prompt toast; nothing is built or sent.
        if (Util.isEmpty(contentString)) {
            view.showToastMessage("请输入要发送的内容");
        } else {
            final ChatMessage message = new ChatMessage();
            // The local id and the timestamp both come from the current clock, and the random UUID
            // gives the message a separate uid.
            message.setId(System.currentTimeMillis());

            String uuid = UUID.randomUUID().toString();
            message.setUid(uuid);
            message.setViewType(1);
            message.setContent(contentString);
            message.setTime(System.currentTimeMillis());
            message.setSenderId(Token.getUserId());
            message.setSenderName(Token.getTrueName());
            message.setViewType(1);
            message.setSessionId(session.getSessionId());
            message.setSessionType(session.getSessionType());
            // Text messages use type 100000 with viewType 1; the image and voice senders use other
            // pairs.
            message.setType(100000);
            message.setTime(System.currentTimeMillis());
            // For outgoing messages the receiver id is the session id itself, and saveChatSession
            // later stores it as the session key.
            message.setReceiverId(session.getSessionId());
            message.setReceiverName(session.getSessionName());

            /*** 本地操作 ***/
            this.view.append(message);


            /*** 通讯 ***/
            sendChatMessage(message);

            // Saving does not wait for the server, because sendChatMessage only starts an
            // asynchronous post. The message is stored even if that post later fails.
            message.save();
            saveChatSession(message);


        }

    }

    /**
     * Uploads the recorded file at contentString, then builds and sends a voice message whose
     * content holds the duration in seconds after a fixed prefix. Nothing is shown or saved when
     * the upload reports failure.
     */
    public void sendSecord(final int seconds, String contentString) {

        FileResourceClient.uploadToMp3FileService(context, new FastHttpResponseHandler() {
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage("消息发送失败." + response.getResMsg());
                } else {
                    // ids carries the server key of the uploaded file. It becomes the objectId
                    // and, through ResBox.getImageUrl, the message URL.
                    final String resUuid = response.getString("ids");
                    final ChatMessage message = new ChatMessage();
                    message.setId(System.currentTimeMillis());

                    String uuid = UUID.randomUUID().toString();
                    message.setUid(uuid);
                    message.setContent("[对讲]:" + seconds);
                    message.setTime(System.currentTimeMillis());
                    message.setSenderId(Token.getUserId());
                    message.setSenderName(Token.getTrueName());
                    message.setViewType(7);

                    message.setcUrl(ResBox.getImageUrl(resUuid));
                    Log.i("MP3",ResBox.getImageUrl(resUuid));
                    message.setObjectId(resUuid);
                    message.setSessionId(session.getSessionId());
                    message.setSessionType(session.getSessionType());
                    message.setType(100002);
                    message.setTime(System.currentTimeMillis());
                    message.setReceiverId(session.getSessionId());
                    message.setReceiverName(session.getSessionName());

                    //send 本地
                    view.append(message);

                    /*** 通讯 ***/
                    sendChatMessage(message);

                    //save 本地
                    message.save();
                    saveChatSession(message);
                }
            }
        }, contentString);


    }



    /**
     * 发送聊天图片
     */
    public void sendImageFromUri(Uri pUri) {
        // Resolves the content URI to a file path, then hands it to the path-based overload.
        String imgPath = ImageUtil.getImgPath(context, pUri);
        sendImageFromUri(imgPath);
    }

    /**
     * Uploads the image file. Only on success does it create an image message and show, post and
     * save it, as sendTextMsg does for text. Upload progress is forwarded to the view.
     */
    public void sendImageFromUri(final String imgPath) {

        FileResourceClient.uploadToFileService(context,
                new FastHttpResponseHandler() {
                    public void onResponse(Response response) {
                        System.out.println("发送图片返回:" + response.getJson());
                        if (!response.isSucceed()) {
                            view.showToastMessage("消息发送失败." + response.getResMsg());
                        } else {
                            final String imageKey = response.getString("ids");

                            final ChatMessage message = new ChatMessage();
                            message.setId(System.currentTimeMillis());

                            String uuid = UUID.randomUUID().toString();
                            message.setUid(uuid);
                            message.setContent("[图片]");
                            message.setTime(System.currentTimeMillis());
                            message.setSenderId(Token.getUserId());
                            message.setSenderName(Token.getTrueName());
                            message.setViewType(3);

                            message.setcUrl(ResBox.getImageUrl(imageKey));
                            message.setObjectId(imageKey);
                            message.setSessionId(session.getSessionId());
                            message.setSessionType(session.getSessionType());
                            message.setType(100001);
                            message.setTime(System.currentTimeMillis());
                            message.setReceiverId(session.getSessionId());
                            message.setReceiverName(session.getSessionName());

                            //send 本地
                            view.append(message);

                            /*** 通讯 ***/
                            sendChatMessage(message);

                            //save 本地
                            message.save();
                            saveChatSession(message);
                        }
                    }

                    public void onProgress(int pCurrentSize,
                                           int pTotalSize) {
                        view.onProgress(pCurrentSize, pTotalSize);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        error.printStackTrace();
                        // Reporting 100 of 100 ends the progress display before the failure toast.
                        view.onProgress(100, 100);
                        view.showToastMessage("图片发送失败");
                    }
                }, imgPath);

    }

    /**
     * Posts the message fields to the send endpoint. url and objectId go out as the message holds
     * them; sendTextMsg never sets them for text messages.
     */
    private void sendChatMessage(ChatMessage message) {
        RequestParams params = ResBox.createRequest();
        params.put("from", Token.getUserId());
        params.put("to", message.getReceiverId());
        params.put("content", message.getContent());
        params.put("url", message.getcUrl());
        params.put("objectId", message.getObjectId());
        params.put("messageType", message.getType());
        params.put("sessionType", message.getSessionType());
        BusinessClient.post(ResBox.sendMessage(), params,
                new FastHttpResponseHandler(view) {
                    @Override
                    public void onResponse(Response response) {
                        view.cancelLoadingDialog();
                        if (!response.isSucceed()) {
                            view.showToastMessage("发送消息失败");
                        } else {
                            view.sendTextOver();
                        }
                    }
                });
    }

    /**
     * 消息接收广播
     */
    public class SessionMsgReceiver extends BroadcastReceiver {
        /**
         * Incoming messages arrive serialized under EXTRA_SESSIONMSG_OBJ. A message is shown when
         * its sessionId or its senderId equals this session's id, so a message whose sender is the
         * session also matches.
         */
        @Override
        public void onReceive(Context pContext, Intent pIntent) {
            try {
                // 获取参数（聊天消息对象）
                final ChatMessage chatMessage = (ChatMessage) pIntent
                        .getSerializableExtra("EXTRA_SESSIONMSG_OBJ");

                if (chatMessage != null
                        && (sessionId.equals(chatMessage.getSessionId()) || sessionId
                        .equals(chatMessage.getSenderId()))) {
                    // If the top activity cannot be read, className stays empty and the broadcast
                    // is not aborted.
                    String className = "";
                    try {
                        ActivityManager am = (ActivityManager) context
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                        className = cn.getClassName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When the chat screen is in front, the broadcast is stopped here so
                    // lower-priority receivers do not handle it too. abortBroadcast has an effect
                    // only on ordered broadcasts.
                    if ("com.fennorix.psdhmapp.busFront.chat.ChatActivity"
                            .equals(className)) {
                        abortBroadcast();
                    }
                    view.append(chatMessage);
                }

                // Runs for every received broadcast, matching or not, and zeroes the unread count
                // of this presenter's session.
                resetNewMsgNum(sessionId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存聊天中会话信息
     */
    private void saveChatSession(final ChatMessage message) {
        // The lookup and the write run on a background thread, and the caller does not wait for
        // them.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                ChatSession currSession;
                boolean isExist = false;
                // Looks up the single session-list row for this session and the logged-in user.
                List<ChatSession> list = DataSupport
                        .where(" sessionId = ?  and userId = ? ",
                                session.getSessionId(), Token.getUserId())
                        .limit(1).offset(0).find(ChatSession.class);
                if (list != null && !list.isEmpty()) {
                    isExist = true;
                }
                if (isExist) {
                    currSession = list.get(0);
                } else {
                    currSession = new ChatSession();
                }
                // A row whose id is -1 is treated as not stored and is saved as new instead of
                // updated.
                if (currSession.getId() == -1) {
                    isExist = false;
                }
                currSession.setUserId(Token.getUserId());
                // The row is overwritten from the message: preview text, time and last sender come
                // from it. The unread count is cleared, since the logged-in user sent this
                // message.
                currSession.setSessionId(message.getReceiverId());
                currSession.setSessionType(message.getSessionType());
                currSession.setSessionName(message.getReceiverName());
                currSession.setSubContent(message.getContent());
                currSession.setLastMsgTime(message.getTime());
                currSession.setLastSendUserId(message.getSenderId());
                currSession.setNewMsgNum(0);
                if (isExist) {
                    currSession.update(currSession.getId());
                } else {
                    currSession.save();
                }
                return null;
            }
        }.execute();
    }

    /**
     * 重置指定会话消息未读数
     */
    public void resetNewMsgNum(final String sessionId) {
        // Bulk update on a background thread that sets newMsgNum to 0 on every row for the given
        // session and the current user. The parameter shadows the sessionId field.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                ContentValues values = new ContentValues();
                values.put("newMsgNum", 0);

                DataSupport.updateAll(ChatSession.class, values,
                        " sessionId = ?  and userId = ? ", sessionId,
                        Token.getUserId());

                return null;
            }
        }.execute();
    }

}
