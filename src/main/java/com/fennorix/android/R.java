package com.fennorix.android;

public final class R {
    public static final class string {
        /**
         * app name
         */
        public static final int app_name = 0x7f060023;
    };
}
