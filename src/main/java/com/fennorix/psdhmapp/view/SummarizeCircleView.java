/*
 * Draws a two-colour ring. A full circle is stroked in the mask colour, then an arc from the 3
 * o'clock position in the main colour sweeps the share of examinees among examinees plus
 * absentees. Ring width and both colours come from styled attributes, onMeasure fixes the centre
 * and radius, and examPeopleCountingSetGraph sets the sweep and redraws.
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

public class SummarizeCircleView extends View {
   private int RING_WIDTH = 50;
   private int mRingWidth;
   private int mAngle;
   private int mColor;
   private int mMaskColor;
   private int mRadius;
   private Paint mPaint;
   private Paint mMaskPaint;

   private int height;
   private int width;
   private int x, y;

   public SummarizeCircleView(Context context, AttributeSet attrs) { this(context, attrs, 0);  }

   public SummarizeCircleView(Context context) { this(context, null); }

   public SummarizeCircleView(Context context, AttributeSet attrs, int defStyle) {
       super(context, attrs, defStyle);
       //新建一个类型数组
       TypedArray a = context.obtainStyledAttributes(attrs,
               R.styleable.SummarizeCircleView);
        // Attribute index 0 is the ring width, defaulting to 50 dp converted to pixels; index 1 is
        // the main colour and index 2 the mask colour.
        mRingWidth = a.getDimensionPixelSize(0,
               (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                       RING_WIDTH, getResources().getDisplayMetrics()));
       mColor = a.getColor(1,
               Color.parseColor("#0099ff"));
       mMaskColor = a.getColor(2, Color.parseColor("#fcb314"));
       // Ring widths of 60 px or more are clamped to 50 px.
       if(  mRingWidth >= 60 )
       {
           mRingWidth=50;
       }
       // init must follow the attribute reads, since both paints copy mColor, mMaskColor and
       // mRingWidth.
       init();
       a.recycle();
   }

   public void  examPeopleCountingSetGraph(int examPeopleCount,int absentPeopleCount){
       // The 1.0f forces float division. Example: 30 present and 10 absent give 30/40 * 360 = 270.
       // If both are 0 the result is NaN, the int cast yields 0, and no arc is drawn.
       mAngle = (int) (1.0f*examPeopleCount / (examPeopleCount+ absentPeopleCount) * 360);
       postInvalidate();
   }


   @Override
   protected void onDraw(Canvas canvas) {
       drawRingStatistics(canvas);
   }

   private void drawRingStatistics(Canvas canvas) {
       // The full mask-coloured circle goes first so that the main-colour arc overlays it.
       canvas.drawCircle(x, y, mRadius, mMaskPaint);
       RectF oval = new RectF();
       oval.set(x - mRadius, y - mRadius, x + mRadius, y + mRadius);
       // useCenter false with a stroke paint draws only the ring segment, clockwise from 0°.
       canvas.drawArc(oval, 0, mAngle, false, mPaint);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
       width=MeasureSpec.getSize(widthMeasureSpec);
       height=MeasureSpec.getSize(heightMeasureSpec);
       x=width/2;
       y=height/2;
       // The radius depends only on height and the RING_WIDTH field (50); a height of 300 gives
       // (300 - 100 - 20) / 2 = 90.
       mRadius=(height-RING_WIDTH*2-20)/2;
       setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
   }

   private void init() {
       mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
       mPaint.setStyle(Paint.Style.STROKE);
       mPaint.setColor(mColor);
       mPaint.setStrokeWidth(mRingWidth);
       mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
       mMaskPaint.setStyle(Paint.Style.STROKE);
       mMaskPaint.setColor(mMaskColor);
       mMaskPaint.setStrokeWidth(mRingWidth);
   }

}
