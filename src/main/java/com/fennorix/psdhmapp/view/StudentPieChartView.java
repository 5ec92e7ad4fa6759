/*
 * Draws a ring chart of member scores. onDraw paints the page background and sizes a circle from
 * the view's width and its height minus a label band. It then draws a filled disc, one sector per
 * PieMember sized by its share of the summed numbers, a background-coloured centre disc that turns
 * the pie into a ring, a thin outline inside the hole, and finally the chart name centred in the
 * hole. Margin, radius, hollow radius and centre are computed on the first draw while still zero,
 * and later draws reuse them. setData and setPieName store a value and request a redraw. drawArc
 * writes palette colours back into members whose colour is 0.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.psdhmapp.R;

import java.util.List;

/**
 * @Description: 成员得分展示圆环形图形
 * @PackageName: com.fennorix.psdhmapp.view
 */
public class StudentPieChartView extends View {



    private static final String TAG = "PieChartView";

    /**
     * Palette that drawArc cycles through for members without a colour. It is built in a field
     * initializer, so it reads resources before any constructor body runs.
     */
    private int[] arcColos = new int[]{
            getResources().getColor(R.color.gold),  getResources().getColor(R.color.greenyellow)
            ,getResources().getColor(R.color.lightgreen), getResources().getColor(R.color.dodgerblue)
                                    ,getResources().getColor(R.color.freshgreen),  getResources().getColor(R.color.lightskyblue)};
    /**如果需要自定义颜色可以加入构造函数*/
    public StudentPieChartView(Context context) {
        super(context);
        init();
    }

    public StudentPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StudentPieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**绘制数据*/
    private List<PieMember> data = null;

    /**
     * centerX, centerY, radius, hollowRadius and margin use zero to mean "not computed yet";
     * onDraw fills each of them once.
     */
    private int centerX;
    private int centerY = 0 ;
    private float radius = 0f;
    private float hollowRadius = 0f;//空心半径
    private float margin = 0f;//饼图的外边距
    private String pieName = "得分比例";//饼图的名称
    /**
     * Pixels reserved below the circle. They are subtracted from the height both when sizing the
     * radius and when placing the centre and title.
     */
    private int lableHeight = 80;
    private float fontSize = 0f;

    private Paint bgPaint = null;
    private Paint arcPaint = null;
    private Paint textPaint = null;
    public void setPieName(String pieName) {
        this.pieName = pieName;
        postInvalidate();
    }

