package com.fennorix.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 圈子里的时间显示
 */
public class TimeUitl {

    /** 话题的时间：刚刚、n分钟前、n小时前，更早的显示yyyy-MM-dd HH:mm */
    public static String getDaycoco(long time) {
        return ago(time, "yyyy-MM-dd HH:mm");
    }

    /** 回复的时间：刚刚、n分钟前、n小时前，更早的显示MM-dd HH:mm */
    public static String getDaychild(long time) {
        return ago(time, "MM-dd HH:mm");
    }

    private static String ago(long time, String pattern) {
        long diff = System.currentTimeMillis() - time;
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

}
