/*
 * Keeps the entries and the label exactly as passed in.
 */
package com.fennorix.psdhmapp.view.mpchart.data;

import java.util.List;

/**
 * The entries of one line or bar series of a chart, with its label.
 */
public abstract class DataSet<T extends Entry> {

    protected List<T> mYVals;

    protected String mLabel;

    public DataSet(List<T> yVals, String label) {
        // The list is stored as given, not copied.
        mYVals = yVals;
        mLabel = label;
    }
}
