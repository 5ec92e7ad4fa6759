/*
 * Shows one exam's school statistics as a rose chart and lets the user switch the ranking type.
 * Requests go through ColumnarStatisticsPresenter with the exam ID and a ranking type string.
 * Results return through LoadExamInfoFinsh, which moves MEmptyView between its empty and success
 * states. The top button replaces this screen with ColumnarStatisticsActivity for the same exam.
 */
package com.fennorix.psdhmapp.busCoco.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.view.MEmptyView;
import com.fennorix.psdhmapp.view.RoseStatisticsView;

public class RoseStatisticsActivity extends BanhaiActivity implements
        RadioGroup.OnCheckedChangeListener,
        IExamInfoSchoolView, View.OnClickListener {
    private RoseStatisticsView roseCaky;
    private RadioGroup examRanking;
    /**
     * Last requested ranking type, "1", "2" or "3"; the no-argument retry overload reuses it.
     */
    private String rankingType = "1";
    private ColumnarStatisticsPresenter presenter;
    private TextView examTitle;
    private String examId = "";
    private ImageButton btnRoseS;
    private MEmptyView empty_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rose_statistics);
        initView();
    }

    private void initView() {
        roseCaky = (RoseStatisticsView) findViewById(R.id.rose_statistics);
        examTitle = (TextView) findViewById(R.id.exam_name);
        presenter = new ColumnarStatisticsPresenter(this);
        btnRoseS = (ImageButton) findViewById(R.id.but_img_submit);
        btnRoseS.setOnClickListener(this);
        empty_view = (MEmptyView) findViewById(R.id.empty_view);
        empty_view.setBindView(roseCaky);
        // The retry handler is given as the method name string, so it has to match the no-argument
        // loadExamData below.
        empty_view.setOnButtonClickListener(this, "loadExamData");
        // Replaces the "" default; getStringExtra returns null when the intent carries no "examid"
        // extra.
        examId = getIntent().getStringExtra("examid");
        examRanking = (RadioGroup) findViewById(R.id.ranking_rgs);
        examRanking.setOnCheckedChangeListener(this);
        presenter = new ColumnarStatisticsPresenter(this);
        loadExamData(examId,rankingType);
    }
    @Override
    public void LoadExamInfoFinsh(ExamInfoSchool data) {
        if(data==null)
        {
            empty_view.empty();
            return;
        }
        if(Util.isEmpty(data.getDatas1())){
            empty_view.empty();
            return;
        }
        if(data.getDatas1().size()==0){
            empty_view.empty();
            return;
        }
        empty_view.success();
        examTitle.setText(data.getExamName());
        roseCaky.setDatas(data.getDatas1());
    }
    private void loadExamData(String examId, String examType)
    {
        // Stored before the request, so a retry from the empty view repeats the type last chosen,
        // even if that request failed.
        rankingType = examType;
        presenter.loadSchoolClassExaminfoData2(examId,examType);
    }
    /** The empty page's button: the same exam and ranking type again. */
    private void loadExamData()
    {
        loadExamData(examId, rankingType);
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio buttons map to ranking types: minimum to "3", excellent to "1", pass to "2". Each
        // one shows the loading state before requesting.
        switch (checkedId) {
            case R.id.minimum_ranking: //找出最低分同学
                empty_view.loading();
                loadExamData(examId, "3");
                break;
            case R.id.excellent_ranking: //找出优秀同学
                empty_view.loading();
                loadExamData(examId, "1");
                break;
            case R.id.pass_ranking: //找出合格同学
                empty_view.loading();
                loadExamData(examId, "2");
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.but_img_submit:
                Intent intent = new Intent(this, ColumnarStatisticsActivity.class);
                intent.putExtra("examid", examId);
                startActivity(intent);
                // finish() removes this screen, so the columnar screen takes its place rather than
                // stacking on top of it.
                finish();
                break;
        }
    }
}