    /**初始话变量*/
    private void init(){
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(getResources().getColor(R.color.theme_main_blue));
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL_AND_STROKE);


        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.black_overlay));
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawColor(getResources().getColor(R.color.pageBgColor));
        // Margin is 5% of the width and is fixed after the first draw; for example, a width of 400
        // gives 20.
        if (margin == 0f){
            margin = getWidth()*0.05f;
        }
        if (radius == 0f){
            // The circle fits whichever is smaller, the width or the height above the label band.
            // Example: width 400, height 480 and band 80 give 400, which is not below 400, so
            // radius = (400 - 40) / 2 = 180. With height 300 the band leaves 220, so radius = (220
            // - 40) / 2 = 90.
            if ((getHeight()-lableHeight)<getWidth()){
                radius = (getHeight()-lableHeight - margin*2)/2;
            }else {
                radius = (getWidth() - margin*2)/2;
            }
        }else if (radius*2>(getWidth() - margin*2) ){
            radius = (getWidth() - margin*2)/2;
        }else if (((radius*2 + lableHeight)>(getHeight() - margin*2))){
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = (int) (radius*2 + lableHeight + margin*2) ;
            this.setLayoutParams(params);
        }
        if (hollowRadius == 0f){
            // The hole is half the radius, truncated to a whole number; a radius of 180 gives 90.
            hollowRadius = (int)(radius*0.5f);
        }
        if (centerX == 0){
            centerX = getWidth()/2;
        }
        if (centerY == 0){
            centerY = (getHeight() - lableHeight)/2;
        }



        // Title size is hollowRadius / name length * 0.6, truncated and then doubled. With 90 and
        // a four-character name this is 22.5 * 0.6 = 13.5, truncated to 13, giving 26.
        fontSize = scalaFonts((int) ((hollowRadius/pieName.length()*0.6f))*2);

        // Drawing order matters: base disc, sectors over it, then the background-coloured centre
        // disc that hides the sector centres, then the outline at 90% of the hole radius.
        bgPaint.setColor(getResources().getColor(R.color.theme_main_blue));
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE );
        canvas.drawCircle(centerX,centerY,radius,bgPaint);
        drawArc(canvas);
        bgPaint.setColor(getResources().getColor(R.color.pageBgColor));
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(centerX,centerY,hollowRadius,bgPaint);

        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(getResources().getColor(R.color.black_overlay));
        canvas.drawCircle(centerX,centerY,hollowRadius*0.9f,bgPaint);

        drawText(canvas);
        canvas.restore();

    }
    /**绘制文字*/
    public void drawText(Canvas canvas) {
        // The title is centred across the full width and within the height above the label band,
        // so it lines up with the default centerY.
        int x = getWidth();
        int y = getHeight() - lableHeight;
        textPaint.setTextSize(fontSize);
        float tX = (x - getFontlength(textPaint, pieName)) / 2;
        // Baseline = top of the vertically centred text box plus (leading - ascent).
        float tY = (y - getFontHeight(textPaint)) / 2 + getFontLeading(textPaint);
        canvas.drawText(pieName, tX, tY, textPaint);

    }
    /**
     * Description: 绘制扇形.
     * @param canvas
     *
     */
    public void drawArc(Canvas canvas) {
        // rect bounds the whole circle for the sectors. rectText is a concentric square at 60% of
        // the radius, and it carries the sector labels.
        RectF rect = new RectF();
        rect.left = centerX - radius;
        rect.top = centerY - radius;
        rect.right = centerX + radius;
        rect.bottom = centerY + radius;

        RectF rectText = new RectF(); //这个类似于 矩形位置，反映到手机屏幕上
        rectText.left = centerX - (radius - radius*0.4f);
        rectText.top = centerY -  (radius - radius*0.4f);
        rectText.right = centerX + (radius - radius*0.4f);
        rectText.bottom = centerY + (radius - radius*0.4f);


        float currentAngle = 0f;
        if (data != null && !data.isEmpty()) {
            // Each sector sweeps 360 * number / total degrees; numbers 3 and 1 give 270 and 90.
            int total = 0;//数据总数
            for (PieMember member : data) {
                total += member.getNumber();
            }
            int j = 0;
            for (int i = 0; i < data.size(); i++) {
                PieMember member = data.get(i);

                //给每个单独的扇形添加颜色。
                if (member.getColor() == 0) {
                    if (j >= arcColos.length) {
                        j = 0;
                    }
                    member.setColor(arcColos[j++]);
                }

                float angle = 360 * ((float) member.getNumber() / total);//每个占比   圆饼
                arcPaint.setColor(member.getColor());
                // useCenter true closes each arc to the centre, which makes a filled wedge.
                canvas.drawArc(rect, currentAngle, angle, true, arcPaint);

                // 绘制线上文字
                Path path = new Path();
                // The label follows an arc of the inner square over the same angular span.
                // drawTextOnPath starts it 20 px along that arc.
                path.addArc(rectText, currentAngle,angle); //建立一个字体的路径

                Paint citePaint = new Paint();
                citePaint.setTextSize(fontSize * 0.6f);
                citePaint.setStrokeWidth(1);
                citePaint.setColor(getResources().getColor(R.color.black));
                canvas.drawTextOnPath(member.getText(), path,20, 0, citePaint);

                float textX = (getWidth()/data.size() )*i + margin;
                float textY = getHeight() - margin;
                float var = getFontHeight(textPaint)*0.6f;

                // Angles start at 0, the 3 o'clock position, and advance clockwise sector by
                // sector.
                currentAngle += angle;
            }
        }else {
            // With null or empty data, a warning is logged and a single 60° wedge is drawn in the
            // first palette colour as a placeholder.
            Log.w(TAG,"没有可以绘制的数据");

            arcPaint.setColor(arcColos[0]);
            canvas.drawArc(rect,0,60,true,arcPaint);
        }
    }

    /**
     * 字体大小，目前原样返回
     * @param sizeStr
     * @return
     */
    private static float scalaFonts(int sizeStr){
        // Returns the size unchanged.
        return sizeStr;
    }

    // 字宽、字高、字的顶部以上空余部分
    // leading : 字顶部以上除去ascent后剩余的部分
    // ------ 字顶部 ↑ 字底部 --------
    public static float getFontlength(Paint paint, String str) {
        return paint.measureText(str);
    }
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent - ascent is the full glyph height excluding leading.
        return fm.descent - fm.ascent;
    }
    // 文字的baseline到上部线之间的距离
    public static float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // leading - ascent is the distance from the top of the line box to the baseline.
        return fm.leading - fm.ascent;
    }

    /**
     * Description: 设置绘制数据.
     * @param data
     */
    public void setData(List<PieMember> data) {
        // The list itself is kept, not copied, and drawArc later sets colours on its members.
        this.data = data;
        postInvalidate();
    }
    /**
     * Description: 饼图数据
     */

    public static class PieMember {

        private String text = "";
        private int number = 0;
        /**
         * Colour 0 marks a member as unassigned, so drawArc picks a palette colour for it.
         */
        private int color = 0x00;

        public void augment(int b){
            // Adds b to the current number, so counts can be accumulated across calls.
            this.number += b;
        }
        /**名称*/
        public String getText() {
            return text;
        }
        /**名称*/
        public void setText(String text) {
            this.text = text;
        }
        /**值*/
        public int getNumber() {
            return number;
        }
        /**值*/
        public void setNumber(int number) {
            this.number = number;
        }
        /**颜色*/
        public int getColor() {
            return color;
        }
        /**颜色*/
        public void setColor(int color) {
            this.color = color;
        }

    }
}
