/*
 * Pairs the x-axis labels with the line data sets and hands both to the shared bar, line, scatter
 * and candle chart data base.
 */
package com.fennorix.psdhmapp.view.mpchart.data;

import java.util.ArrayList;

/**
 * Data object of a line chart.
 */
public class LineData extends BarLineScatterCandleData<LineDataSet> {

    public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
