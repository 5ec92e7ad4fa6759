/*
 * Checks the communication tab: its address book, and the friend screens that the tab's buttons
 * open. The static helpers are shared with other tests. rows renders each adapter row afresh to
 * read the name and any visible letter header. loginAs swaps the signed-in user inside one test.
 * askFriend sends a request from a freshly built user page and waits for the server's toast. The
 * request test runs in a fixed order: two users ask the same person, that person answers both, and
 * then each side's friend list and search are read.
 */
package com.fennorix.psdhmapp.busCoco.communication;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.service.Token;
import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.cocouser.CocoUserActivity;
import com.fennorix.psdhmapp.busCoco.communication.cocofriend.CocoFriendActivity;
import com.fennorix.psdhmapp.busCoco.communication.friendapply.FriendAaplyActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.Store;

public class CommunicationActivityTest extends AppTestCase {

	/** The address-book rows' names, each after its letter header when one shows. */
	public static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView catalog = row.findViewById(R.id.catalog);
			String name = text(row, R.id.tv_name);
			out.add(catalog.getVisibility() == View.VISIBLE ? catalog.getText() + ":" + name : name);
		}
		return out;
	}

	static void loginAs(String phone) {
		// Logging out first lets one test act as several users in turn; each login waits for the
		// main screen before going on.
		Token.logout(RuntimeEnvironment.getApplication());
		login(phone, "123456");
		waitForStarted(CocoMainActivity.class);
	}

	/** Opens the screen a button of the communication tab starts. */
	static <T extends Activity> T open(int button, Class<T> screen) {
		// A new communication screen is started each time, so the button is always pressed on a
		// fresh screen.
		return open(start(CommunicationActivity.class), button, screen);
	}

	/** Presses "add friend" on a user's page (twice when the answer shows nothing) until the toast shows. */
	static void askFriend(String userId, String toast, int presses) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CocoUserActivity.class).putExtra("userid", userId);
		CocoUserActivity user = Robolectric.buildActivity(CocoUserActivity.class, intent).setup().get();
		// Clearing earlier toasts keeps an identical toast left by a previous request from
		// satisfying the wait.
		ShadowToast.reset();
		for (int i = 0; i < presses; i++) {
			click(user, R.id.but_addapply);
		}
		waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	static ListView friends(Activity friends) {
		ListView list = friends.findViewById(R.id.listView);
		// The list only turns visible once its load has finished, so waiting for visibility rather
		// than for a count also covers an empty result.
		waitFor("the friends", () -> list.getVisibility() == View.VISIBLE);
		return list;
	}

	@Test
	public void addressBookGroupsByLetterAndSearchNarrows() {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		CommunicationActivity book = start(CommunicationActivity.class);
		ListView list = book.findViewById(R.id.listView);
		// Seven people are loaded, sorted by initial letter, with only the first of each letter
		// showing its header.
		waitFor("the school's people", () -> list.getAdapter().getCount() == 7);
		assertEquals(List.of("C:陈志强", "H:黄丽", "L:刘洋", "李雪梅", "W:王建国", "Z:张小红", "张小明"), rows(list));
		// Rows also show a parent's name, registration state and subject, read here from rows 5, 1
		// and 0.
		View row = list.getAdapter().getView(5, null, list);
		assertEquals("张伟", text(row, R.id.tv_jia_name));
		row = list.getAdapter().getView(1, null, list);
		assertEquals("未注册", text(row, R.id.tv_is_register));
		row = list.getAdapter().getView(0, null, list);
		assertEquals("数", text(row, R.id.tv_subject_type));
		View bar = book.findViewById(R.id.sidrbar);
		// The touch lands at 22.5/27 of the side bar's height, so a 270-pixel bar is touched at y
		// 225; the list is expected to jump to position 4, the "W:王建国" row.
		float w = bar.getHeight() * 22.5f / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, w, 0));
		waitFor("the jump to W", () -> list.getFirstVisiblePosition() == 4);
		// Typing "张" narrows the seven people to the two whose names start with it, and the first
		// of them keeps its letter header.
		type(book, R.id.et_search, "张");
		waitFor("the search", () -> list.getAdapter().getCount() == 2);
		assertEquals(List.of("Z:张小红", "张小明"), rows(list));
		ListView school = open(R.id.btn_rel_school_inform, MyCommumicationActivity.class).findViewById(R.id.listView);
		waitFor("the school's address book", () -> school.getAdapter().getCount() == 7);
	}

	@Test
	public void requestsAreListedAcceptedAsFriendsOrIgnored() {
		// Both users ask user 10005; two presses are passed so the request goes through even if
		// the first press shows nothing.
		loginAs("13800000001");
		askFriend("10005", "已经发送添加好友请求，等待对方答复", 2);
		loginAs("13800000011");
		askFriend("10005", "已经发送添加好友请求，等待对方答复", 2);
		loginAs("13800000005");
		FriendAaplyActivity apply = open(R.id.btn_rel_school_researchgroup, FriendAaplyActivity.class);
		ListView list = apply.findViewById(R.id.listView);
		waitFor("the requests", () -> list.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Row 0 is the later request, so the newest request is listed first.
		View newest = list.getAdapter().getView(0, null, list);
		View older = list.getAdapter().getView(1, null, list);
		assertEquals("赵明远", text(newest, R.id.tv_creatorName));
		assertEquals("青禾实验小学", text(older, R.id.tv_schoolname));
		// The newest request is ignored and the older one accepted, and the accept button at once
		// shows the image view on that row.
		newest.findViewById(R.id.btn_cancel).performClick();
		older.findViewById(R.id.btn_ok).performClick();
		assertEquals(View.VISIBLE, older.findViewById(R.id.imageView).getVisibility());
		Store store = StandInServer.start().store;
		// Reads the server's store under its lock until neither request to 10005 is still at
		// status "0", meaning both answers have reached the server.
		waitFor("both answers", () -> {
			synchronized (store) {
				return store.applies.stream().noneMatch(a -> a.toUserID.equals("10005") && a.status.equals("0"));
			}
		});

		loginAs("13800000001");
		// The first user accepted by 10005 now lists 周晓燕 as a friend, while the ignored user gains
		// none.
		assertEquals(List.of("Z:周晓燕"), rows(friends(open(R.id.btn_rel_school_class, CocoFriendActivity.class))));
		loginAs("13800000005");
		CocoFriendActivity screen = open(R.id.btn_rel_school_class, CocoFriendActivity.class);
		ListView mine = friends(screen);
		assertEquals(List.of("W:王建国"), rows(mine));
		// A query that matches nothing empties the list, and a Latin query still finds the one
		// friend.
		type(screen, R.id.et_search, "xyz");
		waitFor("no match", () -> mine.getAdapter().getCount() == 0);
		type(screen, R.id.et_search, "wang");
		waitFor("the match", () -> mine.getAdapter().getCount() == 1);
		// With both requests answered the request screen shows its empty view, and a further
		// request to the first user is refused as already friends.
		View empty = open(R.id.btn_rel_school_researchgroup, FriendAaplyActivity.class).findViewById(R.id.empty_view);
		waitFor("no more requests", () -> empty.findViewById(R.id.buttonEmpty) != null);
		askFriend("10001", "对方已经是你的好友", 1);
	}

	@Test
	public void friendRequestToSelfIsRefused() {
		loginAs("13800000001");
		// Asking one's own user id is refused with a toast, and one press is enough.
		askFriend("10001", "不能加自己为好友", 1);
	}
}
