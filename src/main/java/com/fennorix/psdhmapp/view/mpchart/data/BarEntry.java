package com.fennorix.psdhmapp.view.mpchart.data;

/**
 * Subclass of Entry, specifically for the BarChart.
 */
public class BarEntry extends Entry {

    /**
     * the values the stacked barchart holds
     */
    private float[] mVals;

    /**
     * Constructor for normal bars (not stacked).
     */
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    /**
     * Constructor for normal bars (not stacked).
     *
     * @param data Spot for additional data this Entry represents.
     */
    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }

    /**
     * Constructor for stacked bar entries.
     */
    public BarEntry(float[] vals, int xIndex) {
        // A stacked bar's value is the sum of its parts, so {1, 2, 3} gives 6. An empty array
        // gives 0, and vals must not be null.
        super(calcSum(vals), xIndex);
        this.mVals = vals;
    }

    /**
     * Constructor for stacked bar entries.
     *
     * @param label label passed on as the data of this Entry.
     */
    public BarEntry(float[] vals, int xIndex, String label) {
        super(calcSum(vals), xIndex, label);
        this.mVals = vals;
    }

    @Override
    public BarEntry copy() {
        // Uses the stored value as it is, not a sum recomputed from mVals.
        BarEntry copied = new BarEntry(getVal(), getXIndex(), getData());
        // The copy shares the same array, so changes to its elements show up in both entries.
        copied.mVals = mVals;
        return copied;
    }

    /**
     * Returns the stacked values this BarEntry represents, or null, if only a
     * single value is represented (then, use getVal()).
     */
    public float[] getVals() {
        return mVals;
    }

    /**
     * Set the array of values this BarEntry should represent.
     */
    public void setVals(float[] vals) {
        // getVal() is not recomputed here and keeps the sum from construction.
        mVals = vals;
    }

    /**
     * Returns the index of the range that is closest to the given value. Returns
     * the index of the first range if the range array is null.
     */
    public int getClosestIndexAbove(float val) {

        if (mVals == null)
            return 0;

        int index = 0;
        float smallestAbsDiff = Float.MAX_VALUE;

        for (int i = 0; i < mVals.length; i++) {

            // Example: with getVal() 6, vals {1, 2, 3} and val 2, only 3 is strictly above 2. Its
            // diff is |6 - 3 - 2| = 1, so the result is index 2. If no element is above val, the
            // result is 0.
            float diff = Math.abs(getVal() - mVals[i] - val);

            // must be smaller and above value
            if (diff < smallestAbsDiff && mVals[i] > val) {
                smallestAbsDiff = diff;
                index = i;
            }
        }

        return index;
    }

    /**
     * Calculates the sum across all values.
     */
    private static float calcSum(float[] vals) {

        float sum = 0f;

        for (float f : vals) {
            sum += f;
        }

        return sum;
    }
}
