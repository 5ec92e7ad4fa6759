/*
 * Adds no behaviour: onTouch returns false, so touch events are never consumed here and the view
 * still handles them.
 */
package com.fennorix.psdhmapp.view.mpchart.interfaces;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDrawLineChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
