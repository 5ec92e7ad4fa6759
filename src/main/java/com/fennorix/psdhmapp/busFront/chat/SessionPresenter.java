/*
 * Builds the session list from the local LitePal database on a background thread, hands it to the
 * view, and reloads it whenever a session broadcast arrives. loadSession first adds fixed entries:
 * notice, system messages and, for identity 0 only, course recommendations. It then adds one entry
 * per stored class that has a saved session, followed by all remaining stored sessions, newest
 * message first. Stored rows are used when present; otherwise a default row is built in memory
 * without saving. startReceiverChatMessage must run before stopReceiverChatMessage unregisters the
 * receiver.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.android.service.Token;
import com.fennorix.psdhmapp.entity.ChatSession;
import com.fennorix.psdhmapp.entity.ClassInfo;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SessionPresenter extends BasePresenter {

    private ISimpleListView<ChatSession> view = null;
    private SessionMsgReceiver sessionMsgReceiver = null;
    /**
     * Starts at the device clock, and MyAsyTake replaces it with a server's Date header.
     */
    private long internetTime = System.currentTimeMillis();

    public SessionPresenter(Context context, ISimpleListView view) {
        super(context, view);
        this.view = view;
        sessionMsgReceiver = new SessionMsgReceiver();
    }

    public void loadSession() {
        // The queries run in doInBackground, and fillData runs in onPostExecute on the main
        // thread.
        new AsyncTask<String, String, List<ChatSession>>() {
            @Override
            protected List<ChatSession> doInBackground(String... params) {
                List<ChatSession> data = new ArrayList<>();

                ChatSession session;

                //通知
                List<ChatSession> sl = DataSupport.where("  userId = ? and sessionId = ? ", Token.getUserId(), "SESSION_TYPE_NOTICE").find(ChatSession.class);
                // Reuses the saved notice session so its unread count and last time survive.
                // Otherwise a type 7 default is built with zero unread.
                if (sl != null && sl.size() > 0) {
                    session = sl.get(0);
                } else {
                    session = new ChatSession();
                    session.setSessionType(7);
                    session.setSessionId("SESSION_TYPE_NOTICE");
                    session.setSessionName("通知");
                    session.setSubContent("最新通知消息");
                    session.setNewMsgNum(0);
                    session.setLastMsgTime(System.currentTimeMillis());
                }
                // The notice session is always at index 0 and system messages follow at index 1,
                // which SessionActivity.fillData relies on.
                data.add(session);


                //系统消息
                List<ChatSession> s2 = DataSupport.where("  userId = ? and sessionId = ? ", Token.getUserId(), "SESSION_TYPE_SYS").find(ChatSession.class);
                if (s2 != null && s2.size() > 0) {
                    session = s2.get(0);
                } else {
                    session = new ChatSession();
                    session.setSessionType(1);
                    session.setSessionId("SESSION_TYPE_SYS");
                    session.setSessionName("系统消息");
                    session.setSubContent("最新系统消息");
                    session.setNewMsgNum(0);
                    session.setLastMsgTime(System.currentTimeMillis());
                }
                data.add(session);

                //课程推荐
                if (Token.getUserIdentity() == 0) {
                    List<ChatSession> s3 = DataSupport.where("  userId = ? and sessionId = ? ", Token.getUserId(), "SESSION_TYPE_COURESE_MESSAGE").find(ChatSession.class);
                    if (s3 != null && s3.size() > 0) {
                        session = s3.get(0);
                    } else {
                        session = new ChatSession();
                        session.setSessionType(8);
                        session.setSessionId("SESSION_TYPE_COURESE_MESSAGE");
                        session.setSessionName("课程推荐");
                        session.setSubContent("最新旁听课程推荐");
                        session.setNewMsgNum(0);
                        session.setLastMsgTime(System.currentTimeMillis());
                    }
                    data.add(session);
                }
                List<ClassInfo> classInfos = DataSupport.findAll(ClassInfo.class);
                // Class entries take their name and id from ClassInfo, but their unread count,
                // time and preview from the stored session. Classes without a stored session are
                // left out.
                for (ClassInfo classInfo : classInfos) {
                    session = new ChatSession();
                    session.setSessionType(4);
                    session.setSessionId(classInfo.getClassID());
                    session.setSessionName(classInfo.getName());

                    try {
                        List<ChatSession> classList = DataSupport.where("  userId = ? and sessionId = ? ", Token.getUserId(), classInfo.getClassID()).find(ChatSession.class);
                        Log.e("!!!!!!!!!!!!!!", Token.getUserId() + "++" + Token.getUserId());
                        if (classList.size() > 0) {
                            ChatSession cs = classList.get(0);
                            session.setNewMsgNum(cs.getNewMsgNum());
                            session.setLastMsgTime(cs.getLastMsgTime());
                            session.setSubContent(cs.getSubContent());
                            data.add(session);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Excludes the notice id and types 4, 1 and 8 because those rows were already
                // added above. The remaining sessions come newest first.
                List<ChatSession> list = DataSupport.where(" userId = ? and sessionId != ? and sessionType != ? and sessionType !=? and sessionType !=?", Token.getUserId(), "SESSION_TYPE_NOTICE", "4", "1", "8").order("lastMsgTime desc").find(ChatSession.class);
                data.addAll(list);
                return data;

            }

            @Override
            protected void onPostExecute(List<ChatSession> chatSessions) {
                view.fillData(chatSessions);
            }
        }.execute();
    }

    public void startReceiverChatMessage() {
        IntentFilter filter = new IntentFilter();
        // Priority 100 ranks this receiver against other receivers of the same action when the
        // broadcast is ordered.
        filter.setPriority(100);
        filter.addAction("com.edu.action.broadcast.session");
        context.registerReceiver(sessionMsgReceiver, filter);
    }

    public void stopReceiverChatMessage() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so each
        // call must follow a startReceiverChatMessage.
        context.unregisterReceiver(sessionMsgReceiver);
    }


    private class SessionMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast triggers a full reload of the list, not an incremental update.
            loadSession();
        }
    }


    /**
     * Fetches the URL given as the first argument and returns its Date header. On an exception the
     * device time is kept, and a response without a Date header yields 0, as URLConnection.getDate
     * does.
     */
    class MyAsyTake extends AsyncTask<String, Void, Long> {

        public MyAsyTake() {

        }

        @Override
        protected Long doInBackground(String... strings) {
            long ld = System.currentTimeMillis();
            try {
                URL url = new URL(strings[0]);
                URLConnection uc = url.openConnection();
                uc.connect();
                ld = uc.getDate();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return ld;
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so internetTime is written there.
            internetTime = result;


        }
    }
}
