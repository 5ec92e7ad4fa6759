/*
 * A flow layout like FixGridLayout but with 2-pixel spacing and no centering. Children are packed
 * from the left edge and wrap when the next one would pass the container width. onMeasure gives
 * children their natural size, onLayout places them and records the bottom of the last row, and
 * dispatchDraw sets the container height to that value plus 10.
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
public class ImageFixGridLayout extends ViewGroup {
    private static final int VIEW_MARGIN = 2;//设置默认间距;

    private int viewHeight = 0;//排列后内容的总高度;

    public ImageFixGridLayout(Context context) {
        super(context);
    }

    public ImageFixGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageFixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int botom) {
        int count = getChildCount();
        int offset = 0;
        int row = 0;
        int lengthX = 0;
        int lengthY = offset;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Adds the child's width and spacing; when this passes the container width, the child
            // starts a new row at x = 2. For example, with a width of 100 and 30-wide children,
            // the rights fall at 32, 64 and 96, and the fourth child wraps to span 2 to 32.
            lengthX += width + VIEW_MARGIN;
            // The row bottom is computed from the current child's height, so the grid is even only
            // when all children share one height. With a height of 30, row 0 spans 2 to 32 and row
            // 1 spans 34 to 64.
            lengthY = (height + VIEW_MARGIN) * row + VIEW_MARGIN + height + offset;

            if (lengthX > right - left) {
                lengthX = width + VIEW_MARGIN;
                row++;
                lengthY = (height + VIEW_MARGIN) * row + VIEW_MARGIN + height + offset;
            }
            child.layout(lengthX - width, lengthY - height, lengthX, lengthY);
        }
        // Stays 0 when there are no children.
        viewHeight = lengthY;
    }

    private int getMargin(int begIndex, int left, int right) {
        int margin = 0;
        int itemNum = 0;
        int count = getChildCount();
        if (begIndex < count) {
            View child = getChildAt(begIndex);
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
            // Measuring with 0 means UNSPECIFIED, so each child takes the size it asks for.
            child.measure(0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // The height is fed back from the last layout pass; setLayoutParams triggers another
        // layout pass.
        layoutParams.height = viewHeight + 10;
        this.setLayoutParams(layoutParams);
        super.dispatchDraw(canvas);
    }
}
