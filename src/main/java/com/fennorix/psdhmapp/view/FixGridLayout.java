/*
 * A flow layout that places children left to right and wraps them onto new rows, spreading each
 * row's leftover width as extra per-child margin. onMeasure measures children at their natural
 * size. onLayout positions them and records the bottom of the last row. dispatchDraw writes that
 * height plus 10 into the layout params, so the container grows to fit its rows.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: 控制网格视图的排列
 */
public class FixGridLayout extends ViewGroup {
    private static final int VIEW_MARGIN = 5;//设置默认间距;

    private int viewHeight = 0;//排列后内容的总高度;

    public FixGridLayout(Context context) {
        super(context);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int botom) {
        int count = getChildCount();
        int offset = 0;
        int row = 0;
        // Converts to local coordinates: right becomes the container width and x starts at 0.
        right -= left;
        left = 0;
        int lengthX = left;
        int lengthY = offset;

        int margin = getMargin(0, left, right);

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Each child is placed by advancing lengthX and then laying the child out ending
            // there. For example, with width 300 and 80-wide children the margin is 7, so rights
            // fall at 92, 184 and 276 and the fourth child wraps at 368.
            lengthX += width + VIEW_MARGIN + margin;
            // The row bottom uses the current child's height for every earlier row, so the rows
            // line up only when children share one height. With a height of 40, row 0 spans 5 to
            // 45 and row 1 spans 50 to 90.
            lengthY = (height + VIEW_MARGIN) * row + VIEW_MARGIN + height + offset;

            if (lengthX > right) {
                lengthX = width + VIEW_MARGIN + left + margin;
                row++;
                margin = getMargin(i, left, right);
                lengthY = (height + VIEW_MARGIN) * row + VIEW_MARGIN + height + offset;
            }
            child.layout(lengthX - width, lengthY - height, lengthX, lengthY);
        }
        viewHeight = lengthY ;
    }

    private int getMargin(int begIndex, int left, int right) {
        int margin = 0;
        int itemNum = 0;
        int count = getChildCount();
        if (begIndex < count) {
            View child = getChildAt(begIndex);
            // Counts how many children fit from begIndex, testing each step with the width of the
            // child last counted. For width 300 and 80-wide children, it counts 3 with left
            // reaching 255, giving (300-255)/3/2 = 7.
            while (left + child.getMeasuredWidth() + VIEW_MARGIN < right && begIndex < count) {
                child = getChildAt(begIndex);
                left += child.getMeasuredWidth() + VIEW_MARGIN;
                itemNum++;
                begIndex++;
            }
            if (itemNum != 0 && count != 0) {
                margin = (right - left) / itemNum / 2;
            }
        }

        return margin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //此处我们并不进行规定前面宽度
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            // A zero spec is UNSPECIFIED, so each child reports its own desired size.
            child.measure(0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // Setting the params here requests a new layout; with no children the height is just 10.
        layoutParams.height = viewHeight + 10;
        this.setLayoutParams(layoutParams);
        super.dispatchDraw(canvas);
    }
}
