/*
 * Only passes the layout constructor through to ViewPager.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The guide screen's pager; it adds nothing to ViewPager.
 */
public class PageView extends ViewPager {

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
