/*
 * Tests the two entries of the menu opened from SessionActivity with the menu key. Each test logs
 * in, opens the menu and clicks one entry. The menu's result code and intent are then passed back
 * to the session screen, and the test checks what that screen does with them.
 */
package com.fennorix.psdhmapp.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.fennorix.android.service.Token;
import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.Constant;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busFront.LoginActivity;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.busFront.chat.SessionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class DialogMenuActivityTest extends AppTestCase {

	/**
	 * Kept in a field so the logout test can check that the session screen itself finishes.
	 */
	private SessionActivity session;

	/** On the Messages tab of the logged-in principal, the menu key opens the menu; the item at that position is chosen. */
	private DialogMenuActivity choose(int position) {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		session = start(SessionActivity.class);
		// onKeyDown is called directly rather than dispatching a key event through the window.
		session.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ShadowActivity.IntentForResult menu = shadowOf(session).getNextStartedActivityForResult();
		// The menu is built from the very intent the session started, as the app would launch it.
		DialogMenuActivity dialog = Robolectric.buildActivity(DialogMenuActivity.class, menu.intent).setup().get();
		ListView items = dialog.findViewById(R.id.listView);
		// Exactly two entries are expected, at positions 0 and 1, used by the tests below.
		assertEquals(2, items.getAdapter().getCount());
		shadowOf(items).performItemClick(position);
		assertTrue(dialog.isFinishing());
		// The result is handed back by hand with receiveResult, because the screens are built
		// separately.
		shadowOf(session).receiveResult(menu.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		return dialog;
	}

	@Test
	public void menuMyInfoOpensTheUsersOwnInfo() {
		// Result code ACTION_TO_MY_INFO must lead the session to open UserInfoActivity with the
		// logged-in user's id and name.
		assertEquals(Constant.ACTION_TO_MY_INFO, shadowOf(choose(0)).getResultCode());
		Intent info = waitForStarted(UserInfoActivity.class);
		assertEquals("10001", info.getStringExtra("KEY_USER_ID"));
		assertEquals("王建国", info.getStringExtra("KEY_USER_NAME"));
	}

	@Test
	public void menuLogoutSignsOutToLogin() {
		assertEquals(Constant.ACTION_LOGOUT, shadowOf(choose(1)).getResultCode());
		// Logout must clear the token, finish the session screen, send BROADCAST_LOGOUT and open
		// the login screen.
		assertFalse(Token.tokenValid(RuntimeEnvironment.getApplication()));
		assertTrue(session.isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> Constant.BROADCAST_LOGOUT.equals(i.getAction())));
		waitForStarted(LoginActivity.class);
	}
}
