/*
 * Draws a small progress ring. A light grey full circle serves as the track, and an arc in the
 * mask colour starts at the top and runs counter-clockwise with rounded ends. The constructor
 * reads ring width and colour from styled attributes, onMeasure centres the ring, and
 * examScoreSetGraph sets the sweep as lastSore over totalScore of 360 degrees.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fennorix.psdhmapp.R;

public class SummarizeSamllCircleView extends View {
    private int DEF_RING_WIDTH = 5;
    private int mRingwidth;
    private int mAngle;
    private int mMaskColor;
    private int mRadius;
    private Paint mPaint;
    private Paint mMaskPaint;

    private int height;
    private int width;
    private int x, y;

    public SummarizeSamllCircleView(Context context) {
        this(context, null);
    }

    public SummarizeSamllCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummarizeSamllCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SummarizeSmallCircleView);
        // Attribute index 0 is the ring width, defaulting to 5 dp in pixels; index 1 is the arc
        // colour.
        mRingwidth = a.getDimensionPixelSize(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        DEF_RING_WIDTH, getResources().getDisplayMetrics()));
        mMaskColor = a.getColor(1,
                Color.parseColor("#0099ff"));
        a.recycle();
        // init runs after the attributes are copied into fields, because both paints use
        // mRingwidth.
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        width=MeasureSpec.getSize(widthMeasureSpec);
        height=MeasureSpec.getSize(heightMeasureSpec);
        x=width/2;
        y=height/2;
        // The diameter is the smaller side minus 120; a 300 × 400 view gives 180 and a radius of
        // 90.
        int diameter=(height>width?width:height)-120;
        mRadius=diameter/2;
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void examScoreSetGraph(int totalScore,int lastSore){
        // Float division gives the fraction; 80 of 100 gives 0.8 * 360 = 288 degrees.
        mAngle = (int) (1.0f*lastSore / totalScore * 360);
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(x, y, mRadius, mPaint);
        RectF oval = new RectF();
        oval.set(x - mRadius, y - mRadius, x + mRadius, y + mRadius);
        // -90 starts the arc at 12 o'clock, and the negative sweep makes it run counter-clockwise.
        canvas.drawArc(oval, -90, -mAngle,false, mMaskPaint);
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#e7e7e7"));
        mPaint.setStrokeWidth(mRingwidth);

        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskPaint.setStyle(Paint.Style.STROKE);
        mMaskPaint.setColor(mMaskColor);
        // Round caps give both ends of the arc rounded tips.
        mMaskPaint.setStrokeJoin(Paint.Join.ROUND); //连接处
        mMaskPaint.setStrokeCap(Paint.Cap.ROUND);//设置圆角
        mMaskPaint.setStrokeWidth(mRingwidth);
    }

}
