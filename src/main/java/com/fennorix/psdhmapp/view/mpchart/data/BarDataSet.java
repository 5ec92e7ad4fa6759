/*
 * Only passes the entries and label to DataSet.
 */
package com.fennorix.psdhmapp.view.mpchart.data;

import java.util.List;

/**
 * The bars of one series of a bar chart.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
