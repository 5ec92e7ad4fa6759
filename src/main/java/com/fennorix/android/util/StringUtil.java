package com.fennorix.android.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /** 任何一个为null或空白时返回true */
    public static boolean isEmpty(String... strs) {
        for (String str : strs) {
            if (str == null || str.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

}
