package com.fennorix.psdhmapp.view.mpchart.interfaces;

import com.fennorix.psdhmapp.view.mpchart.data.Entry;

/**
 * 选择图表项目时的回调
 */
public interface OnChartValueSelectedListener {

    /**
     * 在选择图表值时调用。
     *
     * @param e      选定的Entry
     * @param dataSetIndex DataSet的索引
     */
    void onValueSelected(Entry e, int dataSetIndex);

    /**
     * 如果没有选择任何值(用户在他之外点击)。
     */
    void onNothingSelected();
}
