/*
 * Only interception is wrapped; page changes and touch handling are plain ViewPager.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of zoomable images. A pinch that lifts a finger can leave ViewPager with a pointer index it no longer has;
 * that gesture is dropped instead of crashing.
 */
public class ZoomViewPager extends ViewPager {

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take that event, so it goes to the child.
            return false;
        }
    }
}
