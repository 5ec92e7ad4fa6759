package com.fennorix.android;

import android.app.Application;
import android.content.Context;

/**
 * 框架的Application，保存全局上下文
 */
public class EduApplication extends Application {

    private static Context context = null;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

}
