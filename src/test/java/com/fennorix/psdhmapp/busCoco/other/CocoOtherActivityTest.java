/*
 * Robolectric tests that log in a principal, open the settings tab and drive each screen it leads
 * to: the profile head picture, the password change, the reminder switches, clearing the session
 * list, suggestions, logout and about. Most tests start through openTab, which logs in, waits for
 * the main screen and then starts the tab. Server replies arrive asynchronously, so the checks
 * poll with waitFor instead of asserting at once. shown and heads identify a picture only by its
 * bitmap size; for example, the served head is 8x8 and the camera picture is 30x60. ShadowToast
 * keeps only the latest toast, so each toast check comes right after the action that raises it.
 */
package com.fennorix.psdhmapp.busCoco.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.fennorix.android.service.Token;
import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.Constant;
import com.fennorix.psdhmapp.Gallery;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.main.NewMsgRemindActivity;
import com.fennorix.psdhmapp.bus.main.UpdatePasswordActivity;
import com.fennorix.psdhmapp.bus.main.UserSettingActivity;
import com.fennorix.psdhmapp.bus.other.AboutActivity;
import com.fennorix.psdhmapp.bus.photo.EditImageActivity;
import com.fennorix.psdhmapp.bus.photo.SelectImageActivity;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busFront.LoginActivity;
import com.fennorix.psdhmapp.busFront.profile.SuggestFinalActivity;
import com.fennorix.psdhmapp.entity.ChatSession;

import java.io.File;
import java.util.List;
import java.util.Map;


import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The settings tab and the screens it opens. */
public class CocoOtherActivityTest extends AppTestCase {

	/**
	 * The main screen appearing shows that the login went through. The tab is then started as its
	 * own activity.
	 */
	static CocoOtherActivity openTab(String phone, String password) {
		login(phone, password);
		waitForStarted(CocoMainActivity.class);
		return start(CocoOtherActivity.class);
	}

	/** "WxH" of the picture the view shows, or "" when it shows none. */
	static String shown(Activity a, int id) {
		// The view must be an ImageView or the cast fails. Any drawable that is not a
		// BitmapDrawable, or no drawable at all, gives "", so a placeholder never matches a size.
		Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
		Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
		return b == null ? "" : b.getWidth() + "x" + b.getHeight();
	}

