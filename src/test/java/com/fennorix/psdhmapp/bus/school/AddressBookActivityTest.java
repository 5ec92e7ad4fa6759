/*
 * Checks the address book after a login: the school list, the class list, switching class through
 * the grid, the research group, and search that opens a user's info or reports no match. In the
 * expected rows, only the first name under each initial letter carries the letter prefix.
 */
package com.fennorix.psdhmapp.bus.school;

import static com.fennorix.psdhmapp.busCoco.communication.CommunicationActivityTest.rows;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddressBookActivityTest extends AppTestCase {

	static void waitForRows(ListView list, List<String> expected) {
		// Polls until rows(list) equals the expected list exactly, order included.
		waitFor(expected.toString(), () -> expected.equals(rows(list)));
	}

	@Test
	public void schoolClassAndGroupBooksAndSearch() {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		AddressBookActivity book = start(AddressBookActivity.class);
		ListView list = book.findViewById(R.id.listView);
		// The school list must reach seven entries before the tabs are switched.
		waitFor("the school's people", () -> list.getAdapter().getCount() == 7);

		click(book, R.id.btn_rel_school_class);
		waitForRows(list, List.of("C:陈志强", "L:刘洋", "李雪梅", "W:王建国", "Z:张小明"));
		GridView classes = book.findViewById(R.id.tgv_exam);
		// The class tile at position 1 is built with getView and clicked itself, as a tap on that
		// grid item would be.
		classes.getAdapter().getView(1, null, classes).performClick();
		waitForRows(list, List.of("H:黄丽", "L:李雪梅", "W:王建国", "Z:张小红"));
		click(book, R.id.btn_rel_school_researchgroup);
		waitForRows(list, List.of("L:李雪梅", "W:王建国"));

		AddressBookSearch search = open(book, R.id.searchView, AddressBookSearch.class);
		ListView found = search.findViewById(R.id.listView);
		type(search, R.id.et_search, "wang");
		waitForRows(found, List.of("王建国"));
		// The row's rel_linkman view takes the click that opens the user's info.
		found.getAdapter().getView(0, null, found).findViewById(R.id.rel_linkman).performClick();
		assertEquals("10001", waitForStarted(UserInfoActivity.class).getStringExtra("KEY_USER_ID"));
		type(search, R.id.et_search, "chen");
		// A name outside the group gives the no-result toast and leaves the list empty.
		waitFor("none in the group", () -> "没有查到与此相关的人".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, found.getAdapter().getCount());
	}
}
