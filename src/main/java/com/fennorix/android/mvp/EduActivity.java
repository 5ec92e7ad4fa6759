/*
 * Base screen that fixes the start-up order for subclasses: window features first, then the
 * layout, then init. Every click is routed to onClickEvent, so a subclass can pass itself as the
 * listener.
 */
package com.fennorix.android.mvp;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class EduActivity extends BaseActivity implements View.OnClickListener{

    // 是否需要全屏
    public boolean isAllowFullScreen;

    public abstract void setContentLayout();

    public abstract void init();

    public abstract void onClickEvent(View v);

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isAllowFullScreen is read here, so a subclass must set it before onCreate, for example
        // in a field initializer.
        if (isAllowFullScreen) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }

        // Window features are requested before the layout is set, because Android requires
        // requestWindowFeature to come before setContentView.
        setContentLayout();
        init();
    }

    public void setFullScreen(boolean isFullScrren) {
        if (isFullScrren) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置成无标题
        }
    }

}
