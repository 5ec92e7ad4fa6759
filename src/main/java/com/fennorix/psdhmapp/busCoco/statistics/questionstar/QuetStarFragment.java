/*
 * Shows the school's question-answering leaderboard in a list, either for yesterday (type 1) or
 * overall (type 2). initview builds the adapter around an empty list, creates the presenter and at
 * once requests the current type. The presenter answers through loadfail or fillData. fillData
 * relabels the header from the stored type, gives the adapter the new rows and refreshes the list.
 * presenter(int) uses the presenter created in initview, so it only works once the view has been
 * created.
 */
package com.fennorix.psdhmapp.busCoco.statistics.questionstar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.service.Token;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.MCommonAdapter;
import com.fennorix.psdhmapp.bus.adapter.ViewHolder;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.UserHeadImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 昨日排行
 */
public class QuetStarFragment extends BaseFragment implements QuesStarView {
    /**
     * 标注
     */
    private TextView tv_title_answer;
    private TextView tv_answer_title;//当日回答
    /**
     * 学校名字
     */
    private TextView tv_dayques_schoolname;
    /**
     * 学校当日回答总数
     */
    private TextView tv_allanswer_num;
    private TextView tv_oldday;//日期
    private TextView tv_title;//回答总计
    /**
     * 列表
     */
    private ListView listView;

    private MCommonAdapter<QuesStar> adapter;
    private QuesStarPresenter presenter;
    /**
     * fillData reads this when the response arrives, so it must still match the request that
     * produced the data. Any value other than 1 takes the overall-board branch.
     */
    private int type = 1;//1表示昨日排行榜，2表示总排行榜，默认为昨日排行
    /**
     * Starts empty so the adapter has a list before the first response. fillData replaces the
     * reference instead of filling this list in place.
     */
    private List<QuesStar> quesStars = new ArrayList<>();
    /**
     * Built in initview from the application context. Every row uses it to load that user's
     * avatar.
     */
    private LoaderImage loaderImage = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_day_quet_star, null);
        initview(rootView);
        return rootView;

    }

    private void initview(View rootView) {
        tv_title_answer = (TextView) rootView.findViewById(R.id.tv_title_answer);
        tv_answer_title = (TextView) rootView.findViewById(R.id.tv_answer_title);
        tv_dayques_schoolname = (TextView) rootView.findViewById(R.id.tv_dayques_schoolname);
        tv_allanswer_num = (TextView) rootView.findViewById(R.id.tv_allanswer_num);
        tv_oldday = (TextView) rootView.findViewById(R.id.tv_oldday);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        loaderImage = new LoaderImage(getActivity().getApplication());
        listView = (ListView) rootView.findViewById(R.id.listView);
        // The adapter is attached before the request starts, so the list shows no rows until
        // fillData supplies data.
        adapter = new QuesStarAdapter(getActivity(), quesStars);
        listView.setAdapter(adapter);
        presenter = new QuesStarPresenter(getActivity(), this);
        // Requests the default yesterday board as soon as all views and the presenter exist.
        presenter(type);
    }

    /**
     * 访问网络,1表示昨日排行榜，2表示总排行榜,默认为昨日排行
     */
    public void presenter(int i) {
        // The type is stored before the request so fillData labels the header to match. For
        // example, presenter(2) posts to the overall endpoint, and fillData then shows
        // schoolTotalResultStat and hides the date.
        this.type = i;
        presenter.userYesterdayQuestionResultStat(type);
    }


    @Override
    public void loadfail() {
        showToastMessage("加载失败");
    }

    @Override
    public void fillData(List<QuesStar> datas, String schoolYesterdayResultStat, String schoolTotalResultStat) {

        // Yesterday's board shows the school total for yesterday and the date one day before now.
        if (type == 1) {
            tv_title_answer.setText("个人答疑排行榜");
            tv_answer_title.setText("当日回答");
            tv_title.setText("回答总计:");
            tv_allanswer_num.setText(schoolYesterdayResultStat);
            Calendar cal = Calendar.getInstance();
            // Calendar.add rolls the month and year as needed, so on 03-01 of a non-leap year the
            // label reads 02月28日. Formatting uses the device's default time zone.
            cal.add(Calendar.DATE, -1);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
            String oldday = dateFormat.format(cal.getTime());
            tv_oldday.setText(oldday);
            tv_oldday.setVisibility(View.VISIBLE);
        } else {
            tv_title_answer.setText("个人答疑总榜");
            tv_answer_title.setText("回答总计");
            tv_title.setText("回答总计:");
            tv_allanswer_num.setText(schoolTotalResultStat);
            tv_oldday.setVisibility(View.GONE);
        }
        tv_dayques_schoolname.setText(Token.getSchoolName());
        //填充数据
        quesStars = datas;
        adapter.setmDatas(quesStars);
        adapter.notifyDataSetChanged();

    }


    /**
     * Binds one QuesStar to an item_day_question row. The style of each row depends only on its
     * position in the list.
     */
    private class QuesStarAdapter extends MCommonAdapter<QuesStar> {

        public QuesStarAdapter(Context context, List<QuesStar> datas) {

            super(getActivity(), datas, R.layout.item_day_question);
        }

        @Override
        public void convert(ViewHolder viewHelper, final QuesStar item) {
            TextView tv_num = viewHelper.getView(R.id.tv_num);//编号
            ImageView img_num = viewHelper.getView(R.id.img_num);//图片表示几名
            UserHeadImage iv_userface = viewHelper.getView(R.id.iv_userface);//用户头像
            TextView tv_userName = viewHelper.getView(R.id.tv_userName);//用户名字
            TextView tv_olddaynum = viewHelper.getView(R.id.tv_olddaynum);//昨日回答
            TextView tv_answernum = viewHelper.getView(R.id.tv_answernum);//回答总数

            // Positions 0, 1 and 2 get a medal image and their own colour for the total. Every row
            // shows the total answer count, whatever board is loaded.
            if (getPositon() == 0) {
                //第一名
                img_num.setBackgroundResource(R.drawable.img_medal_one);
                tv_answernum.setTextColor(getResources().getColor(R.color.first));
                tv_answernum.setText(item.getTotalResultNum());
                img_num.setVisibility(View.VISIBLE);

            } else if (getPositon() == 1) {
                //第二名
                img_num.setBackgroundResource(R.drawable.img_medal_two);
                tv_answernum.setTextColor(getResources().getColor(R.color.two));
                tv_answernum.setText(item.getTotalResultNum());
                img_num.setVisibility(View.VISIBLE);
            } else if (getPositon() == 2) {
                //第三名
                img_num.setBackgroundResource(R.drawable.img_medal_three);
                tv_answernum.setTextColor(getResources().getColor(R.color.three));
                tv_answernum.setText(item.getTotalResultNum());
                img_num.setVisibility(View.VISIBLE);
            } else {
                //不是前三名
                tv_num.setText(Util.toString(getPositon() + 1));
                tv_answernum.setTextColor(getResources().getColor(R.color.color_777));
                tv_answernum.setText(item.getTotalResultNum());
                img_num.setVisibility(View.GONE);
            }
            tv_userName.setText(item.getUserName());
            tv_olddaynum.setText("昨日回答:" + item.getYesterdayResultNum());
            // The avatar address is built from the user ID. The default head image is shown while
            // loading and after a failure. Completion and cancellation add nothing here.
            loaderImage.load(iv_userface, ResBox.resourceUserHead(item.getUserID()), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    ((UserHeadImage) view).setImageResource(R.drawable.def_user);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    ((UserHeadImage) view).setImageResource(R.drawable.def_user);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }
}
