package com.fennorix.psdhmapp.busFront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.ReleaseApi;
import standin.server.StandInServer;

/** The server offers version 2, whose package is not this app. */
public class LaunchUpdateTest extends AppTestCase {

	/**
	 * The tests change the offer by writing into this map, so it has to be the one the server
	 * answers from.
	 */
	private final Map<String, Object> offered = ReleaseApi.newVersion(StandInServer.start().store);
	private final Map<String, Object> seeded = new LinkedHashMap<>(offered);

	@Before
	public void offerVersion2() {
		// This launch runs before the offer is raised, so it still goes straight to login.
		start(LaunchActivity.class);
		waitForStarted(LoginActivity.class);
		offered.put("versionCode", "2");
		offered.put("versionName", "2.0");
		offered.put("newFeature", "成绩统计更快");
		// publish stores the bytes as release 2 and returns the URL placed in newDowUrl.
		offered.put("newDowUrl", ReleaseApi.publish(StandInServer.start().store, "2", "not an android package".getBytes(StandardCharsets.UTF_8)));
	}

	@After
	public void offerTheSeedsVersion() {
		// clear and putAll rather than a new map, because the server keeps answering from this
		// same instance.
		offered.clear();
		offered.putAll(seeded);
	}

	private static AlertDialog updateDialog(String title) {
		// Waits until the latest dialog is showing; its message joins the offered version name and
		// feature with a newline.
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals("新版本名称: 2.0\n新版本特性: 成绩统计更快", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void laterGoesOnIntoTheApp() {
		start(LaunchActivity.class);
		// In the optional case the negative button leads on, and login follows.
		updateDialog("有新的版本,是否更新?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForStarted(LoginActivity.class);
	}

	@Test
	public void forcedUpdateRefusesAPackageThatIsNotTheApp() {
		offered.put("isMust", "1");
		LaunchActivity launch = start(LaunchActivity.class);
		AlertDialog dialog = updateDialog("更新后才可以使用");
		// A forced update hides the negative button and can't be cancelled by back or an outside
		// tap.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the refusal", () -> "下载安装文件失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "eduPsd.apk").exists());
		// 100 shows the file was fully downloaded before it was refused.
		assertEquals(100, ((android.widget.ProgressBar) launch.findViewById(R.id.progressBar)).getProgress());
		// null: neither an installer nor login was started after the refusal.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
