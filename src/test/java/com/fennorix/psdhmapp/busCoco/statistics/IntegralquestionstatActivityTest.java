/*
 * Test of the answer and points leaderboards opened from the settings tab. It checks yesterday's
 * answers and the answer totals, then switches through the title menu to the total and daily
 * points boards. Each board is read as the "|"-joined texts of ll_frame and matched with contains,
 * startsWith or a pattern, so later rows may vary.
 */
package com.fennorix.psdhmapp.busCoco.statistics;

import static com.fennorix.psdhmapp.busCoco.statisticsCoco.StatScreens.texts;

import android.view.View;
import android.widget.ListView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busCoco.other.CocoOtherActivity;

import org.junit.Test;

public class IntegralquestionstatActivityTest extends AppTestCase {

	@Test
	public void answersAndPointsRankYesterdayAndInTotal() {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		CocoOtherActivity other = start(CocoOtherActivity.class);
		IntegralquestionstatActivity screen = open(other, R.id.btn_page_test, IntegralquestionstatActivity.class);
		View shown = screen.findViewById(R.id.ll_frame);
		waitFor("yesterday's answers", () -> texts(shown).contains(
				"个人答疑排行榜|青禾实验小学|") && texts(shown).contains("回答总计:|6|排名|当日回答||李雪梅|昨日回答:3|5||赵敏|昨日回答:2|7||陈刚|昨日回答:1|2|"));

		click(screen, R.id.rb_all_notice);
		waitFor("all answers", () -> texts(shown).contains(
				"个人答疑总榜|青禾实验小学|回答总计:|16|排名|回答总计||赵敏|昨日回答:2|7||李雪梅|昨日回答:3|5||陈刚|昨日回答:1|2|4|马超|昨日回答:0|2|"));

		click(screen, R.id.but_img_submit);
		ListView menu = screen.findViewById(R.id.class_list);
		// The menu has two entries, and the second switches to points.
		waitFor("the menu", () -> menu.getChildCount() == 2);
		menu.getChildAt(1).findViewById(R.id.tv_title).performClick();
		waitFor("all points", () -> texts(shown).startsWith(
				"总榜|青禾实验小学|29|昨日积分|累计积分|92|||赵敏|昨日积分:4|33||李雪梅|昨日积分:8|26||陈刚|昨日积分:12|18|4|周婷|昨日积分:0|"));

		click(screen, R.id.rb_day_notice);
		// The daily board shows a month and day, matched as \d\d so the test does not depend on
		// the day it runs.
		waitFor("yesterday's points", () -> texts(shown).matches(
				"日榜\\|青禾实验小学\\|\\d\\d月\\d\\d日\\|当日积分总计\\|29\\|\\|\\|陈刚\\|昨日积分:12\\|18\\|\\|李雪梅\\|昨日积分:8\\|26\\|\\|赵敏\\|昨日积分:4\\|33\\|4\\|马超\\|昨日积分:3\\|\\|5\\|张小明\\|昨日积分:2\\|\\|"));
	}
}
