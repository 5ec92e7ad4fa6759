/*
 * Maps progress from 0 to 1 onto a cubic ease-in-out curve: slow start, fast middle, slow end.
 */
package com.fennorix.psdhmapp.view;

import android.animation.TimeInterpolator;

/**
 * easeInOutCubic算法
 */
public class EaseInOutCubicInterpolator implements TimeInterpolator {
    public EaseInOutCubicInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        // Example: 0.25 doubles to 0.5 and gives 0.0625. Then 0.75 becomes -0.5 and gives 0.9375.
        if ((input *= 2) < 1) {
            return 0.5F * input * input * input;
        }

        return 0.5F * ((input -= 2) * input * input + 2);
    }
}
