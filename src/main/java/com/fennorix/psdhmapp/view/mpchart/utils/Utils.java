/*
 * Converts dp sizes to pixels using the system display density; for example, 10 dp at 320 dpi
 * gives 10 * 320 / 160 = 20 px.
 */
package com.fennorix.psdhmapp.view.mpchart.utils;

import android.content.res.Resources;

public abstract class Utils {

    /**
     * Converts dp to pixels for the density of the device display (dp * dpi / 160).
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().densityDpi / 160f;
    }
}
