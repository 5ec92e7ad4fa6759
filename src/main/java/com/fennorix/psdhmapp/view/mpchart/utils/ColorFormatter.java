package com.fennorix.psdhmapp.view.mpchart.utils;

import com.fennorix.psdhmapp.view.mpchart.data.Entry;

/**
 * Returns a color per entry, so values within one DataSet may differ.
 */
public interface ColorFormatter {
    /**
     * 返回要在DataSet中使用此Entry的位置绘制的DataSet的给定值的颜色。
     * @param entry
     * @param position
     * @return
     */
    int getColor(Entry entry, int position);
}
