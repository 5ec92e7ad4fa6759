package com.fennorix.psdhmapp.busFront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fennorix.android.service.Token;
import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busFront.chat.SessionActivity;
import com.fennorix.psdhmapp.entity.ClassInfo;
import com.fennorix.psdhmapp.service.MessageService;

import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

	@Test
	public void principalOpensMainScreenWithTokenAndClasses() {
		login("13800000001", "123456");
		CocoMainActivity main = open(CocoMainActivity.class);
		assertTrue(Token.tokenValid(RuntimeEnvironment.getApplication()));
		assertEquals("10001", Token.getUserId());
		List<ClassInfo> classes = DataSupport.findAll(ClassInfo.class);
		assertEquals(2, classes.size());
		// The TabSpec's own API hides its content, so its Robolectric shadow is extracted to read
		// the intent the tab was set up with.
		Intent firstTab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(main.getTabHost()).getCurrentTabSpec())).getContentAsIntent();
		assertEquals(SessionActivity.class.getName(), firstTab.getComponent().getClassName());
		startedService(MessageService.class);
	}

	@Test
	public void keptPrincipalTokenSkipsLogin() {
		login("13800000001", "123456");
		// The token written by this login stays in the app's storage, so the launch that follows
		// finds it and skips login.
		waitForStarted(CocoMainActivity.class);
		start(LaunchActivity.class);
		waitForStarted(CocoMainActivity.class);
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() {
		LoginActivity activity = login("13800000001", "654321");
		waitFor("the server's message", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// getNextStartedActivity takes from a queue; null means nothing was started after the
		// login screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void teacherIsRefused() {
		login("13800000002", "123456");
		waitFor("the refusal", () -> "用户名和密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void parentPicksAChild() {
		LoginActivity activity = login("13800000003", "123456");
		ListView children = activity.findViewById(R.id.listView);
		// The adapter is set only once the server's child list arrives, hence the wait for two
		// entries.
		waitFor("the child list", () -> children.getAdapter() != null && children.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.panel1).getVisibility());
		// Position 1 is the second child; choosing it makes 20002 the main user and leaves only
		// that child's class, 5002.
		shadowOf(children).performItemClick(1);
		assertEquals("20002", Token.getMainUserId());
		List<ClassInfo> classes = DataSupport.findAll(ClassInfo.class);
		assertEquals(1, classes.size());
		assertEquals("5002", classes.get(0).getClassID());
	}
}
