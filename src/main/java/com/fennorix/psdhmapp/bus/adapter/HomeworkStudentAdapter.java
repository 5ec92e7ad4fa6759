/*
 * Binds Homework items to item_homework_student_new rows in a list grouped by month. convert fills
 * a subject badge, an icon for the homework kind, the teacher name and avatar, the created and due
 * times, and a done marker. It then decides whether the row starts a new month by comparing its
 * creation month with that of the previous item in getmDatas(). The static formatters render the
 * long values that Util.fromatDateTimeChange1 returns for the creation and deadline strings.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.entity.Homework;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomeworkStudentAdapter extends MCommonAdapter<Homework> {
    LoaderImage userFaceloaderImage;
    private String yearMoth = "";


    public HomeworkStudentAdapter(Context context, List<Homework> datas) {
        super(context, datas, R.layout.item_homework_student_new);
        userFaceloaderImage = new LoaderImage(context, LoaderImage.userHeadImageOptions);
    }

    @Override
    public void convert(ViewHolder viewHelper, final Homework item) {

        String isDone = item.getIsDone();
        TextView tv_subject_type = viewHelper.getView(R.id.tv_subject_type);
        setTextSubjectDrawable(tv_subject_type, item.getSubjectId(), item.getSubjectname());
        ImageView tx_done = viewHelper.getView(R.id.img_done);
        viewHelper.setText(R.id.tx_title, item.getName());
        ImageView homework_stye = viewHelper.getView(R.id.homework_stye);
        // getType values 1 and 0 pick the two kind icons; any other value hides the icon view.
        if(item.getGetType() == 1){
            homework_stye.setBackgroundResource(R.drawable.icon_dian_homewoek);
        }else if(item.getGetType() == 0){
            homework_stye.setBackgroundResource(R.drawable.icon_paper_homework_new);

        }else{
            viewHelper.getView(R.id.homework_stye).setVisibility(View.GONE);
        }
        viewHelper.setText(R.id.tv_bu_name, item.getCreatorName()+"老师");

        RoundImageView imgHead = viewHelper.getView(R.id.img_point);

        userFaceloaderImage.loadWithtouCache(imgHead, ResBox.resourceUserHead(item.getCreator()));
        // The creation time is shown as day plus time and the deadline as a full date. Both
        // strings are passed with the pattern yyyy-MM-dd HH:mm:ss, and the long result goes to a
        // formatter.
        viewHelper.setText(R.id.tx_time, dateToMillionTime2(Util.fromatDateTimeChange1(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss")));
        viewHelper.setText(R.id.tx_delay, "截止时间:" + dateToMillionTime1(Util.fromatDateTimeChange1(item.getJtime(),"yyyy-MM-dd HH:mm:ss")));

        // Month header is shown for the first item and wherever the month changes from the previous item
         viewHelper.getView(R.id.lin_month).setVisibility(View.GONE);
        // Hiding first matters because a recycled row may still show a header. The loop finds the
        // item by id and compares its yyyy-MM string with that of item i-1. So creation months A,
        // A, B put headers on rows one and three only. Each bind scans the whole list, and with
        // duplicate ids any matching index can turn the header on.
        for (int i = 0;i<getmDatas().size();i++) {
            if(i == 0){
                if(getmDatas().get(i).getId().equals(item.getId())){
                    viewHelper.setText(R.id.tv_month, dateToMillionTime3(Util.fromatDateTimeChange1(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss")));
                    viewHelper.getView(R.id.lin_month).setVisibility(View.VISIBLE);
                }

            }else {
                if(item.getId().equals(getmDatas().get(i).getId())){
                    if(!dateToMillionTime3(Util.fromatDateTimeChange1(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss")).equals(dateToMillionTime3(Util.fromatDateTimeChange1(getmDatas().get(i-1).getCreateTime(),"yyyy-MM-dd HH:mm:ss")))){
                        viewHelper.setText(R.id.tv_month, dateToMillionTime3(Util.fromatDateTimeChange1(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
                        viewHelper.getView(R.id.lin_month).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // isDone values 1 and 2 each show the marker with their own icon; any other value hides
        // it.
        if ("1".equals(isDone)) {
            tx_done.setVisibility(View.VISIBLE);
            tx_done.setBackgroundResource(R.drawable.icon_homework_no_finish);
        } else if ("2".equals(isDone)) {
            tx_done.setVisibility(View.VISIBLE);
            tx_done.setBackgroundResource(R.drawable.icon_homework_finish);

        } else {
            tx_done.setVisibility(View.GONE);
        }
    }


    /**
     * Puts the first character of the subject name on the badge, or nothing for an empty name. The
     * background is picked by matching subjectId against a fixed set of ids. The ids are distinct,
     * so at most one branch matches. An unmatched or empty id leaves the background as it was.
     */
    public void setTextSubjectDrawable(TextView textView, String subjectId, String subjectname) {
        if(!"".equals(subjectname) && subjectname.length() >= 1){
            textView.setText(subjectname.substring(0,1));
        }else{
            textView.setText("");
        }

        if(!"".equals(subjectId)){

            if (subjectId.equals("10010")) {
                textView.setBackgroundResource(R.drawable.shape_yu);
            }

            if (subjectId.equals("10011")) {
                textView.setBackgroundResource(R.drawable.shape_shu);
            }

            if (subjectId.equals("10012")) {
                textView.setBackgroundResource(R.drawable.shape_ying);
            }

            if (subjectId.equals("10013")) {
                textView.setBackgroundResource(R.drawable.shape_sheng);
            }

            if (subjectId.equals("10014")) {
                textView.setBackgroundResource(R.drawable.shape_wu);
            }


            if (subjectId.equals("10015")) {
                textView.setBackgroundResource(R.drawable.shape_hua);
            }

            if (subjectId.equals("10016")) {
                textView.setBackgroundResource(R.drawable.shape_di);
            }
            if (subjectId.equals("10017")) {
                textView.setBackgroundResource(R.drawable.shape_li);
            }

            if (subjectId.equals("10018")) {
                textView.setBackgroundResource(R.drawable.shape_zheng);
            }

            if (subjectId.equals("10019")) {
                textView.setBackgroundResource(R.drawable.shape_si);
            }

            if (subjectId.equals("10027")) {
                textView.setBackgroundResource(R.drawable.shape_li_all);
            }

            if (subjectId.equals("10028")) {
                textView.setBackgroundResource(R.drawable.shape_wen_all);
            }

            if (subjectId.equals("10023")) {
                textView.setBackgroundResource(R.drawable.shape_xin);
            }

            if (subjectId.equals("10026")) {
                textView.setBackgroundResource(R.drawable.shape_ke);
            }
        }


    }

    /**
     * Month, 月, day and 24-hour time. Like the other formatters, it builds a new SimpleDateFormat
     * with the default locale and time zone and treats the long as epoch milliseconds.
     */
    public static String dateToMillionTime(long millionTime) {
        SimpleDateFormat dateformat1 = new SimpleDateFormat("MM月dd HH:mm");
        String result = dateformat1.format(millionTime);
        return result;
    }

    /**
     * Four-digit year, month and day with the 年, 月 and 日 characters; used for the deadline.
     */
    public static String dateToMillionTime1(long millionTime) {
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy年MM月dd日");
        String result = dateformat1.format(millionTime);
        return result;
    }


    /**
     * Day with 日 plus 24-hour time; used for the creation time on each row.
     */
    public static String dateToMillionTime2(long millionTime) {
        SimpleDateFormat dateformat1 = new SimpleDateFormat("dd日 HH:mm");
        String result = dateformat1.format(millionTime);
        return result;
    }

    /**
     * Year and month joined by a hyphen. The month-header check compares these strings, so equal
     * output means the same group.
     */
    public static String dateToMillionTime3(long millionTime) {
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM");
        String result = dateformat1.format(millionTime);
        return result;
    }
}