	static void waitForToast(String text) {
		// Comparing with text.equals keeps a null latest toast from throwing; it just reads as
		// false until the toast shows.
		waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsNameAndHeadAndLatestVersion() {
		CocoOtherActivity tab = openTab("13800000001", "123456");
		assertEquals("王建国", text(tab, R.id.tv_userName));
		assertEquals("青禾实验小学  校长", text(tab, R.id.tv_subtitle));
		assertEquals("版本: 1.0", text(tab, R.id.tv_version));
		// The name and subtitle are already set when the tab starts, but the head arrives later
		// from the server and is 8x8.
		waitFor("the served head", () -> shown(tab, R.id.imageView).equals("8x8"));
		click(tab, R.id.btn_page_version);
		// This toast is asserted without waiting, so the version check has to answer within the
		// click.
		assertEquals("您正在使用最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newHeadFromCameraThenAlbumShownAtOnceOnBothScreens() throws Exception {
		CocoOtherActivity tab = openTab("13800000018", "123456");
		UserSettingActivity setting = open(tab, R.id.btn_page_wei, UserSettingActivity.class);
		// Both screens are checked because the new head has to reach the tab as well as the
		// settings screen that changed it.
		waitFor("the served head on both screens", () -> heads(tab, setting, "8x8"));
		// Registering Gallery under the MediaStore authority makes the album screen's media query
		// return whatever gallery.paths holds.
		Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

		click(setting, R.id.btn_page_image);
		// The camera delivers a 30x60 picture, so both screens must move from 8x8 to 30x60 without
		// being reopened.
		tapForPicture(setting, R.id.but_addcamera, 30, 60);
		waitFor("the camera picture on both screens", () -> heads(tab, setting, "30x60"));

		// Storage has to be mounted before the file under DCIM can be written and then listed by
		// the album.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/a.png"), 50, 40);
		// Exactly one path is exposed, which is why the grid below waits for a count of 1.
		gallery.paths = new String[] { photo.getPath() };
		click(setting, R.id.btn_page_image);
		SelectImageActivity album = open(setting, R.id.but_addpic, SelectImageActivity.class);
		GridView grid = album.findViewById(R.id.gird_photo_list);
		waitFor("the album", () -> grid.getAdapter().getCount() == 1);
		// A fresh item view from the adapter is enough to select position 0, the only picture.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_select).performClick();
		// 编辑: the picture cropped to 20x20 and confirmed takes the selected one's place.
		EditImageActivity editor = open(album, R.id.tx_edit, EditImageActivity.class);
		tapForPicture(editor, R.id.rl_edit, 20, 20);
		click(editor, R.id.rl_confirm);
		// Robolectric does not pass results between activities by itself, so the editor's result
		// is handed to the album here, and the album's result to the settings screen two steps
		// later.
		shadowOf(album).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		click(album, R.id.btn_confrim);
		shadowOf(setting).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		// 20x20 shows that the edited crop reached both screens, not the 50x40 file.
		waitFor("the edited album picture on both screens", () -> heads(tab, setting, "20x20"));
	}

	static boolean heads(CocoOtherActivity tab, UserSettingActivity setting, String size) {
		return shown(tab, R.id.imageView).equals(size) && shown(setting, R.id.ui_user_forum).equals(size);
	}

	@Test
	public void passwordChangeChecksTheOldOneAndOnlyTheNewOneLogsIn() {
		CocoOtherActivity tab = openTab("13800000019", "123456");
		UserSettingActivity setting = open(tab, R.id.btn_page_wei, UserSettingActivity.class);
		UpdatePasswordActivity change = open(setting, R.id.btn_page_pwd, UpdatePasswordActivity.class);
		// The new pair matches, so only the old-password check can fail. The screen stays open
		// after the refusal.
		type(change, R.id.old_password, "654321");
		type(change, R.id.new_password, "abc123");
		type(change, R.id.newtwo_password, "abc123");
		click(change, R.id.btn_submit);
		waitForToast("原始密码错误");
		assertFalse(change.isFinishing());

		// Now the old password is right but the confirmation differs. This toast is asserted at
		// once, so the mismatch is caught without a server round trip.
		type(change, R.id.old_password, "123456");
		type(change, R.id.newtwo_password, "abc124");
		click(change, R.id.btn_submit);
		assertEquals("两次密码输入不一样", ShadowToast.getTextOfLatestToast());

		type(change, R.id.newtwo_password, "abc123");
		click(change, R.id.btn_submit);
		// A successful change opens the login screen, empties the token key and finishes the
		// change screen.
		waitForStarted(LoginActivity.class);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", Token.getTokenKey());
		assertTrue(change.isFinishing());

		// Logging in again proves the server kept the change: 123456 is refused and abc123 opens
		// the main screen.
		login("13800000019", "123456");
		waitForToast("用户名或密码错误");
		login("13800000019", "abc123");
		waitForStarted(CocoMainActivity.class);
	}

	@Test
	public void reminderSwitchesAreKeptAcrossRestarts() {
		CocoOtherActivity tab = openTab("13800000001", "123456");
		UserSettingActivity setting = open(tab, R.id.btn_page_wei, UserSettingActivity.class);
		NewMsgRemindActivity remind = open(setting, R.id.btn_page_newmes, NewMsgRemindActivity.class);
		// getCreatedFromResId tells which drawable resource the background came from, so it reads
		// the switch state; voice starts on.
		assertEquals(R.drawable.handle_on, shadowOf(remind.findViewById(R.id.btn_sett_voice).getBackground()).getCreatedFromResId());
		click(remind, R.id.btn_sett_voice);
		// A new instance after finish proves the switch was stored rather than held in the
		// activity. The untouched shock switch is still on.
		remind.finish();
		NewMsgRemindActivity again = start(NewMsgRemindActivity.class);
		assertEquals(R.drawable.handle_off, shadowOf(again.findViewById(R.id.btn_sett_voice).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.handle_on, shadowOf(again.findViewById(R.id.btn_sett_shock).getBackground()).getCreatedFromResId());
	}

	@Test
	public void clearingTheSessionListAsksFirst() {
		// The session row is saved straight through LitePal, so this test needs no login.
		ChatSession session = new ChatSession();
		session.setSessionId("5001");
		session.save();
		NewMsgRemindActivity remind = start(NewMsgRemindActivity.class);
		click(remind, R.id.lin_clean_list);
		// Cancelling must leave the row, and confirming must delete every row and show a toast.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, DataSupport.findAll(ChatSession.class).size());

		click(remind, R.id.lin_clean_list);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, DataSupport.findAll(ChatSession.class).size());
		assertEquals("已清空", ShadowToast.getTextOfLatestToast());
	}

	/** Presses a button of the question the screen shows, and waits for it to close. */
	static void answer(int button) {
		waitFor("the question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		// Checking the message makes sure the button pressed belongs to the clear-list question
		// and not to some other dialog.
		assertEquals("确定要清空所有消息列表吗?", shadowOf(question).getMessage().toString());
		question.getButton(button).performClick();
		waitFor("the question to close", () -> !question.isShowing());
	}

	@Test
	public void suggestionIsSentAndStoredButABlankOneIsRefused() {
		// The count is taken before the test, so the check holds whatever the server's store
		// already contains.
		List<Map<String, String>> stored = StandInServer.start().store.suggestions;
		int before = stored.size();
		CocoOtherActivity tab = openTab("13800000001", "123456");
		SuggestFinalActivity suggest = open(tab, R.id.btn_page_fankui, SuggestFinalActivity.class);
		// A content of only spaces is refused, so the content is trimmed before the emptiness
		// check.
		type(suggest, R.id.et_content, "  ");
		click(suggest, R.id.but_submit);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		type(suggest, R.id.et_content, "希望增加成绩导出");
		click(suggest, R.id.but_submit);
		waitFor("the screen to close", suggest::isFinishing);
		assertEquals("发送成功.", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, stored.size());
		// The new entry is the one at index before, and it carries the logged-in account's user id
		// next to the text.
		assertEquals("10001", stored.get(before).get("userId"));
		assertEquals("希望增加成绩导出", stored.get(before).get("suggest"));
	}

	@Test
	public void logoutClearsTokenAndOpensLogin() {
		CocoOtherActivity tab = openTab("13800000001", "123456");
		click(tab, R.id.btn_page_cancel);
		// Logout leaves the token invalid with an empty key. It also sends the logout broadcast,
		// which the shadow application records.
		assertFalse(Token.tokenValid(tab));
		assertEquals("", Token.getTokenKey());
		waitForStarted(LoginActivity.class);
		assertTrue(tab.isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> Constant.BROADCAST_LOGOUT.equals(i.getAction())));
	}

	@Test
	public void aboutShowsTheManifestVersionAndClosesOnTouch() {
		CocoOtherActivity tab = openTab("13800000001", "123456");
		AboutActivity about = open(tab, R.id.btn_page_aboutus, AboutActivity.class);
		assertEquals("1.0 - sh011", text(about, R.id.tv_version));
		// A single ACTION_DOWN is enough to finish the about screen.
		about.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(about.isFinishing());
	}
}
