/*
 * Value, x-index and extra data; the value and index are fixed after construction.
 */
package com.fennorix.psdhmapp.view.mpchart.data;

/**
 * One value of a chart at an x-index, with optional extra data.
 */
public class Entry {

    private float mVal;

    private int mXIndex;

    /**
     * Stays null when the two-argument constructor is used.
     */
    private Object mData;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    /**
     * @param data Spot for additional data this Entry represents.
     */
    public Entry(float val, int xIndex, Object data) {
        // Sets the value and index through the first constructor before adding the data.
        this(val, xIndex);
        mData = data;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public float getVal() {
        return mVal;
    }

    public Object getData() {
        return mData;
    }

    /**
     * Returns a new Entry with the same value, x-index and data.
     */
    public Entry copy() {
        // The new Entry holds the same data object, which is not itself copied.
        return new Entry(mVal, mXIndex, mData);
    }
}
