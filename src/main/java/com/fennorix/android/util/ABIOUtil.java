package com.fennorix.android.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO工具
 */
public class ABIOUtil {

    /** 关闭流，忽略null和关闭时的异常 */
    public static void closeIO(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
