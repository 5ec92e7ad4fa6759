/*
 * Handles each message that arrives on an XMPP chat: the body is parsed from JSON into a
 * ChatMessage, filled out, classified by its type code into a session, and stored. chatCreated
 * attaches a listener that passes every message to onMessage. onMessage resolves or creates the
 * matching ChatSession, raises its unread count, saves the message, sends an ordered in-package
 * broadcast carrying it, and finally refreshes the bottom-bar notice row for its type. Sessions
 * and notices are looked up per current user id. Exceptions are caught and printed, so a failure
 * ends processing of that one message only.
 */
package com.fennorix.psdhmapp.service.xmpp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.service.Token;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.BottomBarNotice;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.entity.ChatSession;

import java.lang.reflect.Type;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.litepal.crud.DataSupport;

public class EduChatManagerListener implements ChatManagerListener {
    private static final String TAG = "EduChatManagerListener";

    /**
     * Used to send the broadcasts and to read the package name they are limited to.
     */
    private Context context = null;

    public  EduChatManagerListener(Context context) {
        this.context = context;
    }

    @Override
    public void chatCreated(Chat chat, boolean arg1) {
        // Catching here keeps an exception from one message out of the Smack listener call.
        chat.addMessageListener(new MessageListener() {
            @Override
            public void processMessage(Chat chat, Message message) {
                try {
                    onMessage(chat, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void onMessage(Chat chat, Message message) {
        Log.d("Message", "收到消息,来自：" + message.getFrom() + " 内容：" + message.getBody());

        try {
            ChatMessage sessionMsg = createSessionMsg(message.getBody());
            // Messages whose sender equals their receiver are dropped, except in session type 7;
            // an empty sender never triggers this rule.
            if (!Util.isEmpty(sessionMsg.getSenderId())
                    && sessionMsg.getSenderId().equals(sessionMsg.getReceiverId())
                    && sessionMsg.getSessionType() !=7) {
                Log.w(TAG, "消息发送者和接受者为同一人");
                return;
            }
            // Fills in defaults before classification: a missing receiver becomes the current
            // user, a time of 0 becomes now, and an empty sender marks a system message (session
            // type 1).
            if (Util.isEmpty(sessionMsg.getReceiverId())) {
                sessionMsg.setReceiverId(Token.getUserId());
            }
            if(sessionMsg.getTime() == 0){
                sessionMsg.setTime(System.currentTimeMillis());
            }
            if(Util.isEmpty(sessionMsg.getSenderId())){//系统消息
                sessionMsg.setSessionType(1);
            }
            // Type codes choose the view style, and notice, system and course-news codes also
            // force a fixed session. For example, 507001 becomes session type 7, view 5, id
            // SESSION_TYPE_NOTICE, while 100001 only sets view 2 and keeps the message's own
            // session fields.
            switch (sessionMsg.getType()) {
                case 100003:
                    sessionMsg.setViewType(4);
                    break;
                case 100002:
                    sessionMsg.setViewType(6);
                    break;
                case 100001:
                    sessionMsg.setViewType(2);
                    break;
                case 100000:
                    sessionMsg.setViewType(0);
                    break;
                //通知
                case 507001:
                case 507002:
                case 507101:
                case 507201:
                case 507202:
                case 507401:
                case 507402:
                    sessionMsg.setSessionName("通知");
                    sessionMsg.setSessionType(7);
                    sessionMsg.setViewType(5);
                    sessionMsg.setSessionId("SESSION_TYPE_NOTICE");
                    break;
                //系统消息
                case 507003:
                case 507004:
                case 507005:
                case 507102:
                case 507103:
                case 507203:
                case 507204:
                case 507205:
                case 507403:
                case 507404:
                    sessionMsg.setSessionName("系统消息");
                    sessionMsg.setSessionType(1);
                    sessionMsg.setViewType(5);
                    sessionMsg.setSessionId("SESSION_TYPE_SYS");
                    break;
                //课讯
                case 600001:
                    sessionMsg.setSessionType(8);
                    sessionMsg.setViewType(5);
                    sessionMsg.setSessionId("SESSION_TYPE_COURESE_MESSAGE");
                    sessionMsg.setSessionName("课讯");
                    break;
                default:
                    sessionMsg.setViewType(0);
                    break;
            }

            //保存到会话中
            ChatSession session = createChatSession(sessionMsg);
            session.setLastMsgTime(sessionMsg.getTime());
            // The unread count grows by one per message on top of the stored value. The lines
            // below then overwrite whatever a new session was given, so both paths end with the
            // message's session id, name and type.
            session.setNewMsgNum(session.getNewMsgNum()+1);
            session.setSessionId(sessionMsg.getSessionId());
            session.setSessionName(sessionMsg.getSessionName());
            session.setSessionType(sessionMsg.getSessionType());
            session.setSubContent(sessionMsg.getContent());
            session.update(session.getId());
            System.out.println(session.getId()+" 会话ID:"+session.getSessionId()+" 会话类型:"+session.getSessionType()+" 会话名称"+session.getSessionName()+"新消息数量:"+session.getNewMsgNum());

            // The message is saved only after the session update; an exception above skips both
            // this save and the broadcast.
            sessionMsg.save();

            Intent chatIntent = new Intent();
            // Channel 1 goes to the activity action, and every other value goes to the session
            // action.
            if(sessionMsg.getChannel() == 1){
                chatIntent.setAction("com.edu.action.broadcast.activity");
            }else {
                chatIntent.setAction("com.edu.action.broadcast.session");
            }
            chatIntent.putExtra("EXTRA_SESSIONMSG_OBJ", sessionMsg);
            // Limited to this app's package and sent ordered, so receivers run one at a time by
            // priority.
            chatIntent.setPackage(context.getPackageName());
            context.sendOrderedBroadcast(chatIntent, null);
            //保存底部按钮提示信息
            saveBottomNatice(sessionMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建会话对象
     */
    private ChatSession createChatSession(ChatMessage sessionMsg) {
        // A message with neither a session id nor a sender falls into the system session. This
        // writes into the message object itself, which onMessage relies on afterwards.
        if (Util.isEmpty(sessionMsg.getSessionId()) && Util.isEmpty(sessionMsg.getSenderId())){
            sessionMsg.setSessionId("SESSION_TYPE_SYS");
        }
        // Looks up at most one existing session for this id and the current user; a new one is
        // built and saved only when none exists.
        List<ChatSession> list = DataSupport.where(" sessionId = ? and userId = ? ", sessionMsg.getSessionId(), Token.getUserId()).limit(1).offset(0).find(ChatSession.class);
        ChatSession session = null;
        if (list != null && list.size() > 0) {
            session = list.get(0);
        }else {
            session = new ChatSession();
            session.setUserId(Token.getUserId());
            session.setLastMsgTime(sessionMsg.getTime());
            session.setSubContent(sessionMsg.getContent());
            // New sessions for notice, system and course-news codes get a fixed id, name and type,
            // with the message title as the preview. Codes 100001 and 100002 leave these unset,
            // and any other code copies them from the message.
            switch (sessionMsg.getType()) {
                case 100001:
                case 100002:
                    break;
                //通知
                case 507001:
                case 507002:
                case 507101:
                case 507201:
                case 507202:
                case 507401:
                case 507402:
                    session.setSessionName("通知");
                    session.setSessionType(7);
                    session.setSessionId("SESSION_TYPE_NOTICE");
                    session.setSubContent(sessionMsg.getTitle());
                    break;
                //系统消息
                case 507003:
                case 507004:
                case 507005:
                case 507102:
                case 507103:
                case 507203:
                case 507204:
                case 507205:
                case 507403:
                case 507404:
                    session.setSessionName("系统消息");
                    session.setSessionType(1);
                    session.setSessionId("SESSION_TYPE_SYS");
                    session.setSubContent(sessionMsg.getTitle());
                    break;
                //课讯
                case 600001:
                    session.setSessionType(8);
                    session.setSessionId("SESSION_TYPE_COURESE_MESSAGE");
                    session.setSessionName("课讯");
                    session.setSubContent(sessionMsg.getTitle());
                    break;
                default:
				    session.setSessionId(sessionMsg.getSessionId());
                    session.setSessionName(sessionMsg.getSessionName());
                    session.setSessionType(sessionMsg.getSessionType());
                    break;
            }
            session.save();
        }
        return session;
    }

    /**
     * 创建消息对象
     */
    private ChatMessage createSessionMsg(String message) {
        // An empty or null body, or one that Gson cannot parse, yields a blank ChatMessage; the
        // raw body is then stored on the result.
        ChatMessage sessionMsg = null;
        try {
            if (null != message && !"".equals(message)) {
                Type type = new TypeToken<ChatMessage>() {}.getType();
                sessionMsg = new Gson().fromJson(message, type);
            }else {
				sessionMsg = new ChatMessage();
            }

        } catch (Exception e) {
            Log.e("Message", "返回的数据无法解析:"+message);
            if (null == sessionMsg) {
                sessionMsg = new ChatMessage();
            }
        }
        sessionMsg.setJson(message);
        return sessionMsg;
    }

    /**
     * Keeps one bottom-bar notice row per message type and user. An existing row is reused, or
     * else one is created, and then its user, time and count are written. The count is set to 1
     * rather than added to, so repeated messages of a type leave it at 1.
     */
    private void saveBottomNatice(ChatMessage sessionMsg){
        // The type is matched as a string, and only the first matching row is used.
        List<BottomBarNotice> list = DataSupport.where(" messageType= ? and userId = ? ", ""+sessionMsg.getType(), Token.getUserId()).find(BottomBarNotice.class);
        BottomBarNotice notice = null;
        if(list != null && list.size() > 0){
            notice = list.get(0);
        }else{
            notice = new BottomBarNotice();
            notice.setMessageType(sessionMsg.getType());
            notice.save();
        }
        notice.setUserId(Token.getUserId());
        notice.setlTime(System.currentTimeMillis());
        notice.setNewConunt(1);
        notice.update(notice.getId());
    }
}
