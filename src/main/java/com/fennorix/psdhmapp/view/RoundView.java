/*
 * Draws one anti-aliased filled circle in bgColor, centred at half the view's width on both axes
 * with a radius of half the width, so it fills a square of the view's width from the top-left
 * corner.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.psdhmapp.R;

public class RoundView extends View {
    private int bgColor = R.color.theme_main_color;

    public RoundView(Context context, int bgColor, String text) {
        super(context);
        this.bgColor = bgColor;
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.roundView);
        // Reads the first attribute of the roundView styleable as the color, falling back to the
        // theme_main_color resource; the TypedArray must be recycled after use.
        bgColor = typedArray.getColor(0, context.getResources().getColor(R.color.theme_main_color));
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        int centreX = getWidth() / 2;
        int centreY = getWidth() / 2;
        int radius = getWidth() / 2;
        Paint paint = new Paint();
        paint.setColor(bgColor);
        paint.setStrokeWidth(100);
        paint.setAntiAlias(true);
        canvas.drawCircle(centreX, centreY, radius, paint);
        int count = getWidth();
        int tWidth = 0 + getWidth();
        int bottom = count;
        int top = 0;
        int left = (tWidth + top) / 2;
        canvas.restore();
    }

    /**
     * Changes the fill color and schedules a redraw; postInvalidate may be called off the UI
     * thread.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        postInvalidate();
    }
}
