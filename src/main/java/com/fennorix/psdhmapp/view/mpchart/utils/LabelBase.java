/*
 * Holds the text size, colour and typeface for chart labels, for label types to extend. The text
 * size is stored after Utils.convertDpToPixel, so getTextSize returns the converted value while
 * setTextSize takes the unconverted one.
 */
package com.fennorix.psdhmapp.view.mpchart.utils;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class LabelBase {

    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;
    private Typeface mTypeface;

    public LabelBase() {
        // Replaces the field's plain 10f starting value with the converted value of 10.
        mTextSize = Utils.convertDpToPixel(10f);
    }

    /**
     * 设置文本的大小
     *
     * @param size
     */
    public void setTextSize(float size) {
        // Clamps the size to 6..16 before conversion; for example, 20 becomes 16 and 4 becomes 6.
        if (size > 16f)
            size = 16f;
        if (size < 6f)
            size = 6f;

        mTextSize = Utils.convertDpToPixel(size);
    }

    /**
     * 返回文本的大小
     *
     * @return
     */
    public float getTextSize() {
        return mTextSize;
    }

    /**
     * 设置要使用的自定义类型
     *
     * @param t
     */
    public void setTypeface(Typeface t) {
        mTypeface = t;
    }

    /**
     * 返回对象的类型
     *
     * @return
     */
    public Typeface getTypeface() {
        return mTypeface;
    }

    /**
     * 设置绘制值的颜色。
     *
     * @param color
     */
    public void setTextColor(int color) {
        this.mTextColor = color;
    }

    /**
     * 为这个DataSet返回值的颜色。
     *
     * @return
     */
    public int getTextColor() {
        return mTextColor;
    }
}
