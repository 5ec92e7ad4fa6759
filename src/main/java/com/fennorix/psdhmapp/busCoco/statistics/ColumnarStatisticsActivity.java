/*
 * Shows a column chart that compares the classes in one exam, with one bar per class. The exam id
 * comes from the launching Intent under "examid", and the ranking type starts at "1" and changes
 * with the radio group. Each load goes through ColumnarStatisticsPresenter, which calls back
 * LoadExamInfoFinsh; that method switches MEmptyView to empty or success and, on success, sets the
 * title and rebuilds the chart. The button opens RoseStatisticsActivity for the same exam and
 * closes this screen.
 */
package com.fennorix.psdhmapp.busCoco.statistics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.view.MEmptyView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 分班考试成绩统计
 */
public class ColumnarStatisticsActivity extends BanhaiActivity implements RadioGroup.OnCheckedChangeListener, IExamInfoSchoolView, View.OnClickListener {
    private ColumnChartView chart;
    private ColumnChartData data;
    private TextView examTitle;
    private ColumnarStatisticsPresenter presenter;
    private RadioGroup examRanking;
    private ImageButton btnRoseS;
    /**
     * The last type requested, kept so that the empty page's retry repeats the same ranking.
     */
    private String rankingType="1";
    private MEmptyView empty_view;
    /**
     * Set once in initView from the "examid" extra; getStringExtra gives null when the extra is
     * absent, and that value is passed on as it is.
     */
    private String examId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_columnar_statistics);
        initView();
    }

    /**
     * The presenter is created before the loadExamData call at the end, which needs it; this first
     * load uses the default type "1".
     */
    private void initView() {
        chart = (ColumnChartView) findViewById(R.id.tongji);
        examTitle=(TextView)findViewById(R.id.exam_name);
        examRanking=(RadioGroup)findViewById(R.id.ranking_rgs);
        examRanking.setOnCheckedChangeListener(this);
        presenter=new ColumnarStatisticsPresenter(this);
        btnRoseS=(ImageButton)findViewById(R.id.but_img_submit);
        btnRoseS.setOnClickListener(this);
        empty_view=(MEmptyView)findViewById(R.id.empty_view);
        empty_view.setBindView(chart);
        empty_view.setOnButtonClickListener(this,"loadExamData");
        examId=getIntent().getStringExtra("examid");
        loadExamData(examId,rankingType);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to a type string: highest_ranking gives "1", average_ranking "2" and
        // minimum_ranking "3". An id not listed does nothing. loading() puts up the wait state
        // before the request goes out.
        switch (checkedId){
            case R.id.highest_ranking:
                empty_view.loading();
                loadExamData(examId,"1");
                break;
            case R.id.average_ranking:
                empty_view.loading();
                loadExamData(examId,"2");
                break;
            case R.id.minimum_ranking:
                empty_view.loading();
                loadExamData(examId,"3");
                break;
        }
    }
    /**
     * Makes one column per class in list order, each with a single bar whose height is the score
     * parsed by Util.toFloat and whose color comes from ChartUtils.pickColor. The x axis gets one
     * AxisValue per column index, labeled with the class name: for example, classes A "85" and B
     * "90" give bars at x 0 and 1, labeled A and B.
     */
    private void generateExamData(ExamInfoSchool examInfoSchool) {

        int numSubcolumns = 1;
        List<ClassExamInfo> classExamInfos=examInfoSchool.getDatas();
        int numColumns =classExamInfos.size();

        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                values.add(new SubcolumnValue(Util.toFloat(classExamInfos.get(i).getScore()), ChartUtils.pickColor()));
            }
            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
            AxisValue aX=new AxisValue(i);
            aX.setLabel(classExamInfos.get(i).getClassName());
            axisValues.add(aX);
        }

        data = new ColumnChartData(columns);

        Axis axisX = new Axis(axisValues);
        Axis axisY = new Axis();
        axisX.setTextColor(Color.BLACK);
        axisY.setTextColor(Color.BLACK);

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        chart.setColumnChartData(data);
    }
    /**
     * Records the type before requesting, so a retry after a failed request still asks for the
     * same ranking.
     */
    private void loadExamData(String examId,String type){
        rankingType=type;
        presenter.loadSchoolClassExaminfoData(examId,type);
    }
    /** The empty page's button: the same exam and ranking type again. */
    private void loadExamData(){
        loadExamData(examId,rankingType);
    }
    @Override
    public void LoadExamInfoFinsh(ExamInfoSchool data) {
        if(data==null){
            empty_view.empty();
        }
        else if(Util.isEmpty(data.getDatas())){
            empty_view.empty();
        }
        else if(data.getDatas().size()==0){
            empty_view.empty();
        }
        else {
            empty_view.success();
            examTitle.setText(data.getExamName());
            generateExamData(data);
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the same exam id to RoseStatisticsActivity and then calls finish, so pressing
        // back does not return to this screen.
        switch (v.getId()){
            case R.id.but_img_submit:
                Intent intent=new Intent(ColumnarStatisticsActivity.this,RoseStatisticsActivity.class);
                intent.putExtra("examid", examId);
                startActivity(intent);
                finish();
            break;
        }
    }
}
