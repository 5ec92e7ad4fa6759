package com.fennorix.psdhmapp.view.mpchart.interfaces;

import android.view.MotionEvent;

/**
 * Receives tap, long-press and fling gestures on the chart, each with the MotionEvent that
 * triggered it.
 */
public interface OnChartGestureListener {

    /**
     * 在图表上执行单次接触/按下事件时调用回调
     *
     * @param me
     */
    void onChartSingleTapped(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    /**
     * 在图表上执行长触碰事件时调用回调
     *
     * @param me
     */
    void onChartLongPressed(MotionEvent me);

    /**
     * 在图表上执行滑动(fling)手势时调用回调
     *
     * @param me1
     * @param me2
     * @param velocityX
     * @param velocityY
     */
    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);
}
