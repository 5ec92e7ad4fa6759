/*
 * Base activity that, whenever a user id is present, reports each created screen to the analytics
 * tracker under its simple class name and tags it with that id.
 */
package com.fennorix.psdhmapp.service;

import android.os.Bundle;

import com.fennorix.android.mvp.BaseActivity;
import com.fennorix.android.service.Token;
import com.fennorix.android.view.piwik.sdk.Tracker;
import com.fennorix.psdhmapp.PsdApplication;

public class BanhaiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!"".equals(Token.getUserId())){
            Tracker t = ((PsdApplication)getApplication()).getTracker();
            t.trackScreenView("Activity", this.getClass().getSimpleName());
            t.setUserId(Token.getUserId());
        }

    }
}
