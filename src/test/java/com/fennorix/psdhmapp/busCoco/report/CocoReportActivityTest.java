/*
 * Robolectric tests that log a principal in, open the reports screen and drive the grade and class
 * score and rate screens. Each of those screens has a list of grades or classes, a view pager of
 * line charts and radio buttons that switch pages. `reports()` and `pick()` handle the taps.
 * `page()` and `chart()` wait for a pager fragment's view, and `points()` turns the last line of a
 * chart into a string that `waitFor` compares against the server's replies. `twelvePoints()` is
 * fed straight into fragments through `fillData` to check that the viewport widens to every point.
 */
package com.fennorix.psdhmapp.busCoco.report;

import static com.fennorix.psdhmapp.busCoco.statisticsCoco.StatScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busCoco.report.sanlv.classSanlv.ClassSanlvScoreFragment;
import com.fennorix.psdhmapp.busCoco.report.sanlv.classSanlv.RepClassSanlvActivity;
import com.fennorix.psdhmapp.busCoco.report.sanlv.gradeSanlv.RepGradeSanlvActivity;
import com.fennorix.psdhmapp.busCoco.report.score.ClassRankedActivity;
import com.fennorix.psdhmapp.busCoco.report.score.classScore.ClassChartScoreFragment;
import com.fennorix.psdhmapp.busCoco.report.score.classScore.RepClassScoreActivity;
import com.fennorix.psdhmapp.busCoco.report.score.gradeScore.GradeChartScoreFragment;
import com.fennorix.psdhmapp.busCoco.report.score.gradeScore.RepGradeScoreActivity;
import com.fennorix.psdhmapp.busCoco.statistics.ColumnarStatisticsActivity;
import com.fennorix.psdhmapp.entity.ClassChart;
import com.fennorix.psdhmapp.entity.ScoreChart;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CocoReportActivityTest extends AppTestCase {

	/** Logs a principal in and opens the reports. */
	private static CocoReportActivity reports() {
		// The login must reach the main activity before the reports are started, so the wait comes
		// between them.
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		return start(CocoReportActivity.class);
	}

	/** Taps the report's button and, in its list of grades or classes, the row at position. */
	private static <T extends FragmentActivity> T report(int button, Class<T> type, int position) {
		// Opens the report screen of the given type through its button on the reports, then taps a
		// row once the list has loaded.
		T screen = open(reports(), button, type);
		pick(screen, position);
		return screen;
	}

	private static void pick(FragmentActivity screen, int position) {
		ListView list = screen.findViewById(R.id.listView);
		// The list fills asynchronously; clicking before both rows (two grades or two classes in
		// the test data) are there would hit an empty adapter.
		waitFor("the list", () -> list.getAdapter().getCount() == 2);
		shadowOf(list).performItemClick(position);
	}

	/** The chart of the pager's page. */
	private static LineChartView chart(FragmentActivity screen, int page) {
		return page(screen, page).getView().findViewById(R.id.lineChartView);
	}

	/** The fragment of the pager's page, once it has its view. */
	private static Fragment page(FragmentActivity screen, int page) {
		// One-element array, because the lambda cannot assign a local variable but must hand the
		// found fragment out.
		Fragment[] f = new Fragment[1];
		// "android:switcher:<pager id>:<position>" is the tag `FragmentPagerAdapter` gives its
		// fragments. The view must also exist, because callers look the chart up inside it.
		waitFor("page " + page, () -> (f[0] = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_score + ":" + page)) != null
				&& f[0].getView() != null);
		return f[0];
	}

	/** Twelve points, as the server's list would give them: more than the ten that the chart's width holds. */
	private static List<ClassChart> twelvePoints() {
		List<ClassChart> points = new ArrayList<>();
		// Scores run 60 to 71 at indices 0 to 11, so a chart that shows them all has a viewport
		// whose right edge is 11.
		for (int i = 0; i < 12; i++) {
			ClassChart point = new ClassChart();
			point.setYear("2015");
			point.setScore(60 + i);
			points.add(point);
		}
		return points;
	}

	/** The values of the chart's points, once drawn from the server's list ("" before). */
	private static String points(LineChartView chart) {
		LineChartData data = chart.getLineChartData();
		// With no bottom axis yet, this returns "" so that a `waitFor` keeps polling instead of
		// failing on a partly built chart.
		if (data.getAxisXBottom() == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Uses the last line's values, each Y truncated to an int and joined by spaces; for
		// example, Y values 277.0 and 285.0 give "277 285".
		for (PointValue p : data.getLines().get(data.getLines().size() - 1).getValues()) {
			sb.append(' ').append((int) p.getY());
		}
		return sb.toString().trim();
	}

	/** A finger tap on the point of the chart's line. */
	private static void tap(LineChartView chart, int point) {
		// Chart coordinates are converted to raw pixels through the chart computator, so the touch
		// lands on the point itself.
		PointValue p = chart.getLineChartData().getLines().get(0).getValues().get(point);
		float x = chart.getChartComputator().computeRawX(p.getX()), y = chart.getChartComputator().computeRawY(p.getY());
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same spot, 50 ms apart, make a tap rather than a drag.
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** With more than ten points, the chart shows them all. */
	@Test
	public void gradeScoreCurveAndClassRanking() {
		// Row 0 is the first grade in the list.
		RepGradeScoreActivity screen = report(R.id.but_grade_score, RepGradeScoreActivity.class, 0);
		assertEquals("一年级成绩变化曲线", text(screen, R.id.tv_commonTitle));
		// Page 0 holds the highest scores.
		waitFor("the highest scores", () -> points(chart(screen, 0)).equals("277 285 267 266"));
		// The average button shows page 2, which is then read through the same pager tag.
		click(screen, R.id.rb_average);
		LineChartView average = chart(screen, 2);
		waitFor("the averages", () -> points(average).equals("229 233 234 232"));

		// Tapping the fourth point (index 3) of the average curve opens the class ranking for that
		// exam.
		tap(average, 3);
		ClassRankedActivity ranked = open(ClassRankedActivity.class);
		// The grade fragment takes `ScoreChart` rather than `ClassChart`, so the twelve points are
		// copied over field by field.
		List<ScoreChart> scores = new ArrayList<>();
		for (ClassChart point : twelvePoints()) {
			ScoreChart score = new ScoreChart();
			score.setYear(point.getYear());
			score.setScore(point.getScore());
			scores.add(score);
		}
		((GradeChartScoreFragment) page(screen, 2)).fillData(scores);
		// A right edge of 11 is the last of the twelve indices, so the current viewport spans
		// every point.
		assertEquals(11f, average.getCurrentViewport().right, 0f);
		assertEquals("平均成绩排名", text(ranked, R.id.titleView));
		assertEquals("2015-2016学年第一学期期末考试", text(ranked, R.id.tv_title));
		ListView rows = ranked.findViewById(R.id.listView);
		// The rows come sorted by average, highest first: 250 before 218.
		waitFor("the ranking", () -> texts(rows).equals("1|一年级(2)班|平均成绩:250|2|一年级(1)班|平均成绩:218|"));
	}

	@Test
	public void rankingOfAnotherGradeOrAnUnknownExam() {
		// Called only for its login; the reports screen it returns is not used.
		reports();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassRankedActivity.class)
				.putExtra("gradeid", 402).putExtra("ExamId", "7004").putExtra("typeid", 1).putExtra("TypeName", "最高");
		ListView rows = Robolectric.buildActivity(ClassRankedActivity.class, intent).setup().get().findViewById(R.id.listView);
		waitFor("no scores", () -> "你所在的年级没有成绩".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows.getAdapter().getCount());
		// `putExtra` changes the same intent, so only `ExamId` differs here. The server refuses
		// the unknown exam with its own error code in the toast.
		ListView unknown = Robolectric.buildActivity(ClassRankedActivity.class, intent.putExtra("ExamId", "9999")).setup().get().findViewById(R.id.listView);
		waitFor("the refusal", () -> "加载数据失败200001".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, unknown.getAdapter().getCount());
	}

	/** With more than ten points, the chart shows them all. */
	@Test
	public void classScoreCurves() {
		RepClassScoreActivity screen = open(reports(), R.id.but_class_score, RepClassScoreActivity.class);
		click(screen, R.id.rb_lowest); // before any class is chosen there is no page to show
		// The class is picked only after the radio button is set, so the chosen page must still
		// appear once a class exists.
		pick(screen, 0);
		assertEquals("一年级(1)班成绩变化曲线", text(screen, R.id.tv_commonTitle));
		// Page 1 holds the lowest scores.
		waitFor("the lowest scores", () -> points(chart(screen, 1)).equals("118 143 209 131"));
		click(screen, R.id.rb_average);
		waitFor("the averages", () -> points(chart(screen, 2)).equals("221 228 234 218"));

		((ClassChartScoreFragment) page(screen, 2)).fillData(twelvePoints());
		LineChartView average = chart(screen, 2);
		assertEquals(11f, average.getMaximumViewport().right, 0f);
		assertEquals(11f, average.getCurrentViewport().right, 0f);
	}

	/** Another grade reloads every page, shown before or not. */
	@Test
	public void gradeRateCurvesFollowTheGrade() {
		RepGradeSanlvActivity screen = open(reports(), R.id.but_grade_sanlv, RepGradeSanlvActivity.class);
		click(screen, R.id.rb_jige); // before any grade is chosen there is no page to show
		pick(screen, 0);
		assertEquals("一年级成绩三率曲线", text(screen, R.id.tv_commonTitle));
		// All three pages load after a single pick, including those not yet shown.
		waitFor("the good rates", () -> points(chart(screen, 0)).equals("50 58 45 36"));
		waitFor("the pass rates", () -> points(chart(screen, 1)).equals("83 83 90 90"));
		waitFor("the low rates", () -> points(chart(screen, 2)).equals("8 0 0 0")); // a reply still on its way could land after the next grade's

		// The switch button brings the list back; row 1 is the second grade, whose data gives one
		// point per page.
		click(screen, R.id.but_switchClass);
		pick(screen, 1);
		waitFor("the second grade's rates", () -> points(chart(screen, 0)).equals("20") && points(chart(screen, 2)).equals("0"));
	}

	/** After another class the chart's height fits that class's rates alone; with more than ten points, all show. */
	@Test
	public void classRateCurvesFollowTheClass() {
		RepClassSanlvActivity screen = report(R.id.but_class_sanlv, RepClassSanlvActivity.class, 0);
		// The chart is held across the class switch, so the same view must be refilled rather than
		// replaced.
		LineChartView good = chart(screen, 0);
		waitFor("the good rates", () -> points(good).equals("50 66 40 16"));
		waitFor("the low rates", () -> points(chart(screen, 2)).equals("16 0 0 0"));

		click(screen, R.id.but_switchClass);
		pick(screen, 1);
		waitFor("the second class's rates", () -> points(good).equals("20"));
		Viewport v = good.getMaximumViewport();
		// For the lone rate 20 the range is 10 to 30, fitted to that value rather than kept from
		// the first class's 16 to 66.
		assertEquals("30.0 10.0", v.top + " " + v.bottom);

		((ClassSanlvScoreFragment) page(screen, 0)).fillData(twelvePoints());
		assertEquals(11f, good.getMaximumViewport().right, 0f);
		assertEquals(11f, good.getCurrentViewport().right, 0f);
	}

	@Test
	public void failedLoadsShowTheMessageAndNoData() {
		// The content's first child is the container of the report buttons. The last button's text
		// is checked before the click so that the tap hits the column chart.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) reports().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("柱状图", ((TextView) buttons.getChildAt(buttons.getChildCount() - 1)).getText());
		buttons.getChildAt(buttons.getChildCount() - 1).performClick();
		ColumnarStatisticsActivity columnar = open(ColumnarStatisticsActivity.class);
		waitFor("the refusal", () -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
		// A null bottom axis means no columns were drawn after the refusal.
		assertNull(((ColumnChartView) columnar.findViewById(R.id.tongji)).getColumnChartData().getAxisXBottom());

		RepClassScoreActivity classes = start(RepClassScoreActivity.class);
		// A fragment for class 9999, which the server does not know, is added by hand.
		// `executePendingTransactions` runs it at once, so its view exists before the wait.
		ClassChartScoreFragment unknown = new ClassChartScoreFragment(9999, "最高", 1);
		classes.getSupportFragmentManager().beginTransaction().add(android.R.id.content, unknown).commit();
		classes.getSupportFragmentManager().executePendingTransactions();
		waitFor("the refusal", () -> "加载数据失败200002".equals(ShadowToast.getTextOfLatestToast()));
		// An empty string from `points()` means the chart never got an axis and so no data.
		assertEquals("", points(unknown.getView().findViewById(R.id.lineChartView)));
	}
}
