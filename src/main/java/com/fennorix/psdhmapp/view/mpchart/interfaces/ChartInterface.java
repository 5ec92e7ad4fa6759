package com.fennorix.psdhmapp.view.mpchart.interfaces;

import android.graphics.RectF;
import android.view.View;

/**
 * Read-only view of a chart's value range, pixel scale per unit, edge offsets and content
 * rectangle.
 */
public interface ChartInterface {

    /**
     * 更新最小Y轴值时，柱状图的总和
     * @return
     */
    float getYChartMin();

    /**
     * 更新最大Y轴值时，柱状图的总和
     * @return
     */
    float getYChartMax();

    View getChartView();

    /**
     * x轴数字与px的比例
     * @return
     */
    float getDeltaX();

    /**
     * y轴数字与px的比例
     * @return
     */
    float getDeltaY();

    /**
     * 上区域的偏移
     * @return
     */
    float getOffsetTop();
    /**
     * 下区域的偏移
     * @return
     */
    float getOffsetBottom();
    /**
     * 左区域的偏移
     * @return
     */
    float getOffsetLeft();
    /**
     * 右区域的偏移
     * @return
     */
    float getOffsetRight();

    /**
     * 使用指定的偏移量获取内容的矩形
     * @return
     */
    RectF getContentRect();

    int getWidth();

    int getHeight();

}
