// Stand-in for the app's analytics tracker (a Piwik-style SDK, not available here): it sends nothing, it only logs.
package com.fennorix.android.view.piwik.sdk;

import android.util.Log;

public class Tracker {

    private static final String TAG = "Tracker";

    public void trackScreenView(String path, String title) {
        Log.d(TAG, "screen view: " + path + " " + title);
    }

    /**
     * Not kept, unlike Piwik's tracker.
     */
    public void setUserId(String userId) {
        Log.d(TAG, "user id: " + userId);
    }

}
