/*
 * Displays the school credits ranking as a list with a summary header. onCreateView builds the
 * views, the adapter and an InteStarPresenter, then requests the current board type at once. The
 * hosting activity later calls presenter(type) to switch between type 1, the day board, and type
 * 2, the total board. Replies come back through InteStarView: fillData swaps in the new rows and
 * rewrites the header for the stored type, and loadfail shows a toast. The first three rows get
 * medal images and a coloured total, and the other rows show their rank number.
 */
package com.fennorix.psdhmapp.busCoco.statistics.integralstar;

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
 * 积分排行榜
 */

public class InteStarFragment  extends BaseFragment implements InteStarView{

    /**
     * Header views whose meaning depends on type. For example, tv_answer_num holds the school name
     * on the day board but yesterday's school credits on the total board.
     */
    private  TextView tv_title;
    private   TextView tv_schoolName;
    private  TextView tv_answer_num;
    private  TextView tv_title1;
    private  TextView tv_item;
    private TextView tv_allnum;
    private TextView tv_title2;

    private ListView listView;
    private List<InteStar> inteStars=new ArrayList<>();
    private MCommonAdapter<InteStar> adapter;
    /**
     * Created in initview, so presenter(int) only works after onCreateView has run.
     */
    private InteStarPresenter presenter=null;
    private LoaderImage loaderImage=null;
    /**
     * Board type of the latest request. fillData reads it to choose the header layout, so
     * presenter(int) sets it before sending the request.
     */
    private  int type=1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview=inflater.inflate(R.layout.fragment_inte_star,null);
        initview(rootview);
        return rootview;
    }

    private void initview(View rootview) {
        tv_title= (TextView) rootview.findViewById(R.id.tv_title);
        tv_schoolName= (TextView) rootview.findViewById(R.id.tv_schoolName);
        tv_answer_num= (TextView) rootview.findViewById(R.id.tv_answer_num);
        tv_title1= (TextView) rootview.findViewById(R.id.tv_title1);
        tv_item= (TextView) rootview.findViewById(R.id.tv_item);
        tv_allnum= (TextView) rootview.findViewById(R.id.tv_allnum);
        tv_title2= (TextView) rootview.findViewById(R.id.tv_title2);
        loaderImage=new LoaderImage(getActivity().getApplication());
        listView= (ListView) rootview.findViewById(R.id.listView);
        adapter=new InteStarAdapter(getActivity(),inteStars);
        listView.setAdapter(adapter);
        presenter=new InteStarPresenter(getActivity(),this);
        presenter(type);
    }
    /**
     * Entry point used by the hosting activity. InteStarPresenter picks the yesterday endpoint for
     * 1 and the total endpoint for 2.
     */
    public  void  presenter(int type)
    {
        this.type=type;
        presenter.creditsYesterdayStat(type);
    }

    private  class InteStarAdapter extends MCommonAdapter<InteStar>
    {

        public InteStarAdapter(Context context, List<InteStar> datas) {
            super(getActivity(), datas, R.layout.item_day_question);
        }

        @Override
        public void convert(ViewHolder viewHelper, InteStar item) {
            TextView tv_num=viewHelper.getView(R.id.tv_num);
            ImageView img_num=viewHelper.getView(R.id.img_num);
            UserHeadImage iv_userface=viewHelper.getView(R.id.iv_userface);
            TextView tv_userName=viewHelper.getView(R.id.tv_userName);
            TextView tv_olddaynum=viewHelper.getView(R.id.tv_olddaynum);
            TextView tv_answernum=viewHelper.getView(R.id.tv_answernum);
            // Positions 0 to 2 get medal images and colours and show the user's total credits. Any
            // other position shows its rank as position plus one, so position 3 shows 4, and its
            // medal is hidden.
            if(getPositon()==0)
            {
                img_num.setBackgroundResource(R.drawable.img_medal_one);
                tv_answernum.setTextColor(getResources().getColor(R.color.first));
                tv_answernum.setText(item.getTotalCreditsNum());
                img_num.setVisibility(View.VISIBLE);
            }else if(getPositon()==1){
                img_num.setBackgroundResource(R.drawable.img_medal_two);
                tv_answernum.setTextColor(getResources().getColor(R.color.two));
                tv_answernum.setText(item.getTotalCreditsNum());
                img_num.setVisibility(View.VISIBLE);
            }else if(getPositon()==2){
                img_num.setBackgroundResource(R.drawable.img_medal_three);
                tv_answernum.setTextColor(getResources().getColor(R.color.three));
                tv_answernum.setText(item.getTotalCreditsNum());
                img_num.setVisibility(View.VISIBLE);
            }else{
                // tv_answernum is cleared in this branch, so a recycled row does not keep the total
                // from an earlier medal row.
                tv_answernum.setText("");
                tv_num.setText(Util.toString(getPositon()+1));
                img_num.setVisibility(View.GONE);
            }
            tv_userName.setText(item.getUserName());
            tv_olddaynum.setText("昨日积分:"+item.getYesterdayCreditsNum());
            // The avatar URL is built from the user ID. The default head image is set when loading
            // starts and again on failure, while the completion and cancellation callbacks do
            // nothing here.
            loaderImage.load(iv_userface, ResBox.resourceUserHead(item.getUserID()), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    ((UserHeadImage)view).setImageResource(R.drawable.def_user);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    ((UserHeadImage)view).setImageResource(R.drawable.def_user);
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

    @Override
    public void loadfail() {
        showToastMessage("加载失败");
    }

    @Override
    public void fillData(List<InteStar> datas, String schoolTotalCreditsStat, String schoolYesterdayCreditsStat) {
        inteStars=datas;
        adapter.setmDatas(inteStars);
        adapter.notifyDataSetChanged();
        if(type==1){
            tv_title.setText("日榜");
            tv_schoolName.setVisibility(View.GONE);
            tv_answer_num.setText(Token.getSchoolName());
            // Calendar.add moves back one day across month and year boundaries, and the MM月dd日
            // pattern formats that date for the header.
            String yesterday = "";
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");
            yesterday =sdf1.format(cal.getTime());
            tv_title1.setText(yesterday);
            // An empty school stat shows as "0" rather than a blank count; the same rule applies
            // to each stat below.
            if(Util.isEmpty(schoolYesterdayCreditsStat))
            {
                tv_allnum.setText("0");
            }else{
                tv_allnum.setText(schoolYesterdayCreditsStat);
            }

            tv_title2.setText("当日积分总计");

        }else if(type==2){
            // The total board shows the school name in its own view, moves yesterday's school
            // credits into tv_answer_num and puts the running total in tv_allnum.
            tv_title.setText("总榜");
            tv_schoolName.setText(Token.getSchoolName());
            tv_schoolName.setVisibility(View.VISIBLE);
            if(Util.isEmpty(schoolYesterdayCreditsStat)){
                tv_answer_num.setText("0");
            }else {
                tv_answer_num.setText(schoolYesterdayCreditsStat);
            }
            tv_title1.setText("昨日积分");
            if(Util.isEmpty(schoolTotalCreditsStat))
            {
                tv_allnum.setText("0");
            }else{
                tv_allnum.setText(schoolTotalCreditsStat);
            }

            tv_title2.setText("累计积分");
        }
    }
}
