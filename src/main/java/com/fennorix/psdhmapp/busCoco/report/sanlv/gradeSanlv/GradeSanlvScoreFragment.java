/*
 * Draws a line chart of one grade's scores for one type id, with one point per ScoreChart entry.
 * initView binds the chart and asks an ExamScoreInfoPresenter to load data for gradeid and typeid.
 * The presenter answers through fillData, which replaces Scores and calls generateData.
 * generateData builds the lines and x-axis labels, then calls resetViewport to fit the view to
 * those scores. reloadData runs the same load again for a new grade and keeps the typeid given at
 * construction.
 */
package com.fennorix.psdhmapp.busCoco.report.sanlv.gradeSanlv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.entity.ScoreChart;
import com.fennorix.psdhmapp.presenter.ExamScoreInfoPresenter;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * The suppression covers the constructor that takes arguments; Android recreates fragments only
 * through the empty one, which leaves gradeid and typeid at 0 and TypeName null.
 */
@SuppressLint("ValidFragment")
public class GradeSanlvScoreFragment extends BaseFragment implements ISimpleListView<ScoreChart> {

    private Context context;
    private Activity activity;
    /**
     * Holds whatever list the presenter last passed to fillData; before that it is the empty list
     * made in initView.
     */
    private List<ScoreChart> Scores;
    private int gradeid;
    private String TypeName;
    private int typeid;

    public GradeSanlvScoreFragment() {
    }

    public GradeSanlvScoreFragment(int gradeid, String TypeName, int typeid) {
        this.gradeid = gradeid;
        this.TypeName = TypeName;
        this.typeid = typeid;
    }

    private LineChartView chart;
    private LineChartData data;
    /**
     * One line is drawn: generateData loops numberOfLines times and picks ChartUtils.COLORS[i] by
     * that index.
     */
    private int numberOfLines = 1;
    private int maxNumberOfLines = 4;
    private int numberOfPoints = 10;

    float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];

    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    private TextView title;
    private ExamScoreInfoPresenter presenter = null;
    /**
     * These sentinels make the first score compared in resetViewport replace both; resetViewport
     * sets them back on every call.
     */
    private int maxnum = Integer.MIN_VALUE;
    private int minnum = Integer.MAX_VALUE;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rp_class_highest, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        context = activity = getActivity();
        Scores = new ArrayList<>();
        chart = (LineChartView) rootView.findViewById(R.id.lineChartView);
        chart.setOnValueTouchListener(new ValueTouchListener());
        generateValues();
        // With automatic calculation off, new data does not refit the chart, so the range comes
        // only from resetViewport after each fillData.
        chart.setViewportCalculationEnabled(false);
        presenter = new ExamScoreInfoPresenter(this);
        // The result arrives through fillData, which draws the chart.
        presenter.loadGradeSanlv(gradeid, typeid);

    }

    /**
     * Depends on initView having run, because fillData draws into chart.
     */
    public void reloadData(int gradeid) {
        this.gradeid = gradeid;
        presenter = new ExamScoreInfoPresenter(this);
        presenter.loadGradeSanlv(gradeid, typeid);
    }


    private void resetViewport() {
        final Viewport v = new Viewport(chart.getMaximumViewport());
        // fit the range to the current scores only
        minnum = Integer.MAX_VALUE;
        maxnum = Integer.MIN_VALUE;
        for (int i = 0; i < Scores.size(); i++) {
            if (minnum > Util.toInteger(Scores.get(i).getScore())) {
                minnum = Util.toInteger(Scores.get(i).getScore());
            }
            if (maxnum < Util.toInteger(Scores.get(i).getScore())) {
                maxnum = Util.toInteger(Scores.get(i).getScore());
            }
        }
        // Adds ten units of padding above and below, e.g. scores 60, 75 and 90 give bottom 50 and
        // top 100.
        v.top = maxnum + 10;
        v.bottom = minnum - 10;
        v.left = 0;
        // The x range covers at least numberOfPoints - 1 (9) and grows with Scores.size(), so
        // every point falls inside the view.
        v.right = Math.max(numberOfPoints, Scores.size()) - 1;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    private void generateData() {
        List<Line> lines = new ArrayList<Line>();
        List<AxisValue> axisValues = new ArrayList<>();
        for (int i = 0; i < numberOfLines; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();
            String y = "";
            for (int j = 0; j < Scores.size(); j++) {
                ScoreChart Score = Scores.get(j);
                // x is the list index and y is the score, so points are evenly spaced whatever
                // their years.
                values.add(new PointValue(j, Score.getScore()));
                // only label the first point of each year on the x axis
                if (y.equals(Score.getYear())) {
                    // For example, years A, A, B give the labels A, empty, B.
                    axisValues.add(new AxisValue(j).setLabel(""));
                } else {
                    axisValues.add(new AxisValue(j).setLabel(Scores.get(j).getYear()));
                }
                y = Score.getYear();
                lines.add(new Line(values).setHasLabelsOnlyForSelected(true));
            }
            // The styled line is added after the inner loop; with hasLabelForSelected false,
            // setHasLabels(true) shows a value label at every point.
            Line line = new Line(values);
            line.setColor(ChartUtils.COLORS[i]);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(true);
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            lines.add(line);
        }
        data = new LineChartData(lines);

        Axis axisX = new Axis();

        Axis axisY = new Axis().setHasLines(true);

        data.setAxisXBottom(new Axis(axisValues).setHasLines(true));
        // Y-axis labels are limited to two characters of width.
        data.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(2));

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(data);
        // Runs after the data is set, so the viewport fitted to Scores is the one the chart keeps.
        resetViewport();
    }

    /**
     * Registered in initView; both callbacks are empty, so touching a point triggers nothing.
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        }

        @Override
        public void onValueDeselected() {

        }
    }

    private void generateValues() {
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                // Each entry falls in the range 0 inclusive to 100 exclusive.
                randomNumbersTab[i][j] = (float) Math.random() * 100f;
            }
        }
    }

    @Override
    public void fillData(List<ScoreChart> datas) {
        // The list replaces the old one instead of being added to it, so each call rebuilds the
        // whole chart.
        Scores = datas;
        generateData();
    }
}
