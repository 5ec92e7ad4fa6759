/*
 * Only the height measure is changed; columns and width stay the GridView default.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView for picture grids inside scrolling screens and list rows: it takes the full height of all its rows and
 * does not scroll by itself.
 */
public class TagsGridView extends GridView {

    public TagsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge limit makes the grid measure every row. The shift keeps the size
        // inside a MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
