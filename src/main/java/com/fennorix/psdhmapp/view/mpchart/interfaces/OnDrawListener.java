/*
 * Callbacks for entries drawn by hand on a chart: when an entry is first drawn, when it is moved,
 * and a final one that passes the finished DataSet.
 */
package com.fennorix.psdhmapp.view.mpchart.interfaces;

import com.fennorix.psdhmapp.view.mpchart.data.DataSet;
import com.fennorix.psdhmapp.view.mpchart.data.Entry;

public interface OnDrawListener {

    /**
     * 当用户第一次在图表上画出一个条目时，回调被调用
     */
    void onEntryAdded(Entry entry);

    /**
     * 当用户将图表上的条目移动到图表上时调用回调
     */
    void onEntryMoved(Entry entry);

    void onDrawFinished(DataSet dataSet);
}
