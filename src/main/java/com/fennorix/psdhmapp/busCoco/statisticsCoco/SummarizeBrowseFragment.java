/*
 * Shows summary statistics for one school exam in one of two layouts. With no subject chosen it
 * shows a horizontally scrolling table: one row per colData label and one column per returned
 * subject. With a subject chosen it shows circle graphs of attendance, scores and rates for the
 * first returned record. Every request goes through the presenter with the current classId and
 * subjectId. The presenter's callback finishExamOverview reads showId to decide which layout to
 * fill. accordingToIndexShowLyout and initLoad touch views found in initView, so they must run
 * only after onCreateView.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.view.CustomScrollView;
import com.fennorix.psdhmapp.view.MEmptyView;
import com.fennorix.psdhmapp.view.SummarizeCircleView;
import com.fennorix.psdhmapp.view.SummarizeSamllCircleView;

import java.util.ArrayList;
import java.util.List;

public class SummarizeBrowseFragment extends BaseFragment implements ISummarizeBrowseView {

    /**
     * Measured once in onCreate; every table cell is one fifth of this width, so five columns fit
     * on screen at a time.
     */
    private int mScreenWidth;
    /**
     * Height of every table row and cell, in pixels, taken from a dimension resource.
     */
    private int itemHeight;

    private CustomScrollView mCustomscrollView;
    private LinearLayout llClassResults;
    private View vOnlySubject;
    private SummarizeCircleView summarizeCircleView;
    private TextView tvExamPeopleNumber,tvNoexamPeopleNumber;
    private SummarizeSamllCircleView scExamScoreHighest,scExamScoreAverage,scExamScorelow;
    private TextView tvHeightScore,tvAverageScore,tvLowScore;
    private SummarizeSamllCircleView scExamExcellentProbability,scExamPassProbability,scExamFluxLowProbability;
    private TextView tvExcellentProbability,tvPassProbability,tvFluxLowProbability;

    /**
     * The class and subject filters are sent with every request; the empty-view retry reuses their
     * current values.
     */
    private String subjectId = "";
    private String classId = "";
    /**
     * Taken from the fragment arguments in onCreate and never changed afterwards.
     */
    private String schoolExamId = "";

    /**
     * Row labels of the table; the position of each label must match the case number in
     * finishExamOverview's switch that fills that row.
     */
    private String[] colData = {"学科", "满分", "实考人数", "缺考人数", "平均分", "最高分", "最低分", "优良率", "优良人数", "及格率", "不及格人数", "低分率", "低分人数", "分数线", "上线人数"};
    private SummarizeBrowsePresenter presenter;
    /**
     * 1 selects the table layout and 2 selects the single-subject graphs; it is read when the
     * response arrives, not when the request is sent.
     */
    private int showId = 1;
    private int index = 1;

    private MEmptyView  empty_view = null;
    private View relDataView = null;

    /**
     * Holds one String array per colData row; finishExamOverview rebuilds it and loadDtaAfterShow
     * reads it.
     */
    private List<String[]> changeList = new ArrayList<String[]>();
    /**
     * Records kept for graph mode; only the first one is drawn.
     */
    private List<ExamOverview> examOverviews = new ArrayList<ExamOverview>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Width in physical pixels of the default display, not of this fragment's container.
        mScreenWidth =  displayMetrics.widthPixels;
        itemHeight = (int) getActivity().getResources().getDimension(R.dimen.DIMEN_61PX);
        // The hosting code must pass arguments that contain schoolExamId.
        schoolExamId = getArguments().getString("schoolExamId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summarize_browse, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化数据
     * @param view
     */
    private void initView(View view) {
        // Created before the load at the end of this method, which depends on it.
        presenter = new SummarizeBrowsePresenter(this);
        empty_view = (MEmptyView) view.findViewById(R.id.empty_view);
        relDataView = view.findViewById(R.id.rel_datas);
        empty_view.setBindView(relDataView);
        empty_view.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reloads with whatever class and subject are selected now, not with the
                // initial empty filters.
                empty_view.loading();
                load(classId,subjectId);
            }
        });
        mCustomscrollView = (CustomScrollView) view.findViewById(R.id.my_customscrollView);
        llClassResults = (LinearLayout) view.findViewById(R.id.ll_class_results_show);
        vOnlySubject = view.findViewById(R.id.ll_only_subject_statistics);
        summarizeCircleView = (SummarizeCircleView) view.findViewById(R.id.my_view_summarizecircle);
        tvExamPeopleNumber = (TextView) view.findViewById(R.id.tv_exam_people_number);//考试人数
        tvNoexamPeopleNumber = (TextView) view.findViewById(R.id.tv_noexam_people_number);
        scExamScoreHighest = (SummarizeSamllCircleView) view.findViewById(R.id.my_view_highest_score);
        scExamScoreAverage = (SummarizeSamllCircleView) view.findViewById(R.id.my_view_average_score);
        scExamScorelow = (SummarizeSamllCircleView) view.findViewById(R.id.my_view_low_score);
        tvHeightScore = (TextView) view.findViewById(R.id.tv_height_score);
        tvAverageScore = (TextView) view.findViewById(R.id.tv_average_score);
        tvLowScore = (TextView) view.findViewById(R.id.tv_low_score);
        scExamExcellentProbability = (SummarizeSamllCircleView) view.findViewById(R.id.my_view_excellent_probability);
        scExamPassProbability = (SummarizeSamllCircleView) view.findViewById(R.id.my_view_pass_probability);
        scExamFluxLowProbability = (SummarizeSamllCircleView) view.findViewById(R.id.my_view_fluxLow_probability);
        tvExcellentProbability = (TextView) view.findViewById(R.id.tv_excellent_probability);
        tvPassProbability = (TextView) view.findViewById(R.id.tv_pass_probability);
        tvFluxLowProbability = (TextView) view.findViewById(R.id.tv_fluxLow_probability);
        // Both ids are still empty and showId is 1, so the first response fills the table.
        load(classId, subjectId);
    }
     
    /**
     * Index 1 changes only the class filter and keeps the current layout. Index 2 changes the
     * subject filter and switches the layout: an empty id gives the table (showId 1), any other id
     * gives the graphs (showId 2). Any other index is stored and nothing else happens.
     */
    public void accordingToIndexShowLyout(int index,String dataId){
        this.index = index;
        if(index == 1){
            classId = dataId;
            load(classId,subjectId);
        }else if(index == 2){
            subjectId = dataId;
            // showId is set before load so that finishExamOverview builds the matching layout when
            // the data comes back.
            if ("".equals(dataId)) {
                showId = 1;
                mCustomscrollView.setVisibility(View.VISIBLE);
                vOnlySubject.setVisibility(View.GONE);
            } else {
                showId = 2;
                mCustomscrollView.setVisibility(View.GONE);
                vOnlySubject.setVisibility(View.VISIBLE);
            }
            load(classId, subjectId);
        }
    }
    
    /**
     * Resets both filters and returns to the table layout, then requests the whole exam again.
     */
    public void initLoad(){
        classId = "";
        subjectId = "";
        showId = 1;
        mCustomscrollView.setVisibility(View.VISIBLE);
        vOnlySubject.setVisibility(View.GONE);
        presenter.loadExamReportBase(schoolExamId,classId,subjectId);
    }

    public void load(String classId,String subjectId){
        presenter.loadExamReportBase(schoolExamId,classId,subjectId);
    }
     

    /**
     * Fills the graphs from examOverviews.get(0) only; the method does nothing when the list is
     * empty.
     */
    public void loadCakyDataAfterShow(){
        if (examOverviews.size() > 0 ){
            ExamOverview examOverview = examOverviews.get(0);
            if(examOverview != null){
                // The attendance circle receives the real and missing counts as integers, and the
                // same values are printed beside it.
                summarizeCircleView.examPeopleCountingSetGraph(Util.toInteger(examOverview.getRealNumber()),Util.toInteger(examOverview.getMissNumber()));
                tvExamPeopleNumber.setText("实考人数" + Util.toInteger(examOverview.getRealNumber()) + "人");
                tvNoexamPeopleNumber.setText("缺考人数" + Util.toInteger(examOverview.getMissNumber()) + "人");

                int fullScore = Util.toInteger(examOverview.getFullScore());
                int maxScore = Util.toInteger(examOverview.getMaxScore());
                int avgScore = Util.toInteger(examOverview.getAvgScore());
                int minScore = Util.toInteger(examOverview.getMinScore());
                // Each small circle is drawn with the full score as its maximum and the statistic
                // as its value.
                scExamScoreHighest.examScoreSetGraph(fullScore,maxScore);
                scExamScoreAverage.examScoreSetGraph(fullScore,avgScore);
                scExamScorelow.examScoreSetGraph(fullScore,minScore);
                tvHeightScore.setText("" + maxScore);
                tvAverageScore.setText("" + avgScore);
                tvLowScore.setText("" + minScore);

                // Rates are read as fractions, scaled to percent and truncated by the cast; for
                // example, "0.856" becomes 85.6 and then 85.
                int goodRate = (int)(Util.toFloat(examOverview.getGoodRate() )* 100);
                int passRate = (int)(Util.toFloat(examOverview.getPassRate() )* 100);
                int lowScoreRate = (int)(Util.toFloat(examOverview.getLowScoreRate() )* 100);
                // The maximum is 100 because the values are now percentages.
                scExamExcellentProbability.examScoreSetGraph(100,goodRate);
                scExamPassProbability.examScoreSetGraph(100,passRate);
                scExamFluxLowProbability.examScoreSetGraph(100,lowScoreRate);
                tvExcellentProbability.setText(goodRate + "%");
                tvPassProbability.setText(passRate + "%");
                tvFluxLowProbability.setText(lowScoreRate + "%");
            }
        }
    }
    /**
     * Builds one horizontal LinearLayout per colData row and one TextView per cell, then appends
     * each row to llClassResults.
     */
    public void loadDtaAfterShow(){
        if(llClassResults != null){
            for (int i = 0;i < colData.length;i++)  {
                LinearLayout mLl = new LinearLayout(getActivity());
                mLl.setOrientation(LinearLayout.HORIZONTAL);
                // Row 0 is the header colour; after it, even rows are grey and odd rows are white,
                // which gives striped rows.
                if (i == 0) {
                    mLl.setBackgroundColor(Color.parseColor("#c1e8fb"));
                } else if (i % 2 == 0) {
                    mLl.setBackgroundColor(Color.parseColor("#e7e7e7"));
                } else {
                    mLl.setBackgroundResource(R.color.white);
                }
                // The row width is colData.length times a fifth of the screen, whatever the number
                // of subjects; for example, 15 * 1080 / 5 gives 3240 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(colData.length * mScreenWidth / 5, itemHeight);
                mLl.setLayoutParams(layoutParams);
                // changeList must already hold colData.length rows; finishExamOverview fills it
                // before it calls this method.
                String[] lineData = changeList.get(i);
                for (int j = 0;j < lineData.length; j++) {
                    TextView mTextView = new TextView(getActivity());
                    mTextView.setTextColor(Color.BLACK);
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(mScreenWidth / 5,itemHeight);
                    // The label cell in column 0 is vertically centred only; data cells are
                    // centred both ways.
                    if (j == 0) {
                        mTextView.setText(lineData[j]);
                        mTextView.setGravity(Gravity.CENTER_VERTICAL);
                    }else{
                        mTextView.setText(lineData[j]);
                        mTextView.setGravity(Gravity.CENTER);
                    }
                    mLl.addView(mTextView);
                    // The layout params are set after addView and still replace the default ones
                    // the view received when it was added.
                    mTextView.setLayoutParams(mLayoutParams);
                }
                llClassResults.addView(mLl);
            }
        }
    }

    /**
     * 加载到数据
     * @param datas
     */
    @Override
    public void finishExamOverview(List<ExamOverview> datas){
        // Both a null list (which the presenter sends on failure) and an empty list switch the
        // empty view to its empty state.
        if (datas != null && datas.size() > 0) {
            empty_view.success();
            if(showId == 1){
                // Old rows and views are cleared so that a reload replaces the table instead of
                // adding rows below it.
                changeList.clear();
                llClassResults.removeAllViews();
                for (int i = 0;i < colData.length;i++){
                    // Each row holds the label plus one cell per record; for example, 3 subjects
                    // give 4 cells.
                    String[] lineDatas = new String[datas.size() + 1];
                    for(int j = 0; j< datas.size() + 1; j++){
                        if(j == 0 ){//第一列
                            lineDatas[0] = colData[i];
                        }else{
                            // The table is transposed: row i shows the field picked by case i, and
                            // column j shows record j - 1.
                            switch (i){
                                case 0:lineDatas[j] = datas.get(j - 1).getSubjectName();break;
                                case 1:lineDatas[j] = datas.get(j - 1).getFullScore();break;
                                case 2:lineDatas[j] = datas.get(j - 1).getRealNumber();break;
                                case 3:lineDatas[j] = datas.get(j - 1).getMissNumber();break;
                                case 4:lineDatas[j] = datas.get(j - 1).getAvgScore();break;
                                case 5:lineDatas[j] = datas.get(j - 1).getMaxScore();break;
                                case 6:lineDatas[j] = datas.get(j - 1).getMinScore();break;
                                case 7:lineDatas[j] = datas.get(j - 1).getGoodRate();break;
                                case 8:lineDatas[j] = datas.get(j - 1).getGoodNum();break;
                                case 9:lineDatas[j] = datas.get(j - 1).getPassRate();break;
                                case 10:lineDatas[j] = datas.get(j - 1).getNoPassNum();break;
                                case 11:lineDatas[j] = datas.get(j - 1).getLowScoreRate();break;
                                case 12:lineDatas[j] = datas.get(j - 1).getLowScoreNum();break;
                                case 13:lineDatas[j] = datas.get(j - 1).getBorderlineOne();break;
                                case 14:lineDatas[j] = datas.get(j - 1).getOverLineNum();break;
                            }
                        }
                    }
                    changeList.add(lineDatas);
                }
                // The scroll view gets the label column plus one column per subject; with 1080 px
                // and 3 subjects this is 216 * 4 = 864.
                mCustomscrollView.setChildRealWidth(mScreenWidth/5 * (datas.size() + 1));
                loadDtaAfterShow();
            }else if(showId == 2){
                // A copy of the records is kept so that the graphs can be drawn from this
                // fragment's own list.
                examOverviews.clear();
                examOverviews.addAll(datas);
                loadCakyDataAfterShow();
            }
        }else{
            empty_view.empty();
        }
    }
}
