/*
 * Tests the notice box, which lists sent notices in pages and is reached as the first row of the
 * session list. openBox and rows are shared with the compose test. rows unwraps the refresh list's
 * header adapter to reach the notice items. scrollToEnd and pullDown imitate the gestures that
 * load the next page and reload the first one. The error test stops the server, then starts it
 * again in a finally block, so later tests still find a running server with seeded data.
 */
package com.fennorix.psdhmapp.busCoco.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busFront.chat.SessionActivity;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.view.customlistview.RefreshListView;

import org.junit.Test;

import standin.server.StandInServer;

public class CocoMessageActivityTest extends AppTestCase {

	/** Logs in and opens the notice session, the first row of the session list. */
	static CocoMessageActivity openBox(String phone) {
		login(phone, "123456");
		waitForStarted(CocoMainActivity.class);
		SessionActivity sessions = start(SessionActivity.class);
		ListView list = sessions.findViewById(R.id.listView);
		// The session list fills asynchronously, so the click waits until there is a row to press.
		waitFor("the sessions", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
		return open(CocoMessageActivity.class);
	}

	@SuppressWarnings("unchecked")
	static CommonAdapter<ChatMessage> rows(RefreshListView list) {
		return (CommonAdapter<ChatMessage>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void boxListsSentNewestFirstAndPages() {
		CocoMessageActivity box = openBox("13800000001");
		RefreshListView list = box.findViewById(R.id.listView);
		waitFor("page 1", () -> rows(list).getCount() > 0);
		assertEquals(9, rows(list).getCount()); // 10 on the page, the private message (507301) left out
		assertEquals("期末工作安排", rows(list).getItem(0).getTitle());
		View row = rows(list).getView(0, null, list);
		assertEquals("期末工作安排", text(row, R.id.tv_inform_name));
		// Reaching the last row loads page 2, which adds two notices for eleven in all, the last
		// titled 教师例会通知.
		scrollToEnd(list);
		waitFor("page 2", () -> rows(list).getCount() == 11);
		assertEquals("教师例会通知", rows(list).getItem(10).getTitle());
		// A second scroll to the end finds no further page and shows the no-more footer.
		scrollToEnd(list);
		View noMore = list.findViewById(R.id.ll_nomore);
		waitFor("no more", () -> noMore.getVisibility() == View.VISIBLE);
		// Pulling down reloads page 1 only, so the count returns to nine and the footer hides
		// again.
		pullDown(list);
		waitFor("page 1 again", () -> rows(list).getCount() == 9);
		assertEquals(View.GONE, noMore.getVisibility());
	}

	@Test
	public void emptyBoxShowsEmptyView() {
		// This user has no notices, so the empty view shows its button in place of the list.
		CocoMessageActivity box = openBox("13800000011");
		View empty = box.findViewById(R.id.empty_view);
		waitFor("the empty view", () -> empty.findViewById(R.id.buttonEmpty) != null);
		assertEquals(View.GONE, box.findViewById(R.id.listView).getVisibility());
	}

	@Test
	public void failedLoadShowsErrorViewAndRetryLoads() {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		// With the server stopped, the box's first load fails and shows the error button.
		StandInServer.start().stop();
		CocoMessageActivity box;
		try {
			box = start(CocoMessageActivity.class);
			View empty = box.findViewById(R.id.empty_view);
			waitFor("the error view", () -> empty.findViewById(R.id.buttonError) != null);
		} finally {
			// Running in finally restarts the server even when the wait above fails, so later
			// tests are not left without it.
			StandInServer.start(); // a new server, its store reset to the seed
		}
		// Retry loads again from the restarted server and shows the same nine notices.
		click(box, R.id.buttonError);
		RefreshListView list = box.findViewById(R.id.listView);
		waitFor("the list", () -> rows(list).getCount() == 9 && list.getVisibility() == View.VISIBLE);
	}

	/** Drags the list's top down far and lets go. */
	static void pullDown(RefreshListView list) {
		// Starting from the top matters: the drag only counts as a pull from position 0.
		list.setSelection(0);
		waitFor("the top", () -> list.getFirstVisiblePosition() == 0);
		// The pointer moves from y 10 to y 1000 and is then released at y 1000, a long drag that
		// triggers a refresh.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 1000, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 1000, 0));
	}

	/** Scrolls the list to its last row and lets go, as a user's fling to the bottom ends. */
	static void scrollToEnd(RefreshListView list) {
		list.setSelection(list.getCount() - 1);
		// The list only loads more when scrolling settles, so after the selection the idle scroll
		// state is sent by hand.
		waitFor("the bottom", () -> list.getLastVisiblePosition() == list.getCount() - 1);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
