/*
 * A self-animating logo: a rounded blue square holding a white ring, with a small dot on the ring
 * that is filled blue and outlined in white. Sizes come from the view's dimensions on the first
 * draw. Each onDraw rotates the canvas by an ever-growing angle about the center and calls
 * invalidate, so the view redraws continuously.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.psdhmapp.R;

/**
 * Description: 自定义View，圆点动画View
 */
public class LogoView extends View {

    /**
     * Sizes are computed once; a later change of size keeps the first values.
     */
    private boolean isInit = false;

    private Paint mCirclePaint;
    private Paint mPaint;

    // 大圆半径
    private int mRadius;
    // 初始化默认角度为315
    private int angle = 315;

    // 速度
    private long speed = 0;

    // 中心点x轴
    private int centerX;
    // 中心点y轴
    private int centerY;

    // 小圆圆点
    private int smallX;
    private int smallY;
    // 小圆半径
    private int smallRadius;

    private int blueColor;

    public LogoView(Context context) {
        this(context, null);
    }

    public LogoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
        mPaint = new Paint();
        // 去锯齿
        mPaint.setAntiAlias(true);
        blueColor=getResources().getColor(R.color.theme_main_blue);
        // 计算大圆半径
        mRadius = getWidth() / 2 - getWidth() / 5;
        mPaint.setStyle(Paint.Style.FILL);

        // 计算出中点
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // 小圆半径
        smallRadius = mRadius / 2;

        // 小圆画笔
        mCirclePaint = new Paint();
        mCirclePaint.setColor(Color.WHITE);
        mCirclePaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInit) {
            // This runs on the first draw because getWidth and getHeight are 0 in the
            // constructors.
            init();
            isInit = true;
        }

        // 圆角
        mPaint.setColor(blueColor);
        canvas.drawRoundRect(new RectF(0,0,getWidth(),getHeight()),getWidth()/10,getWidth()/10,mPaint);

        // speed accumulates across frames without wrapping, so each frame turns 3 degrees further
        // than the last.
        canvas.rotate(speed, centerX, centerY);

        mPaint.setColor(Color.WHITE);

        // The ring stroke is one fifteenth of the width, for example 6 for a width of 100.
        mCirclePaint.setStrokeWidth(getWidth() / 15);

        // 外画大圆
        canvas.drawCircle(centerX, centerY, mRadius, mCirclePaint);

        // This places the dot at 315 degrees on a circle inset by a tenth of the width. Since y
        // grows downward, the dot sits up and to the right. With a width of 100, the inset radius
        // is 20 and the offsets truncate from about 14.14, giving the point (64, 36).
        smallX = centerX
                + (int) (Math.cos(Math.PI * angle / 180) * (mRadius - getWidth() / 10));
        smallY = centerY
                + (int) (Math.sin(Math.PI * angle / 180) * (mRadius - getWidth() / 10));

        // 画小圆实心
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(blueColor);
        mCirclePaint.setStrokeWidth(getWidth() / 30);
        // The filled disk is wider than the outline (15 + 3 = 18 for a width of 100), so it covers
        // the ring behind the dot.
        canvas.drawCircle(smallX, smallY, smallRadius + getWidth() / 27, mCirclePaint);

        // 画小圆镂空
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(Color.WHITE);
        canvas.drawCircle(smallX, smallY, smallRadius, mCirclePaint);

        speed += 3;
        // 重画
        invalidate();
    }
}
