package com.fennorix.android.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 手机信息
 */
public class PhoneInfo {

    private final Context context;

    public PhoneInfo(Context context) {
        this.context = context;
    }

    /** 设备标识（ANDROID_ID） */
    public String getPhoineSN() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
