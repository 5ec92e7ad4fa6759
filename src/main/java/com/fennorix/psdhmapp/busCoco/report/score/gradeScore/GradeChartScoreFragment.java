/*
 * Draws one line chart of scores for a grade and score type, with one point per ScoreChart in the
 * order received. initView builds the chart and asks ExamScoreInfoPresenter for the grade's
 * scores. The list arrives through fillData, which stores it in Scores and rebuilds the chart
 * data; resetViewport then fits the vertical range to those scores. reloadData repeats the request
 * for a different grade on the same view. Tapping a point opens ClassRankedActivity for that
 * point's exam, sending the grade, the type id, the point's label and the type name.
 */
package com.fennorix.psdhmapp.busCoco.report.score.gradeScore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.report.score.ClassRankedActivity;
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

@SuppressLint("ValidFragment")
public class GradeChartScoreFragment extends BaseFragment implements ISimpleListView<ScoreChart> {


    /**
     * Sets how many styled series generateData builds; at 1, only ChartUtils.COLORS[0] is used.
     */
    private int numberOfLines = 1;
    private int maxNumberOfLines = 4;
    /**
     * Also the minimum number of horizontal slots the viewport spans in resetViewport.
     */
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
    private ExamScoreInfoPresenter presenter=null;

    private LineChartView chart;
    private LineChartData data;

    /**
     * Sentinel starting values, so the first score compared replaces both bounds.
     */
    private int maxnum = Integer.MIN_VALUE;
    private int minnum = Integer.MAX_VALUE;
    private Activity activity;
    private int gradeid;
    private TextView title;
    private String TypeName;
    private Context context;
    private int typeid;


    /**
     * Leaves gradeid and typeid at 0 and TypeName null, so a fragment built this way requests
     * scores for grade 0 and type 0.
     */
    public GradeChartScoreFragment() {

    }

    @SuppressLint("ValidFragment")
    public GradeChartScoreFragment(int gradeid, String TypeName, int typeid) {
        super();
        this.gradeid = gradeid;
        this.TypeName = TypeName;
        this.typeid = typeid;
    }

    /**
     * Ordered scores behind the chart: point j on the x axis is Scores.get(j), which is how a
     * tapped point's index maps back to its exam.
     */
    private List<ScoreChart> Scores;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container , Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rp_class_highest, null);
        initView(view);
        return view;
    }

    private void initView(View view) {

        activity = getActivity();
        context = activity;
        // Starts as an empty list, so a tap before any data arrives hits the empty-list guard
        // rather than a null list.
        Scores=new ArrayList<>();

        chart = (LineChartView) view.findViewById(R.id.lineChartView);
        chart.setOnValueTouchListener(new ValueTouchListener());
        // Generate some random values.
        generateValues();

        // Disable viewport recalculations.
        chart.setViewportCalculationEnabled(false);

        presenter=new ExamScoreInfoPresenter(this);
        // Starts the load; the chart stays empty until fillData supplies the list.
        presenter.loadGradeScore(gradeid,typeid);
    }

    /**
     * Reuses the existing chart view. Only the grade changes, typeid stays the one given at
     * construction, and the new presenter's result again arrives through fillData.
     */
    public void reloadData(int gradeid){
        this.gradeid=gradeid;
        presenter=new ExamScoreInfoPresenter(this);
        presenter.loadGradeScore(gradeid,typeid);
    }
    private void resetViewport() {
        // Fit the viewport height to the score range plus a margin of 10
        final Viewport v = new Viewport(chart.getMaximumViewport());
        // Reset before scanning, so bounds left from an earlier grade's data cannot widen the new
        // range.
        maxnum = Integer.MIN_VALUE;
        minnum = Integer.MAX_VALUE;
        // Each score is converted with Util.toInteger before comparing. For example, scores 62, 75
        // and 90 give a view from bottom 52 to top 100.
        for (int i = 0; i < Scores.size(); i++) {
            if(minnum > Util.toInteger(Scores.get(i).getScore())){
                minnum=Util.toInteger(Scores.get(i).getScore());
            }if(maxnum < Util.toInteger(Scores.get(i).getScore())){
                maxnum=Util.toInteger(Scores.get(i).getScore());
            }
        }
        v.top =maxnum+10;
        v.bottom =minnum-10;
        v.left =0;
        // The view spans at least numberOfPoints (10) slots, x from 0 to 9, and every score:
        // fewer scores leave empty space on the right. A drag across the chart turns the pager's
        // page, so the chart itself is not scrolled.
        v.right= Math.max(numberOfPoints, Scores.size()) -1;
        // Setting both the maximum and the current viewport pins the chart to this range, because
        // initView turned off automatic viewport calculation.
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    /**
     * Builds a point (j, score) and an x-axis label for each index, then installs the data and
     * refits the viewport. Scores must already hold the fetched list.
     */
    private void generateData() {
        List<Line> lines = new ArrayList<Line>();

        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for (int i = 0; i < numberOfLines; ++i) {

            List<PointValue> values = new ArrayList<PointValue>();
            // Carries the previous score's year, so only the first point of each year is labelled:
            // years X, X, Y give the labels X, blank, Y.
            String y="";
            for (int j = 0; j < Scores.size(); ++j) {
                ScoreChart Score=Scores.get(j);
                values.add(new PointValue(j, Score.getScore()));

                if(y.equals(Score.getYear())){
                    axisValues.add(new AxisValue(j).setLabel(""));
                }else{
                    axisValues.add(new AxisValue(j).setLabel(Scores.get(j).getYear()));
                }

               y=Score.getYear();
                lines.add(new Line(values).setHasLabelsOnlyForSelected(true));
            }

            // The styled series shows labels on every point, because hasLabelForSelected is false.
            // It uses circle points and straight, unfilled segments.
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

        Axis axisX =new Axis();
        axisX.setHasLines(true);
        Axis axisY =new Axis().setHasLines(true);

            // The bottom axis uses the per-index year labels built above; the left axis picks its
            // own values, with labels at most two characters wide.
            data.setAxisXBottom(new Axis(axisValues).setHasLines(true));


        data.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(2));



        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(data);
        resetViewport();
    }


    /**
     * The selected point's index is used directly as an index into Scores. lineIndex is not
     * needed, because every point at x index j stands for Scores.get(j).
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {

        /**
         * 选中点跳到内容，随着内容变化
         * @param lineIndex 选中点的第N条线
         * @param pointIndex  选中点的第N个点
         * @param value
         */
        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            Log.d("aaaa","lineIndex--"+lineIndex+"--pointIndex--"+pointIndex);
            // Ignores taps made before any scores have loaded.
            if(Scores.size()==0)return;
            Intent in = new Intent(context, ClassRankedActivity.class);
                in.putExtra("gradeid",gradeid);
                // ExamId and the label come from the score at pointIndex; gradeid is the current
                // one, as updated by reloadData.
                in.putExtra("ExamId",Scores.get(pointIndex).getExamId());
                Log.i("aaaa",typeid+"=======");
                in.putExtra("typeid",typeid);
                in.putExtra("text",Scores.get(pointIndex).getLable());
                in.putExtra("TypeName",TypeName);
                startActivity(in);

        }

        @Override
        public void onValueDeselected() {

        }

    }

    private void generateValues() {
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 100f;
            }
        }
    }
    @Override
    public void fillData(List<ScoreChart> data) {
        // Keeps the presenter's list itself rather than copying it, so both the chart and the tap
        // handler read that list.
        this.Scores=data;
        generateData();
    }
}
