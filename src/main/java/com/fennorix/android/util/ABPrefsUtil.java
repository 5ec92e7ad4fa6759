package com.fennorix.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具：先init，再用getInstance读写，写入后commit
 */
public class ABPrefsUtil {

    private static ABPrefsUtil instance = null;

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    private ABPrefsUtil(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
        editor = prefs.edit();
    }

    public static void init(Context context, String name, int mode) {
        instance = new ABPrefsUtil(context, name, mode);
    }

    public static ABPrefsUtil getInstance() {
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public ABPrefsUtil putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    public void commit() {
        editor.commit();
    }

}
