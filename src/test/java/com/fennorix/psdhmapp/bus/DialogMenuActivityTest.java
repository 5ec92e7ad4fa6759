package com.fennorix.psdhmapp.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ListView;

import com.fennorix.android.service.Token;
import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.Constant;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busFront.LoginActivity;
import com.fennorix.psdhmapp.busFront.chat.SessionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class DialogMenuActivityTest extends AppTestCase {

	@Test
	public void menuLogoutSignsOutToLogin() {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		SessionActivity session = start(SessionActivity.class);
		session.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ShadowActivity.IntentForResult menu = shadowOf(session).getNextStartedActivityForResult();
		DialogMenuActivity dialog = Robolectric.buildActivity(DialogMenuActivity.class, menu.intent).setup().get();
		ListView items = dialog.findViewById(R.id.listView);
		assertEquals(2, items.getAdapter().getCount());
		shadowOf(items).performItemClick(1);
		assertTrue(dialog.isFinishing());
		assertEquals(Constant.ACTION_LOGOUT, shadowOf(dialog).getResultCode());

		shadowOf(session).receiveResult(menu.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertFalse(Token.tokenValid(RuntimeEnvironment.getApplication()));
		assertTrue(session.isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> Constant.BROADCAST_LOGOUT.equals(i.getAction())));
		waitForStarted(LoginActivity.class);
	}
}
