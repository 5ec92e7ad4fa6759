/*
 * Draws one line chart of per-class scores for a single category, picked by typeid (1 highest, 2
 * lowest, 3 average, per the field comments). onCreateView inflates the layout, and initView asks
 * ExamScoreInfoPresenter.loadClassSanlv for data using the id and typeid given to the constructor.
 * The presenter delivers its list through fillData, which replaces classes and calls generateData.
 * generateData builds the points and x-axis labels, and resetViewport then fits the view to the
 * score range. reloadData repeats the request with a new id and the same typeid.
 */
package com.fennorix.psdhmapp.busCoco.report.sanlv.classSanlv;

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
import com.fennorix.psdhmapp.entity.ClassChart;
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

@SuppressLint("ValidFragment")
public class ClassSanlvScoreFragment extends BaseFragment implements ISimpleListView<ClassChart> {

    /**
     * Only one line is drawn; numberOfPoints also sets the minimum x width of the viewport.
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
    private int gradeid;
    private String TypeName;    //分类（最高，最低，平均）
    private int typeid;          //分类id(1:最高，2:最低，3:平均)
    private LineChartView chart;
    private LineChartData data;
    private Activity activity;
    private Context context;
    private List<ClassChart> classes;
    private ExamScoreInfoPresenter presenter = null;
    /**
     * Running bounds for resetViewport; they start at the opposite extremes so the first score
     * replaces both.
     */
    private int maxnum=Integer.MIN_VALUE;
    private int minnum=Integer.MAX_VALUE;
    private TextView title;

    /**
     * The first argument is passed to loadClassSanlv unchanged; RepClassSanlvActivity passes a
     * class id here.
     */
    public ClassSanlvScoreFragment(int gradeid, String TypeName ,int typeid) {
        super();
        this.gradeid =gradeid ;
        this.TypeName = TypeName;
        this.typeid =typeid ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rp_class_highest, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        // context and activity both hold the host activity returned by getActivity.
        context = activity = getActivity();
        classes = new ArrayList<ClassChart>();
        chart = (LineChartView) rootView.findViewById(R.id.lineChartView);
        // The listener's callbacks are empty, so touching a point changes nothing beyond the
        // chart's own behavior.
        chart.setOnValueTouchListener(new ValueTouchListener());
        generateValues();
        presenter = new ExamScoreInfoPresenter(this) ;
        presenter.loadClassSanlv(gradeid,typeid);
    }

    /**
     * 数据刷新
     * @param gradeid 年级ID
     */
    public void reloadData(int gradeid){
        // A new presenter is made for each reload, and typeid stays as the constructor set it; the
        // result arrives through fillData like the first load.
        this.gradeid =gradeid ;
        presenter = new ExamScoreInfoPresenter(this) ;
        presenter.loadClassSanlv(gradeid,typeid);
    }

    /**
     * Example: scores 62..88 give a y range of 52..98; x runs from 0 to at least 9, and further when
     * there are more classes, so every point falls inside the view.
     */
    private void resetViewport() {
        // Viewport height range spans the scores with a margin of 10
        final Viewport v = new Viewport(chart.getMaximumViewport());
        // Resetting here makes each call compute bounds from the current list only. Scores are
        // compared after Util.toInteger, so both bounds are whole numbers.
        maxnum = Integer.MIN_VALUE;
        minnum = Integer.MAX_VALUE;
        for(int i=0 ; i <classes.size(); i++){
            if(minnum > Util.toInteger(classes.get(i).getScore())){
                minnum = Util.toInteger(classes.get(i).getScore());
            }
            if(maxnum < Util.toInteger(classes.get(i).getScore())){
                maxnum = Util.toInteger(classes.get(i).getScore());
            }
        }
        v.top = maxnum + 10;
        v.bottom = minnum - 10;
        v.left = 0;
        v.right = Math.max(numberOfPoints, classes.size()) - 1;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    private void generateData() {
        List<Line> lines = new ArrayList<Line>();
        // There is one x-axis entry per class, at the same x index as its point.
        List<AxisValue> axisValues = new ArrayList<AxisValue>();  //x轴
        for (int i = 0; i < numberOfLines; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();
            String y = "" ;
            for (int j = 0; j < classes.size(); ++j) {
                ClassChart cla =classes.get(j) ;
                values.add(new PointValue(j, cla.getScore()));
                // 同一年份只标注第一个点
                if(y.equals(cla.getYear())){
                    axisValues.add(new AxisValue(j).setLabel(""));
                }else{
                    axisValues.add(new AxisValue(j).setLabel(classes.get(j).getYear()));
                }
                y = cla.getYear();
                lines.add(new Line(values).setHasLabelsOnlyForSelected(true));
            }

            Line line = new Line(values);
            // The color comes from the line index, so with one line it is always
            // ChartUtils.COLORS[0].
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
        // Gives y-axis labels room for two characters.
        data.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(2));
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(data);
        resetViewport();
    }

    /**
     * Fills every cell of the 4 x 10 randomNumbersTab with Math.random() * 100, a value from 0 up
     * to but not including 100.
     */
    private void generateValues() {
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 100f;
            }
        }
    }


    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        }

        @Override
        public void onValueDeselected() {

        }

    }


    /**
     * The incoming list replaces the one from initView, and the chart and viewport are rebuilt
     * from it.
     */
    @Override
    public void fillData(List<ClassChart> datas) {
        classes = datas ;
        generateData();
    }
}
