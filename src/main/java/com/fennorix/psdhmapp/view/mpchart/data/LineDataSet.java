/*
 * Holds the entries and label of one line of a line chart and passes both to the generic data-set
 * base.
 */
package com.fennorix.psdhmapp.view.mpchart.data;

import java.util.List;

/**
 * The points of one line of a line chart.
 */
public class LineDataSet extends DataSet<Entry> {

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }
}
