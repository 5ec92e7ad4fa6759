/*
 * Draws a rose chart in which each list entry gets an equal-angle wedge whose radius grows with
 * its statistics rate. Each wedge also gets a leader line and its class name outside a black outer
 * circle, and a dashed circle marks the average rate. setDatas stores the list and, when it is
 * non-empty, computes the wedge count, sweep, rate range and average radius, then invalidates.
 * onMeasure sets the centre, onDraw reads these shared fields, and drawLine uses the orientation
 * that onDraw sets for each wedge just before calling it.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.statistics.ClassExamProbabilityInfo;

import java.util.List;

public class RoseStatisticsView extends View {

    private Paint maxPaint;
    private Paint avgPaint;
    private Paint mPaint;
    private Paint linePaint;
    private Paint strPaint;
    private float x;
    private float y;
    private float maxRadius;
    private float abstractRadius;
    private float avgRadius;
    /**
     * Largest rate minus 90% of the smallest; this is the divisor that maps a rate onto a radius
     * for both the wedges and the average circle.
     */
    private float dif;
    private float maxValue;
    private float minValue;
    private float angle;
    private float linesLenght;
    private float textX;
    private float linex;
    private float liney;
    private int set;
    /**
     * Label side for the current wedge, set in onDraw before drawLine: 2 and 3 put the label left
     * of the line end, 1 and 4 put it right, and 0 draws neither line nor label.
     */
    private int orientation;
    private String []color = new String[]{"#59678C","#C05050","#F5994E","#588DD5","#9A7FD1","#07A2A4","#DC69AA","#95706D"};
    private List<ClassExamProbabilityInfo> datas;

    public RoseStatisticsView(Context context) {
        super(context);
        initPaint();
        initValus();
    }

    public RoseStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor sets up paints and sizes before any data is drawn.
        initPaint();
        initValus();
    }

    public RoseStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initValus();
    }


    public void initValus(){
        maxRadius = getResources().getDimension(R.dimen.DIMEN_200PX);
        linesLenght =  getResources().getDimension(R.dimen.DIMEN_20PX);
        textX = getResources().getDimension(R.dimen.DIMEN_15PX);
    }

    /**
     * Needs a non-empty datas, since element 0 seeds the minimum and maximum. One pass sums the
     * rates, and the average then maps to avgRadius with the wedges' 0.9 baseline, pinned to
     * maxRadius once 1.1 times the scaled value reaches it. Example: rates 0.5, 0.7, 0.9 give dif
     * 0.45 and average 0.7; 0.25*1.1/0.45 ≈ 0.61, so avgRadius = maxRadius*0.25*0.9/0.45 =
     * 0.5*maxRadius.
     */
    private void setRoseStatisticsColumnar(){
        float  num=0;
        set = datas.size();
        angle = 360/set;
        minValue = datas.get(0).getStatRate();
        maxValue = datas.get(0).getStatRate();
        for(int i=0;i<set;i++){
            num = num + datas.get(i).getStatRate();
            if(datas.get(i).getStatRate()<minValue){
                minValue = datas.get(i).getStatRate();
            }
            if(datas.get(i).getStatRate()>maxValue){
                maxValue = datas.get(i).getStatRate();
            }
        }
        dif = maxValue - minValue*0.9f;
        abstractRadius = maxRadius+getResources().getDimension(R.dimen.DIMEN_20PX);
        if((num/set-minValue*0.9f)*1.1f/dif>=1){
            avgRadius =  maxRadius;
        }else{
            avgRadius =  maxRadius * (num/set-minValue*0.9f)*0.9f/dif;
        }
        invalidate();
    }


    private void initPaint(){
        maxPaint = new Paint();
        maxPaint.setColor(Color.BLACK);
        maxPaint.setAntiAlias(true);  //去锯齿
        maxPaint.setStrokeWidth((float)1);   //线宽
        maxPaint.setStyle(Paint.Style.STROKE);

        avgPaint = new Paint();
        PathEffect effects = new DashPathEffect(new float[]{5,5,5,5},1);
        avgPaint.setPathEffect(effects);
        avgPaint.setAntiAlias(true);  //去锯齿
        avgPaint.setStrokeWidth((float)1);   //线宽
        avgPaint.setStyle(Paint.Style.STROKE);
        avgPaint.setColor(Color.parseColor("#FDCD5F"));

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        linePaint =  new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth((float)1);  //线宽
        linePaint.setStyle(Paint.Style.FILL);


        strPaint =  new Paint();
        strPaint.setAntiAlias(true);
        strPaint.setTextSize(getResources().getDimension(R.dimen.DIMEN_20PX));  //字体大小
        strPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        if (datas != null && datas.size() > 0){
            canvas.drawCircle(x, y, maxRadius, maxPaint);
            // Must equal the 0.9 baseline used for dif in setRoseStatisticsColumnar, or the
            // largest rate would not land at 0.9 of maxRadius.
            float M = 0.9f;
            // Android canvas angles run clockwise from the right, so 90 starts the first wedge at
            // the bottom.
            int startAngle = 90;
            RectF r1 = new RectF();
            for(int i=0;i<set;i++){
                int pos = (int)(Math.random() * 4);
                int parseColor = Color.parseColor(color[pos]);
                mPaint.setColor(parseColor);
                linePaint.setColor(parseColor);
                strPaint.setColor(parseColor);
                float mRadius;
                // Rates of 1 or more fill the outer circle, and smaller ones scale from the
                // 0.9*minValue baseline. With min 0.5 and dif 0.45, a rate of 0.9 gives
                // 0.9*maxRadius and 0.5 gives 0.1*maxRadius.
                if(datas.get(i).getStatRate()>=1){
                    mRadius = maxRadius;
                }else{
                    mRadius =  (datas.get(i).getStatRate()-minValue*M)*0.9f/dif*maxRadius;
                }
                r1.set(x - mRadius, y - mRadius, x  + mRadius, y  + mRadius);
                // The mid-angle, counted clockwise from the bottom, picks the label side: up to 90
                // is lower left (2), up to 180 upper left (3), up to 270 upper right (4) and up to
                // 360 lower right (1). Four wedges give mid-angles 45, 135, 225 and 315.
                if((i*angle+angle/2)<=90){
                    orientation = 2;
                }
                if((i*angle+angle/2)<=180&&(i*angle+angle/2)>90){
                    orientation = 3;
                }
                if((i*angle+angle/2)<=270&&(i*angle+angle/2)>180){
                    orientation = 4;
                }
                if((i*angle+angle/2)<=360&&(i*angle+angle/2)>270){
                    orientation = 1;
                }

                // Mid-angle plus the 90 degree start, in radians. The leader line is drawn before
                // the wedge, whose fill then covers its inner part.
                drawLine(canvas, (float) ((i * angle + 90f + angle / 2) / 360 * Math.PI * 2), datas.get(i).getClassName());
                canvas.drawArc(r1, startAngle, angle, true, mPaint);
                startAngle += angle;
                orientation = 0;
                liney = 0;
                linex = 0;
            }
            canvas.drawCircle(x, y, avgRadius, avgPaint);
        }


    }

    /**
     * Draws a radial line to abstractRadius at angel (radians), a horizontal stub of linesLenght
     * toward the label side, and the class name. The text bounds supply its width for left
     * placement and its height for vertical centring.
     */
    private void drawLine(Canvas canvas, float angel,String classNmae){
        Rect bounds = new Rect();
        strPaint.getTextBounds(classNmae, 0, classNmae.length(), bounds);
        switch (orientation){

            case 1:
                linex = (float) (x + abstractRadius * Math.cos(angel));
                liney = (float) (y + abstractRadius * Math.sin(angel));
                canvas.drawLine(x,y, linex, liney, linePaint);
                canvas.drawLine(linex, liney, linex+linesLenght , liney, linePaint);
                canvas.drawText(classNmae, linex+textX+20, liney + bounds.height()/2,strPaint);
                break;
            case 2:
                linex = (float) (x + abstractRadius * Math.cos(angel));
                liney = (float) (y + abstractRadius * Math.sin(angel));
                canvas.drawLine(x,y, linex, liney, linePaint);
                canvas.drawLine(linex, liney, linex-linesLenght, liney, linePaint);
                canvas.drawText(classNmae,linex-textX-bounds.width()-20, liney + bounds.height()/2,strPaint);
                break;
            case 3:
                linex = (float) (x + abstractRadius * Math.cos(angel));
                liney = (float) (y + abstractRadius * Math.sin(angel));
                canvas.drawLine(x,y, linex, liney, linePaint);
                canvas.drawLine(linex, liney, linex-linesLenght, liney, linePaint);
                canvas.drawText(classNmae,linex-textX-bounds.width()-20, liney + bounds.height()/2,strPaint);
                break;
            case 4:
                linex = (float) (x + abstractRadius * Math.cos(angel));
                liney = (float) (y + abstractRadius * Math.sin(angel));
                canvas.drawLine(x,y, linex, liney, linePaint);
                canvas.drawLine(linex, liney, linex+linesLenght , liney, linePaint);
                canvas.drawText(classNmae, linex+textX+20, liney + bounds.height()/2,strPaint);
                break;
        }
    }

    public List<ClassExamProbabilityInfo> getDatas() {
        return datas;
    }

    /**
     * Recomputes the chart values only for a non-empty list; otherwise the old values stay and
     * onDraw paints just white.
     */
    public void setDatas(List<ClassExamProbabilityInfo> datas) {
        this.datas = datas;
        if (this.datas != null && this.datas.size() > 0){
            setRoseStatisticsColumnar();
        }
    }

    public float getMaxRadius() {
        return maxRadius;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public float getAvgRadius() {
        return avgRadius;
    }

    public void setAvgRadius(float avgRadius) {
        this.avgRadius = avgRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int with = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        x = with/2;
        y = height/2;
        setMeasuredDimension(with,height);
    }
}
