/*
 * Reacts to an incoming chat message broadcast by showing a status-bar notification and posting an
 * event on the shared EventBus. Notifications are throttled through a static timestamp, so a burst
 * within five seconds shows only its first message. Sound and vibration follow values in the
 * newpresf preferences. The event is held back only for session types 0 and 2 while the chat
 * screen is in front.
 */
package com.fennorix.psdhmapp.service.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fennorix.android.util.ABPrefsUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.EduEvent;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.entity.ChatMessage;

import java.util.List;

import de.greenrobot.event.EventBus;

public class SessionBroadcastReceiver extends BroadcastReceiver {
    /**
     * Time the last notification was shown, shared by all receiver instances for the life of the
     * process; its start value of 0 means the first message always notifies.
     */
    private static long lastRevTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ChatMessage sessionMsg = (ChatMessage)intent.getSerializableExtra("EXTRA_SESSIONMSG_OBJ");
            String topActivity ="";
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the top task is needed. If the lookup fails, topActivity stays empty, which
                // never matches the chat screen, so the event is still posted.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
                ComponentName cn = runningTaskInfos.get(0).topActivity;
                topActivity = cn.getClassName();
            }catch(Exception e){
                e.printStackTrace();
            }
            //对于聊天,取个消息延迟,防止短时间内收到多条信息,一直在命令通知弹出后,内容都一样
            if ((System.currentTimeMillis()-lastRevTime) >= 5000) {
                NotificationManager nmr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification n = new Notification(R.drawable.ic_launcher, sessionMsg.getSenderName(), System.currentTimeMillis());
                Intent i = new Intent(context,CocoMainActivity.class);
                PendingIntent pintent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                // Uses the sender name as the title when the message title is empty.
                n.setLatestEventInfo(context, Util.isEmpty(sessionMsg.getTitle())?sessionMsg.getSenderName():sessionMsg.getTitle(), sessionMsg.getContent(), pintent);
                n.flags = Notification.FLAG_AUTO_CANCEL;
                //声音和震动开关
                ABPrefsUtil.init(context, "newpresf", Context.MODE_PRIVATE);
                ABPrefsUtil util = ABPrefsUtil.getInstance();
                int is_voide = util.getInt("2002", 0);
                int is_shock = util.getInt("2001", 0);
                // A stored 0, which is also the default, turns the effect on. Sound sets defaults
                // outright, and vibration is ORed on top.
                if(is_voide == 0){
                    n.defaults = Notification.DEFAULT_SOUND;
                }
                if(is_shock == 0){
                    n.defaults |= Notification.DEFAULT_VIBRATE;
                }
                // Because the id is fixed, each new notification replaces the previous one instead
                // of stacking.
                nmr.notify(10000001, n);
                lastRevTime = System.currentTimeMillis();
            }

            EduEvent event = new EduEvent(12013);
            switch (sessionMsg.getSessionType()) {
                case 0:
                case 2:
                    if (!"com.fennorix.psdhmapp.busFront.chat.ChatActivity".equals(topActivity)) {
                        EventBus.getDefault().post(event);
                    }
                    break;
                default:
                    EventBus.getDefault().post(event);
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
