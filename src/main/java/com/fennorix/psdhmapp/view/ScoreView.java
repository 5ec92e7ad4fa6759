/*
 * Draws a score gauge: a background color chosen from socre/maxVal, 64 white radial ticks, a
 * lightened disc, a pie slice for the score, and an inner disc in the background color so the
 * slice shows only as a ring. onDraw also forces the height to equal the width, keeping the gauge
 * square. Each setter stores its value and requests a redraw.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.psdhmapp.R;

public class ScoreView extends View {
    private float socre = 70.0f;
    private float maxVal = 100.0f;
    private int color = Color.WHITE;
    private Paint paint = null;
    /**
     * Last width applied as the layout height, so the layout params change only when the width
     * differs.
     */
    private int height = 0;

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (height != getWidth()) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = getWidth();
            setLayoutParams(layoutParams);
            height = getWidth();
        }
        int centreX = getWidth() / 2;
        int centreY = getWidth() / 2;
        // For a 400px wide view: centreX 200, radius 150, tick outer radius r 162.5, and inner
        // disc radius 120, leaving a 30px ring.
        float radius = centreX / 4 * 3;                            //圆形半径
        float r = radius + radius / 12f;                           //辐射线外圆半径
        float stokeWide = radius - radius / 5f;                    //底下实心空环的尺寸(内半径)
        float scorePercent = socre / maxVal;                        //行进百分比(1-）
        // Bands by fraction of maxVal: below 0.6, below 0.8, otherwise the top band; the default
        // 70 of 100 gives 0.7 and the second color.
        if (scorePercent < 0.6) {
            color = getResources().getColor(R.color.theme_score_1);
        } else if (scorePercent < 0.8) {
            color = getResources().getColor(R.color.theme_score_2);
        } else {
            color = getResources().getColor(R.color.theme_score_3);
        }
        canvas.drawColor(color);                             //绘制背景色--------------------------
        paint = new Paint();
        paint.setAntiAlias(true);                             //防锯齿
        paint.setAlpha(255);                                  //不透明
        paint.setStyle(Paint.Style.FILL_AND_STROKE);          //填充以及描边
        paint.setColor(Color.WHITE);                          //白色
        paint.setStrokeWidth(0.8f);                          //描边的线得宽度
        double val = Math.PI / 32;                            //每64个短线
        for (int i = 0; i < 64; i++) {                        //绘制辐射线------------------------
            double fi = i * val;
            float toX = 0F;
            float toY = 0F;

            //每四根长线
            if (i % 16 == 0) {
                toX = centreX - (float) Math.sin(fi) * (r + 15);
                toY = centreY - (float) Math.cos(fi) * (r + 15);
            } else {
                toX = centreX - (float) Math.sin(fi) * r;
                toY = centreY - (float) Math.cos(fi) * r;
            }
            canvas.drawLine(centreX, centreY, toX, toY, paint);
        }
        paint.setColor(color);
        // The opaque disc covers the inner part of every tick, leaving only the stretch between
        // radius and r visible.
        canvas.drawCircle(centreX, centreY, radius, paint);              //核心大圆------------------------
        paint.setColor(Color.WHITE);
        paint.setAlpha(100);
        canvas.drawCircle(centreX, centreY, radius, paint);              //核心大圆遮罩层--------------
        paint.setAlpha(255);
        RectF rectF = new RectF(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
        paint.setColor(getResources().getColor(R.color.scorePercentum));//圆弧当前显示百分比--------------
        // The slice starts at the bottom (90 degrees) and sweeps clockwise by the score's share of
        // 360.
        canvas.drawArc(rectF, 90, 360 * socre / maxVal, true, paint); //绘制圆弧，
        paint.setColor(color);                                //恢复颜色------------------
        canvas.drawCircle(centreX, centreY, stokeWide, paint);      //挖空底下内核图标
        canvas.restore();
    }

    public void setSocre(float socre) {
        this.socre = socre;
        postInvalidate();
    }

    public void setMaxVal(float maxVal) {
        this.maxVal = maxVal;
        postInvalidate();
    }
}
