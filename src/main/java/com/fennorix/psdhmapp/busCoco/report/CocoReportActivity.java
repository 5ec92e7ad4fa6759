/*
 * The analysis-report tab screen: it is a menu of four buttons, each opening a grade or class
 * score report or a grade or class three-rate (sanlv) report. onCreate sets the layout and then
 * calls initView, which attaches this activity as the click listener of each button; onClick then
 * maps the button id to the activity to start.
 */
package com.fennorix.psdhmapp.busCoco.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.TabBarActivity;
import com.fennorix.psdhmapp.busCoco.report.sanlv.classSanlv.RepClassSanlvActivity;
import com.fennorix.psdhmapp.busCoco.report.sanlv.gradeSanlv.RepGradeSanlvActivity;
import com.fennorix.psdhmapp.busCoco.report.score.classScore.RepClassScoreActivity;
import com.fennorix.psdhmapp.busCoco.report.score.gradeScore.RepGradeScoreActivity;
import com.fennorix.psdhmapp.busCoco.statistics.ColumnarStatisticsActivity;

/**
 * 分析报告
 *
 */
public class CocoReportActivity extends TabBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coco_report);
        initView();
    }

    /**
     * Only these four ids get this listener, so onClick sees no other buttons from here.
     */
    public void initView() {
        setOnClickListener(R.id.but_class_score, this);
        setOnClickListener(R.id.but_grade_score, this);
        setOnClickListener(R.id.but_grade_sanlv, this);
        setOnClickListener(R.id.but_class_sanlv, this);
    }

    /**
     * Opens ColumnarStatisticsActivity; initView does not bind it, so it runs only when something
     * else calls it with a view.
     */
    public void zhu(View view) {
        Intent intent = new Intent(this, ColumnarStatisticsActivity.class);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.but_grade_score:
                intent = new Intent(this, RepGradeScoreActivity.class);
                startActivity(intent);
                break;
            case R.id.but_class_score:
                intent = new Intent(this, RepClassScoreActivity.class);
                startActivity(intent);
                break;
            case R.id.but_grade_sanlv:
                intent = new Intent(this, RepGradeSanlvActivity.class);
                startActivity(intent);
                break;
            case R.id.but_class_sanlv:
                intent = new Intent(this, RepClassSanlvActivity.class);
                startActivity(intent);
                break;
            // Any other id does nothing.
            default:
                break;
        }
    }
}
