/*
 * Avatar view. When a bitmap is set, it is scaled and centre-cropped to the view, then drawn with
 * rounded corners over a rounded background square. Without a bitmap it draws the first character
 * of a text on that square, and with neither it draws nothing. Colour and size setters only store
 * values; UserHeadShow (also called by setText) copies them into the paints. Initial values come
 * from styled attributes in init.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.fennorix.android.util.ImageUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;

import java.util.Random;

/**
 * 显示用户头像的组件
 */
public class UserHeadImage extends ImageView {

    private Bitmap bitmap = null;
    private String text   = null;

    private int textColor = Color.WHITE;
    private int BgColor   = Color.GRAY;
    private int radiusDegree = 10;

    /**
     * getWidth() is 0 while fields initialise, so this starts at 0 until init sets a size.
     */
    private int textSize = (int)((getWidth()*0.7f));

    private Paint paintBg = new Paint();
    private Paint pText = new Paint();

    /**
     * Candidate colour resources for setRandomUserHeadBackgroundAndTextColor.
     */
    private Integer[] UserHeadColor = new Integer[]{       //随机头像颜色的候选
            R.color.white,
            R.color.theme_score_1,R.color.theme_score_2,
            R.color.theme_score_3,R.color.theme_score_4,
            R.color.black,R.color.greenyellow,
            R.color.darkorchid,
            R.color.darker_gray,
    };

    /**
     *  初始化的时候应该设置字体大小及字体颜色
     *  这里应该应用自定义的样式属性来进行设置
     * @param context
     */
    public UserHeadImage(Context context) {
        this(context,null);

    }

    public UserHeadImage(Context context, AttributeSet attrs) {
        this(context, attrs,R.attr.UserHeadImageStyle);
    }

    public UserHeadImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The background is a square with the view's width as its side, anchored at the top left.
        RectF oval3 = new RectF(0, 0, getWidth(), getWidth());   // 设置个新的长方形，扫描测量
        if (bitmap != null){
            canvas.drawRoundRect(oval3, radiusDegree, radiusDegree, paintBg);   // 第二个参数是x半径，第三个参数是y半径
            // The stored bitmap is replaced by a copy scaled and centre-cropped to the view size;
            // x and y then centre it, and both are 0 when the sizes match.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap,getWidth(),getHeight());
            int x = 0,y = 0;
            try {
                x = (getWidth()-bitmap.getWidth()) /2;
                y = (getHeight()-bitmap.getHeight())/2;
            }catch (Exception e){

            }

            canvas.drawBitmap(ImageUtil.getRoundedCornerBitmap(bitmap,radiusDegree),x,y,null);

        }else {
            if (!Util.isEmpty(text)) {
                canvas.drawRoundRect(oval3, radiusDegree, radiusDegree, paintBg);
                drawText(canvas);
            }
        }

