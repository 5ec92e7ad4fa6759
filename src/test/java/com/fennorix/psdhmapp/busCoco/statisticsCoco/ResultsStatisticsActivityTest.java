/*
 * Tests for ResultsStatisticsActivity on one exam: the summary table, the class and subject
 * filters, an unknown exam, and the URLs the contrast tabs load. open logs in and builds the
 * activity directly with a schoolExamId extra. filter opens one side's menu, taps an item and
 * confirms. row finds a summary row by its label. loaded finds the WebView now on screen and reads
 * its last URL.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import static com.fennorix.psdhmapp.busCoco.statisticsCoco.StatScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.service.ResBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ResultsStatisticsActivityTest extends AppTestCase {

	private ResultsStatisticsActivity screen;

	/** The results of the exam, as the exam list opens them after a login. */
	private void open(String schoolExamId) {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultsStatisticsActivity.class);
		screen = Robolectric.buildActivity(ResultsStatisticsActivity.class, intent.putExtra("schoolExamId", schoolExamId)).setup().get();
	}

	/** Opens the left (1) or right (2) filter, taps its item at position and confirms. */
	private void filter(int side, int position, int items) {
		// Side 1 is the class filter; any other value opens the subject filter.
		click(screen, side == 1 ? R.id.ll_btn_sel_class : R.id.ll_btn_sel_subject);
		AdapterView<?> grid = screen.findViewById(R.id.filter_menu);
		// The menu fills after it opens, and its size differs by filter, such as 3 classes or 4
		// subjects.
		waitFor("the filter", () -> grid.getChildCount() == items);
		grid.getChildAt(position).performClick();
		click(screen, R.id.btn_sub);
	}

	/** The row of the summary table that starts with the label. */
	private String row(String label) {
		ViewGroup table = screen.findViewById(R.id.ll_class_results_show);
		for (int i = 0; i < table.getChildCount(); i++) {
			// Matching the label plus "|" keeps a row whose label only starts with the same text
			// from matching.
			if (texts(table.getChildAt(i)).startsWith(label + "|")) {
				return texts(table.getChildAt(i));
			}
		}
		return "";
	}

	@Test
	public void summaryIsComputedAndFollowsClassAndSubject() {
		open("7004");
		// Each row holds its label followed by three values.
		waitFor("the summary", () -> row("平均分").equals("平均分|73|75|81|"));
		assertEquals("实考人数|12|12|11|", row("实考人数"));
		assertEquals("缺考人数|0|0|1|", row("缺考人数"));
		assertEquals("优良率|0.25|0.5|0.636|", row("优良率"));
		assertEquals("低分人数|1|0|0|", row("低分人数"));
		assertEquals("上线人数|3|2|7|", row("上线人数"));

		// Item 2 of the class filter is 一年级(2)班, whose figures replace the grade's.
		filter(1, 2, 3);
		waitFor("the class's summary", () -> row("平均分").equals("平均分|75|79|87|"));
		assertEquals("一年级(2)班", ((android.widget.TextView) screen.findViewById(R.id.tv_class_name)).getText());
		assertEquals("最低分|46|63|83|", row("最低分"));

		// Choosing a single subject switches the view to the circles for that subject.
		filter(2, 2, 4);
		View circles = screen.findViewById(R.id.ll_only_subject_statistics);
		waitFor("the subject's circles", () -> texts(circles).equals(
				"实考人数6人|缺考人数0人|90|最高分|79|平均分|63|最低分|66%|优良率|100%|及格率|0%|低分率|"));
	}

	@Test
	public void unknownExamShowsTheFailure() {
		open("9999");
		waitFor("the failure", () -> "加载数据失败".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("the empty view", () -> screen.findViewById(R.id.empty_view).isShown());
	}

	/** Each contrast tab's WebView loads the statistics page of the exam with its filter's view type and subject. */
	@Test
	public void contrastTabsLoadTheirPages() {
		open("7004");
		String page = ResBox.getH5Url() + "?schoolExamId=7004&viewType=";
		showType(1);
		// Without a chosen subject, subjectId is left empty at the end of the URL.
		assertEquals(page + "classes_avg&subjectId=", loaded());
		filter(1, 2, 3);
		assertEquals(page + "classes_middle&subjectId=", loaded());
		filter(2, 3, 4);
		assertEquals(page + "classes_middle&subjectId=10012", loaded());
		// The high-score tab changes only the viewType, and subject 10012 stays.
		click(screen, R.id.rel_height_score_number_of_people);
		assertEquals(page + "classes_high&subjectId=10012", loaded());

		showType(2);
		assertEquals(page + "teachers_average_online&subjectId=", loaded());
		// Under the second type, the class filter picks between the teacher views, and item 0
		// returns to the default.
		filter(1, 1, 2);
		assertEquals(page + "teachers_middle&subjectId=", loaded());
		filter(1, 0, 2);
		assertEquals(page + "teachers_average_online&subjectId=", loaded());
	}

	/** Picks the statistics type at position from the title bar's menu. */
	private void showType(int position) {
		click(screen, R.id.but_img_submit);
		AdapterView<?> types = screen.findViewById(R.id.lv_statistics_type);
		waitFor("the types", () -> types.getChildCount() == 3);
		types.getChildAt(position).performClick();
	}

	/** The URL the shown contrast tab's WebView loaded last. */
	private String loaded() {
		// The search is repeated on each poll because the shown WebView changes with the tab.
		waitFor("the page", () -> shownWeb(screen.getWindow().getDecorView()) != null
				&& shadowOf(shownWeb(screen.getWindow().getDecorView())).getLastLoadedUrl() != null);
		return shadowOf(shownWeb(screen.getWindow().getDecorView())).getLastLoadedUrl();
	}

	private static WebView shownWeb(View v) {
		if (v instanceof WebView) {
			// A hidden WebView gives null so the depth-first search goes on to the next child.
			return v.isShown() ? (WebView) v : null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = shownWeb(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}
}
