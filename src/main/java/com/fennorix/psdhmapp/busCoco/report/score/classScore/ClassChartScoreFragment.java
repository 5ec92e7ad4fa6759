/*
 * Draws one class's scores over time as a hellocharts line chart. The constructor stores an id, a
 * label and a type id. initView wires up the chart and asks ExamScoreInfoPresenter for scores, and
 * the presenter delivers a ClassChart list through fillData. generateData turns each item into a
 * point placed at its list index and labels the X axis with the year only where the year changes.
 * It then calls resetViewport, which fits the Y range to the data with a margin of 10 on each
 * side. reloadData repeats the request for another id with the same type id.
 */
package com.fennorix.psdhmapp.busCoco.report.score.classScore;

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

/*
根据一段时间内 某班 成绩变化 绘制折线图
 */
@SuppressLint("ValidFragment")
public class ClassChartScoreFragment extends BaseFragment implements ISimpleListView<ClassChart> {

	private LineChartView chart;
	private Context context;
	private Activity activity;
	private TextView title;
	private LineChartData data;
	/**
	 * The outer loop in generateData builds one series per count, so a single styled line is made.
	 */
	private int numberOfLines = 1;
	private int maxNumberOfLines = 4;
	private int numberOfPoints = 10;

	/**
	 * Sized 4 by 10 from the two counts above and filled by generateValues.
	 */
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
	private ExamScoreInfoPresenter presenter = null;

	/**
	 * maxnum and minnum start at the int extremes so the first score compared replaces both, and
	 * resetViewport resets them before each pass.
	 */
	private int maxnum ;
	private int minnum ;


	private List<ClassChart> classes;
	private int gradeid;
	private String TypeName;
	private int typeid;


	public ClassChartScoreFragment() {
		super();
		maxnum = Integer.MIN_VALUE;
		minnum = Integer.MAX_VALUE;
	}

	/**
	 * The activity passes type ids 1, 2 and 3 here, and each is forwarded to loadClassScore to
	 * choose the series.
	 */
	public ClassChartScoreFragment(int gradeid, String TypeName, int typeid) {
		super();
		maxnum = Integer.MIN_VALUE;
		minnum = Integer.MAX_VALUE;
		this.gradeid = gradeid;
		this.TypeName = TypeName;
		this.typeid = typeid;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_rp_class_highest, null);
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		// context and activity both hold the host activity.
		context = activity = getActivity();
		// Starts empty so the chart has no points until fillData supplies data.
		classes = new ArrayList<>();
		this.chart = (LineChartView) rootView.findViewById(R.id.lineChartView);
		chart.setOnValueTouchListener(new ValueTouchListener());

		generateValues();
		// With automatic viewport calculation off, the visible range comes only from
		// resetViewport.
		chart.setViewportCalculationEnabled(false);
		presenter = new ExamScoreInfoPresenter(this);
		presenter.loadClassScore(gradeid, typeid);
	}

	public void reloadData(int gradeid) {
		this.gradeid = gradeid;
		// Each reload builds a fresh presenter and issues the same request with the new id.
		presenter = new ExamScoreInfoPresenter(this);
		presenter.loadClassScore(gradeid, typeid);
	}

	private void resetViewport() {
		final Viewport v = new Viewport(chart.getMaximumViewport());

		// 按当前数据重新计算分数范围
		maxnum = Integer.MIN_VALUE;
		minnum = Integer.MAX_VALUE;
		for (int i = 0;i<classes.size();i++){
			// Scores are compared as integers via Util.toInteger, e.g. scores 72 and 95 give
			// bottom 62 and top 105 below.
			if(minnum > Util.toInteger(classes.get(i).getScore())){
				minnum = Util.toInteger(classes.get(i).getScore());
			}
			if(maxnum < Util.toInteger(classes.get(i).getScore())){
				maxnum = Util.toInteger(classes.get(i).getScore());
			}
		}

		//设置Y轴顶部
		v.top = maxnum + 10;
		//设置Y轴底部
		v.bottom = minnum -10;
		//设置左部位置
		v.left = 0;
		//设置右边位置
		v.right = Math.max(numberOfPoints, classes.size()) - 1;
		// The maximum viewport is set before the current one so the current range fits inside it.
		chart.setMaximumViewport(v);
		chart.setCurrentViewport(v);
	}

	private void generateData() {
		List<Line> lines = new ArrayList<Line>();
		List<AxisValue> axisValues = new ArrayList<>();
		for (int i = 0; i < numberOfLines; ++i) {

			List<PointValue> values = new ArrayList<PointValue>();
			String y="";
			for (int j = 0; j < classes.size(); ++j) {
				ClassChart cla = classes.get(j);

				// x is the item's index and y its score, so points are evenly spaced whatever
				// their dates.
				values.add(new PointValue(j, cla.getScore()));
				// A year is printed only where it differs from the previous item's, e.g. years A,
				// A, B give labels A, blank, B.
				if(y.equals(cla.getYear())){
					axisValues.add(new AxisValue(j).setLabel(""));
				}else{
					axisValues.add(new AxisValue(j).setLabel(classes.get(j).getYear()));
				}
				y=cla.getYear();
				lines.add(new Line(values).setHasLabelsOnlyForSelected(true));
			}

			Line line = new Line(values);
			// Each line index takes its colour from the library's palette.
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
		axisX.setHasLines(true);
		// The bottom axis uses the year labels built above, with grid lines.
		data.setAxisXBottom(new Axis(axisValues).setHasLines(true));


		// The Y axis labels reserve room for two characters.
		data.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(2));

		data.setBaseValue(Float.NEGATIVE_INFINITY);
		chart.setLineChartData(data);
		// Runs after the new data is set, so the range reflects the classes just loaded.
		resetViewport();
	}

	private void generateValues() {
		for (int i = 0; i < maxNumberOfLines; ++i) {
			for (int j = 0; j < numberOfPoints; ++j) {
				// Values fall in the range 0 up to but not including 100.
				randomNumbersTab[i][j] = (float)Math.random() * 100f;

			}
		}
	}

	@Override
	public void fillData(List<ClassChart> datas) {
		// The list is replaced, not merged, and the chart is rebuilt from it.
		classes = datas;
		generateData();
	}

	//监听折线点
	private class ValueTouchListener implements LineChartOnValueSelectListener {

		/**
		 * Selecting or clearing a point has no effect.
		 */
		@Override
		public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {

		}

		@Override
		public void onValueDeselected() {

		}
	}


}