        canvas.restore();
    }
    /**
     * 获取自定义属性
     * */
    private void init(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserHeadImage);

        // Attribute index 0 is the background colour, 1 the text colour, 2 the text, 3 the text
        // size (default 50) and 4 the corner radius (default 10).
        setUserHeadTextColor(typedArray.getColor(1, Color.WHITE));
        setUserHeadBackgroundColor(typedArray.getColor(0, Color.GRAY));
        text = typedArray.getString(2);
        // The raw attribute text is stored first. setUserHeadText then trims a non-empty value to
        // one character, while null or empty stays as read.
        setUserHeadText(text);
        setUserHeadTextSize(((int) typedArray.getDimension(3, 50)));
        setRadiusDegree((int) typedArray.getDimension(4,10));

        typedArray.recycle();
    }

    //绘制文字
    private void drawText(Canvas canvas) {
        int x = getWidth();
        int y = getHeight();
        float tX = (x - getFontlength(pText, text)) / 2;
        // The same centring as the title in the pie chart: the text box is centred, then shifted
        // by leading - ascent down to the baseline.
        float tY = (y - getFontHeight(pText)) / 2 + getFontLeading(pText);
        canvas.drawText(text, tX, tY, pText);
    }


    /**
     * 设置圆角点 值
     * @param radiusDegree
     */
    public void setRadiusDegree(int radiusDegree) {
        this.radiusDegree = radiusDegree;
    }


    /**
     * 字宽、字高、字的顶部以上空余部分* leading : 字顶部以上除去ascent后剩余的部分
     * 字顶部↑字底部
     *
     * @param paint
     * @return 字宽
     */
    public static float getFontlength(Paint paint, String str) {
        return paint.measureText(str);
    }

    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    // 文字的baseline到上部线之间的距离
    public static float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;
    }

    // 设置图片
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        postInvalidate();
    }
    // 设置图片
    @Override
    public void setImageResource(int resId) {
        // The resource is turned into a bitmap for onDraw to use, instead of going through
        // ImageView's drawable.
        Drawable drawable = this.getResources().getDrawable(resId);
        Bitmap bitmap = ImageUtil.drawableToBitmap(drawable);
        this.bitmap = bitmap;
        postInvalidate();
    }

    /**
     * 设置字体显示尺寸
     * @param diameter
     */


    public void setUserHeadTextSize(int diameter){
        Context c         = getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        int pixelSize     =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, diameter, r.getDisplayMetrics());
        // textSize keeps the value as passed, and it reaches pText only in
        // updateUserHeadTextColor.
        this.textSize = diameter;
    }

    /**
     * 默认截取第一个字符，实际上是"用户姓名""
     * @param text
     */
    public void setUserHeadText(String text) {
        if (!Util.isEmpty(text)) {
            // Only the first character is kept, so "Alice" becomes "A". Null or empty input leaves
            // the previous text in place.
            this.text = text.length() > 1 ? text.substring(0, 1) : text;
        }
    }

    /**
     * 设置没有图片时显示的姓名（取第一个字）并显示
     */
    public void setText(String text) {
        setUserHeadText(text);
        UserHeadShow();
    }

    /**
     * 设置背景色 默认是 浅灰色
     * @param BgColor
     */
    public void setUserHeadBackgroundColor(int BgColor) {
        this.BgColor = BgColor;
    }

    private void updateUserHeadBackgroundColor(){
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setColor(this.BgColor);
        paintBg.setDither(true);
        paintBg.setStyle(Paint.Style.FILL_AND_STROKE);
        paintBg.setAntiAlias(true);
    }

    /**
     * 随机选择 字体色跟背景色 但两者不能相同
     */
    public void setRandomUserHeadBackgroundAndTextColor(){
        int maxNumber = UserHeadColor.length;   //总数
        Random random = new Random();
        // nextInt(maxNumber - 1) yields indices 0 to 7 of the 9 candidates.
        int BgNumber = random.nextInt(maxNumber-1);
        int textNumber = random.nextInt(maxNumber-1);
        // If both picks match, a fixed dark grey background with white text is used so that the
        // text stays distinct.
        if(BgNumber == textNumber){
            this.BgColor    = getResources().getColor(R.color.darker_gray);
            this.textColor = getResources().getColor(R.color.white);
        }else{
            this.BgColor    =  getResources().getColor(UserHeadColor[BgNumber]);
            this.textColor = getResources().getColor(UserHeadColor[textNumber]);
        }

        // Index 0 as background is replaced by dark grey, even when the text got another colour.
        if( BgNumber == 0 ){
            this.BgColor = getResources().getColor(R.color.darker_gray);
        }
    }

    /**
     * 显示用户头像  在调用 setRandomUserHeadBackgroundAndTextColor()方法后使用此方法，显示头像
     */

    public void UserHeadShow(){
        // Pushes the stored background colour, text colour and size into the paints, then requests
        // a redraw.
        updateUserHeadBackgroundColor();
        updateUserHeadTextColor();

        invalidate(); //刷新；
    }

    public void setUserHeadTextColor(int textColor) {
        this.textColor = textColor;
    }

    private void updateUserHeadTextColor(){
        pText.setColor(this.textColor);
        pText.setAntiAlias(true); // 设置画笔为抗锯齿
        pText.setFilterBitmap(true); // 设置图片
        pText.setTextSize(textSize);
        pText.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    private static float scalaFonts(int sizeStr) {
        // Returns the size unchanged.
        return sizeStr;
    }
}
