/*
 * Drives the grade statistics screen, reached from the other tab's class button, and checks how
 * its grade, year and exam filters narrow the exam list. It also checks that paging past the last
 * exam reports no new data, that a row opens the results screen with its exam id, and that the
 * year filter refuses to open before a grade is chosen. Every test calls open first, which sets
 * the screen and list fields that choose, waitForRows and the assertions then share.
 */
package com.fennorix.psdhmapp.busCoco.cocostat;

import static com.fennorix.psdhmapp.busCoco.statisticsCoco.StatScreens.drag;
import static com.fennorix.psdhmapp.busCoco.statisticsCoco.StatScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busCoco.other.CocoOtherActivity;
import com.fennorix.psdhmapp.busCoco.statisticsCoco.ResultsStatisticsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CocoGradeStatActivityTest extends AppTestCase {

	private CocoGradeStatActivity screen;
	private ListView list;

	/**
	 * Logs in as the first seeded user and waits until the adapter holds five exams and at least
	 * one row is laid out, so later reads of the list do not race the first load.
	 */
	private void open() {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		CocoOtherActivity other = start(CocoOtherActivity.class);
		screen = open(other, R.id.btn_page_class, CocoGradeStatActivity.class);
		list = screen.findViewById(android.R.id.list);
		waitFor("the exams", () -> list.getAdapter().getCount() == 5 && list.getChildCount() > 0);
	}

	/** Opens the filter and taps its item at position. */
	private void choose(int filter, int position, int items) {
		click(screen, filter);
		GridView menu = screen.findViewById(R.id.filter_menu);
		// items is the menu's expected size, and waiting for it keeps the click from landing
		// before the grid fills; position counts from 0, so 2 of 3 is the last item.
		waitFor("the menu", () -> menu.getChildCount() == items);
		menu.getChildAt(position).performClick();
	}

	private void waitForRows(String shown) {
		waitFor(shown, () -> texts(list).equals(shown));
	}

	@Test
	public void filtersListTheGradesExamsAndPages() {
		open();
		assertTrue(texts(list).startsWith("2015-2016学年第一学期期末考试|语文|数学|英语|二年级2015-2016学年第一学期期中考试|语文|数学|"));
		choose(R.id.filter_grade, 2, 3);
		waitForRows("二年级2015-2016学年第一学期期中考试|语文|数学|");
		// Dragging the list up 200 pixels asks for the next page; with this grade's single exam
		// the toast reports no new data and the count stays at 1.
		drag(screen.findViewById(R.id.listView), -200);
		waitFor("the next page", () -> "暂无新数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, list.getAdapter().getCount());

		choose(R.id.filter_grade, 1, 3);
		waitFor("the grade's exams", () -> list.getAdapter().getCount() == 4);
		// Choosing a year needs a grade first, which the step above supplied; year item 2 leaves
		// one exam and sets the year label.
		choose(R.id.filter_year, 2, 3);
		waitForRows("2014-2015学年第二学期期末考试|语文|数学|英语|");
		assertEquals("2014-2015", ((android.widget.TextView) screen.findViewById(R.id.tv_year)).getText());
		list.getChildAt(0).findViewById(R.id.relativeLayout).performClick();
		assertEquals("7001", waitForStarted(ResultsStatisticsActivity.class).getStringExtra("schoolExamId"));

		// The exam menu holds four items here, and item 1 yields no exams, so the empty view
		// replaces the list.
		choose(R.id.filter_exam, 1, 4);
		waitFor("the empty view", () -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.listView).getVisibility());
	}

	@Test
	public void yearWaitsForAGrade() {
		open();
		// No grade has been chosen, so the tap only raises a toast and the menu layout stays
		// hidden.
		click(screen, R.id.filter_year);
		assertEquals("请先选择班级", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.layout_menu).getVisibility());
	}
}
