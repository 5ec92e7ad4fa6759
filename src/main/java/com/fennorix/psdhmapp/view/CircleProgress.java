/*
 * An animator turns an angle from 0 to 360 forever, each turn eased by the interpolator, and every
 * update redraws. onDraw rotates the canvas by that angle about the centre and paints one dot per
 * colour.
 */
package com.fennorix.psdhmapp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: three coloured dots circling the centre with an ease-in-out turn, started by startAnim().
 */
public class CircleProgress extends View {
    /**
     * One dot per colour, with the dots placed 120 degrees apart.
     */
    private static final int[] COLORS = {0xFF29A3E0, 0xFFFCB314, 0xFFE57373};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float degrees;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        // The animator is built once, so a later startAnim() restarts the same one.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new EaseInOutCubicInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each update keeps the current angle and asks for a redraw.
                    degrees = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Cancelling on detach stops the endless updates.
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Dot radius is a tenth of the shorter side.
        float dot = size / 10f;
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        for (int i = 0; i < COLORS.length; i++) {
            double a = Math.toRadians(i * 120);
            paint.setColor(COLORS[i]);
            // Each centre sits size/2 - dot from the middle, so the dots touch the edge. For a
            // 100x100 view, dot is 10 and the ring radius is 40, which puts the first dot at (90,
            // 50).
            canvas.drawCircle(getWidth() / 2f + (float) Math.cos(a) * (size / 2f - dot),
                    getHeight() / 2f + (float) Math.sin(a) * (size / 2f - dot), dot, paint);
        }
        canvas.restore();
    }
}
