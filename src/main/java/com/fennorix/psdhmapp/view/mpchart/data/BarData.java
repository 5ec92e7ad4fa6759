package com.fennorix.psdhmapp.view.mpchart.data;

import java.util.ArrayList;

/**
 * Data object that contains all values and information necessary for
 * displaying a bar chart.
 */
public class BarData extends BarLineScatterCandleData<BarDataSet> {

    /**
     * the space between bar groups, in values (not pixels)
     */
    private float mGroupSpace = 0.8f;

    /**
     * constructor for adding DataSet objects to the data object
     */
    public BarData(ArrayList<String> xVals) {
        super(xVals);
    }

    /**
     * constructor for adding DataSet objects to the data object
     */
    public BarData(String[] xVals) {
        super(xVals);
    }

    /**
     * constructor that takes an arraylist of BarDataSets.
     */
    public BarData(ArrayList<String> xVals, ArrayList<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /**
     * constructor that takes an arraylist of BarDataSets.
     */
    public BarData(String[] xVals, ArrayList<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /**
     * constructor that takes a string list and a BarDataSet.
     */
    public BarData(ArrayList<String> xVals, BarDataSet dataSet) {
        super(xVals, toArrayList(dataSet));
    }

    /**
     * constructor that takes a string array and a BarDataSet.
     */
    public BarData(String[] xVals, BarDataSet dataSet) {
        super(xVals, toArrayList(dataSet));
    }

    private static ArrayList<BarDataSet> toArrayList(BarDataSet dataSet) {
        // Wraps a single set so the list-based constructor can be reused.
        ArrayList<BarDataSet> sets = new ArrayList<BarDataSet>();
        sets.add(dataSet);
        return sets;
    }

    /**
     * Returns the space that is left out on the left and right side of each
     * BarEntry, default 0.8f, in values, not pixels. Returns 0 if there is
     * at most one DataSet.
     */
    public float getGroupSpace() {
        // With a single DataSet there are no groups to separate, so no space is added.
        if (mDataSets.size() <= 1)
            return 0f;

        // Stored as a fraction of one x step, not in pixels.
        return mGroupSpace;
    }

    /**
     * Sets the space that is left out on the left and right side of each
     * BarEntry, in percent (15 --> 0.15). Default 0.8f, in values, not
     * pixels.
     */
    public void setGroupSpace(float percent) {
        // The input is a percentage. 15 gives 0.15, and 80 gives back the default of 0.8f.
        mGroupSpace = percent / 100f;
    }
}
