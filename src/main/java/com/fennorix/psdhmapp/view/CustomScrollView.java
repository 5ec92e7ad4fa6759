/*
 * Once setChildRealWidth gives the child a wider width, the child is measured that wide. Sideways
 * finger movement then scrolls x, and ScrollView keeps handling vertical scrolling.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Vertical ScrollView that also drags sideways over a child wider than itself, once told the child's real width.
 */
public class CustomScrollView extends ScrollView {
    /**
     * 0 means the child is measured the normal ScrollView way.
     */
    private int childRealWidth;
    private float lastX;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildRealWidth(int childRealWidth) {
        this.childRealWidth = childRealWidth;
        // Remeasures so that the new width takes effect.
        requestLayout();
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // The child may be as wide as the real width instead of this view's width.
        if (childRealWidth > 0) {
            // EXACTLY forces the child to that width, even if it is larger than this view.
            parentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childRealWidth, MeasureSpec.EXACTLY);
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The finger's movement since the last event drives the horizontal scroll.
        float x = ev.getX();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // ScrollView.scrollTo keeps x between 0 and child width - own width.
            scrollTo(getScrollX() + (int) (lastX - x), getScrollY());
        }
        // Stored on every event, including the down, so the first move measures from the touch
        // point. For example, lastX 200 and x 170 scroll right by 30.
        lastX = x;
        // Passing the event on keeps vertical scrolling and flinging working.
        return super.onTouchEvent(ev);
    }
}
