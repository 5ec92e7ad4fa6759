package com.fennorix.psdhmapp.view.mpchart.utils;

import com.fennorix.psdhmapp.view.mpchart.data.LineData;
import com.fennorix.psdhmapp.view.mpchart.data.LineDataSet;

/**
 * linedata的填充格式
 */
public interface FillFormatter {

    /**
     * 返回填充线上的实线的y值位置。目标可以是用于获取图表的最大值或最小值的价值。
     * @param dataSet
     * @param data
     * @param x
     * @param y
     * @return
     */
    float getFillLinePosition(LineDataSet dataSet, LineData data, float x, float y);
}
