/*
 * Stores the x labels and the datasets as lists. The overloads only turn arrays into lists or
 * supply an empty set list.
 */
package com.fennorix.psdhmapp.view.mpchart.data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Data of a chart with an x-axis: the x-axis labels and the DataSets drawn over them.
 */
public abstract class BarLineScatterCandleData<T extends DataSet<? extends Entry>> {

    protected ArrayList<String> mXVals;

    protected ArrayList<T> mDataSets;

    public BarLineScatterCandleData(ArrayList<String> xVals) {
        // Starts with an empty, modifiable list of sets.
        this(xVals, new ArrayList<T>());
    }

    public BarLineScatterCandleData(String[] xVals) {
        // Wrapping Arrays.asList in a new ArrayList gives a list that can grow, which the
        // fixed-size view alone could not.
        this(new ArrayList<String>(Arrays.asList(xVals)));
    }

    public BarLineScatterCandleData(ArrayList<String> xVals, ArrayList<T> sets) {
        // Both lists are kept as given, so the caller's later changes to them show here.
        mXVals = xVals;
        mDataSets = sets;
    }

    public BarLineScatterCandleData(String[] xVals, ArrayList<T> sets) {
        this(new ArrayList<String>(Arrays.asList(xVals)), sets);
    }
}
