package com.fennorix.psdhmapp;

import com.fennorix.android.EduApplication;
import com.fennorix.android.view.piwik.sdk.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化图片加载器，提供统计用的Tracker
 */
public class PsdApplication extends EduApplication {

    private Tracker tracker = null;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

}
