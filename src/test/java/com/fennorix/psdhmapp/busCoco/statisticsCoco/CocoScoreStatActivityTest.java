/*
 * Tests for CocoScoreStatActivity, a grade's exam statistics, and the column and rose screens it
 * opens. open sets the screen and list fields that curves and the list clicks use, so every test
 * calls it first. curves reads each line of the combo chart as its Y values, and pick taps a row
 * of the latest list dialog. The empty-page test stops the server to reach the screens' empty
 * pages and then starts a new one for the refresh.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busCoco.statistics.ClassExamProbabilityInfo;
import com.fennorix.psdhmapp.busCoco.statistics.ColumnarStatisticsActivity;
import com.fennorix.psdhmapp.busCoco.statistics.RoseStatisticsActivity;
import com.fennorix.psdhmapp.view.RoseStatisticsView;

import java.util.LinkedHashSet;
import java.util.Set;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

public class CocoScoreStatActivityTest extends AppTestCase {

	private CocoScoreStatActivity screen;
	private ListView list;

	private void open() {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		screen = start(CocoScoreStatActivity.class);
		list = screen.findViewById(R.id.listView);
		waitFor("the first grade's exams", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
	}

	/** The curves drawn, each as its points' values. */
	private String curves() {
		// A LinkedHashSet keeps the draw order but drops a repeated curve, so two identical lines
		// would show only once.
		Set<String> lines = new LinkedHashSet<>();
		for (Line line : ((ComboLineColumnChartView) screen.findViewById(R.id.lineChartView)).getComboLineColumnChartData()
				.getLineChartData().getLines()) {
			StringBuilder sb = new StringBuilder();
			for (PointValue p : line.getValues()) {
				// Float values print with a decimal, such as 229.0 or 233.8.
				sb.append(p.getY()).append(' ');
			}
			lines.add(sb.toString().trim());
		}
		return String.join("|", lines);
	}

	/** Taps the row at position of the list dialog on screen. */
	private void pick(int position) {
		// The dialog opens after the click, so it is waited for before its list is read.
		waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		shadowOf(rows).performItemClick(position);
	}

	@Test
	public void scoreAndRateCurvesOfAGrade() {
		open();
		assertEquals("一年级", ((TextView) screen.findViewById(R.id.tv_grade_name)).getText());
		// There are three curves of four exams each: highest, lowest and average.
		assertEquals("277.0 285.0 267.0 266.0|118.0 143.0 163.0 131.0|229.0 233.8 234.6 232.5", curves());

		click(screen, R.id.rb_half_year);
		// The half-year filter leaves three exams.
		waitFor("half a year's exams", () -> list.getAdapter().getCount() == 3);
		click(screen, R.id.but_img_submit);
		pick(1);
		shadowOf(list).performItemClick(0); // the rates are not in yet: the row is still the exam shown
		assertEquals("7002", waitForStarted(ColumnarStatisticsActivity.class).getStringExtra("examid"));
		waitFor("the rate curves", () -> curves().equals("0.0 0.0 0.0|83.0 90.0 90.0|58.0 45.0 36.0"));
		assertEquals("三率统计", ((TextView) screen.findViewById(R.id.tv_stat_type)).getText());

		// The reset keeps pick from finding the previous dialog, which would still be the latest
		// one.
		ShadowDialog.reset();
		click(screen, R.id.lin_grade_choice);
		pick(1);
		waitFor("the second grade's rates", () -> curves().equals("0.0|60.0|20.0"));
		shadowOf(list).performItemClick(0);
		// With the rate view in place, the same first row now opens the rose screen for exam 7005.
		assertEquals("7005", waitForStarted(RoseStatisticsActivity.class).getStringExtra("examid"));
	}

	@Test
	public void classColumnsAndRoseOfAnExam() {
		open();
		shadowOf(list).performItemClick(0);
		ColumnarStatisticsActivity columnar = open(ColumnarStatisticsActivity.class);
		ColumnChartView chart = columnar.findViewById(R.id.tongji);
		// Each entry is a bottom-axis label paired with its column's first value.
		waitFor("the highest scores", () -> columns(chart).equals("一年级(1)班 270.0|一年级(2)班 277.0"));
		assertEquals("2014-2015学年第二学期期末考试", ((TextView) columnar.findViewById(R.id.exam_name)).getText());
		click(columnar, R.id.average_ranking);
		waitFor("the averages", () -> columns(chart).equals("一年级(1)班 221.8|一年级(2)班 236.2"));

		RoseStatisticsActivity rose = open(columnar, R.id.but_img_submit, RoseStatisticsActivity.class);
		RoseStatisticsView wedges = rose.findViewById(R.id.rose_statistics);
		waitFor("the excellent rates", () -> rates(wedges).equals("一年级(1)班 0.5|一年级(2)班 0.5"));
		click(rose, R.id.minimum_ranking);
		waitFor("the low rates", () -> rates(wedges).equals("一年级(1)班 0.167|一年级(2)班 0.0"));
	}

	@Test
	public void emptyPageRefreshLoadsTheExamAgainWithTheChosenRanking() {
		open();
		shadowOf(list).performItemClick(0);
		Intent exam = waitForStarted(ColumnarStatisticsActivity.class);
		// The exam intent is kept so both screens can be built from copies of it while the server
		// is down.
		StandInServer.start().stop();
		ColumnarStatisticsActivity columnar;
		RoseStatisticsActivity rose;
		try {
			columnar = emptyAfterRanking(ColumnarStatisticsActivity.class, exam, R.id.average_ranking);
			rose = emptyAfterRanking(RoseStatisticsActivity.class, exam, R.id.minimum_ranking);
		} finally {
			StandInServer.start(); // a new server, its store reset to the seed
		}
		// After the restart, the refresh has to load with the ranking chosen during the outage:
		// averages here and low rates on the rose screen.
		click(columnar, R.id.buttonEmpty);
		ColumnChartView chart = columnar.findViewById(R.id.tongji);
		// isShown makes sure the chart is visible again and not just filled.
		waitFor("the averages", () -> chart.isShown() && columns(chart).equals("一年级(1)班 221.8|一年级(2)班 236.2"));
		click(rose, R.id.buttonEmpty);
		RoseStatisticsView wedges = rose.findViewById(R.id.rose_statistics);
		waitFor("the low rates", () -> wedges.isShown() && rates(wedges).equals("一年级(1)班 0.167|一年级(2)班 0.0"));
	}

	/** The exam's screen of that type, with the server down: its empty page, again after the ranking button is pressed. */
	private static <T extends Activity> T emptyAfterRanking(Class<T> type, Intent exam, int ranking) {
		// new Intent(exam) copies the extras, and setClass points the copy at the requested screen
		// type.
		T screen = Robolectric.buildActivity(type, new Intent(exam).setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
		waitFor("the empty page", () -> screen.findViewById(R.id.buttonEmpty) != null);
		click(screen, ranking);
		// Pressing the ranking while the server is down must still end on the empty page.
		waitFor("the empty page again", () -> screen.findViewById(R.id.buttonEmpty) != null);
		return screen;
	}

	private static String columns(ColumnChartView chart) {
		StringBuilder sb = new StringBuilder();
		// The loop rechecks the axis on every pass, so an undrawn chart gives "".
		for (int i = 0; chart.getColumnChartData().getAxisXBottom() != null && i < chart.getColumnChartData().getColumns().size(); i++) {
			Column c = chart.getColumnChartData().getColumns().get(i);
			sb.append(i == 0 ? "" : "|").append(chart.getColumnChartData().getAxisXBottom().getValues().get(i).getLabelAsChars())
					.append(' ').append(c.getValues().get(0).getValue());
		}
		return sb.toString();
	}

	private static String rates(RoseStatisticsView view) {
		StringBuilder sb = new StringBuilder();
		// Null data gives "", and each rate is joined to its class name.
		for (int i = 0; view.getDatas() != null && i < view.getDatas().size(); i++) {
			ClassExamProbabilityInfo info = view.getDatas().get(i);
			sb.append(i == 0 ? "" : "|").append(info.getClassName()).append(' ').append(info.getStatRate());
		}
		return sb.toString();
	}
}
