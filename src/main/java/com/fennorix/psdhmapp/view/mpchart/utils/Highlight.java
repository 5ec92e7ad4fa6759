/*
 * Immutable pair that identifies one chart value by its x-index and the index of its DataSet.
 * equalTo compares both fields and returns false for null, while equals is not overridden and
 * still uses object identity.
 */
package com.fennorix.psdhmapp.view.mpchart.utils;

public class Highlight {

    private int mXIndex;
    private int mDataSetIndex;

    public Highlight(int x, int dataIndex) {
        mXIndex = x;
        mDataSetIndex = dataIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public boolean equalTo(Highlight h) {

        if (h == null)
            return false;
        else {
            return (this.mDataSetIndex == h.mDataSetIndex && this.mXIndex == h.mXIndex);
        }
    }
}
