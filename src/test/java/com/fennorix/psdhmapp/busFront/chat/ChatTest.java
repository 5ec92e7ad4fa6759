/*
 * Robolectric tests of chat. The app logs in and its message service connects to XMPP, while a
 * teacher account logs in to the same XMPP server through its own Smack connection. Messages from
 * other users are injected as HTTP form posts to the server's `sendMessage` endpoint. Messages the
 * app sends are read from the teacher's packet collector as JSON `ChatMessage` bodies, and checked
 * against the server's message store. Gallery picks are answered by finding the `ACTION_PICK`
 * intent and feeding back a picture URI. Before each test a static notification throttle is reset;
 * after each test both XMPP connections are closed.
 */
package com.fennorix.psdhmapp.busFront.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.EduEvent;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busFront.ImageDetailsActivity;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.service.MessageService;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.service.receiver.SessionBroadcastReceiver;
import com.fennorix.psdhmapp.service.xmpp.XmppConnectionManager;
import com.fennorix.psdhmapp.view.rec.RecordAudio;
import com.fennorix.psdhmapp.view.rec.RecorderButton;
import com.google.gson.Gson;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import standin.server.StandInServer;

public class ChatTest extends AppTestCase {

	/**
	 * Set only by `teacher()`, so it is null in tests that never log the teacher in.
	 */
	private XMPPConnection peer;

	/** A fresh app process: the notification throttle of SessionBroadcastReceiver starts at 0. */
	@Before
	public void freshReceiver() throws Exception {
		// `lastRevTime` is a private static long, hence reflection and `setLong` with a null
		// owner. Left over from an earlier test, it could keep the first message of a new test
		// from making a notification.
		Field last = SessionBroadcastReceiver.class.getDeclaredField("lastRevTime");
		last.setAccessible(true);
		last.setLong(null, 0);
	}

	@After
	public void dropXmpp() {
		// The app's connection is a shared singleton, so it is dropped here as well as the
		// teacher's.
		XmppConnectionManager.getInstance().disconnect();
		if (peer != null) {
			peer.disconnect();
		}
	}

	/** Logs the principal in and runs the MessageService that CocoMainActivity starts, until XMPP is logged in. */
	private static void loginWithMessages() {
		login("13800000001", "123456");
		// Running the main activity starts `MessageService`. Robolectric only records that start,
		// so the recorded intent is used to create the service and run `onStartCommand`.
		Robolectric.buildActivity(CocoMainActivity.class, waitForStarted(CocoMainActivity.class)).setup();
		Robolectric.buildService(MessageService.class, startedService(MessageService.class)).create().startCommand(0, 1);
		// The XMPP login counts as done once the app broadcasts `networkFault` with a true network
		// status.
		waitFor("the XMPP login", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.edu.action.broadcast.networkFault".equals(i.getAction()) && i.getBooleanExtra("EXTRA_NETWORK_STATUS", false)));
	}

	/** The teacher 李雪梅 logged in to the XMPP server with her own client; returns what she receives. */
	private PacketCollector teacher() throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration(StandInServer.HOST, 5222, "standin.local");
		// Security mode disabled: the teacher connects without TLS.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		peer = new XMPPConnection(config);
		peer.connect();
		peer.login("10002", "x10002");
		// Only chat-type messages are collected, so other traffic the teacher gets is ignored.
		return peer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
	}

	private static ChatMessage next(PacketCollector inbox) {
		Message[] got = new Message[1];
		// `pollResult` does not block and returns null while the queue is empty, so `waitFor`
		// keeps polling. The body is JSON that Gson maps to `ChatMessage`.
		waitFor("a message to the teacher", () -> (got[0] = (Message) inbox.pollResult()) != null);
		return new Gson().fromJson(got[0].getBody(), ChatMessage.class);
	}

	/** What another user's app posts to the server, e.g. "msg/sendMessage.se", "from", "10002". */
	private static void post(String path, String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		// The params are name/value pairs; for example, ("from", "10002", "to", "10001") gives
		// "from=10002&to=10001". Values are URL-encoded as UTF-8 so that Chinese content survives.
		for (int i = 0; i < params.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + StandInServer.HOST + ":7098/mPsd/" + path).openConnection();
		// `setDoOutput` turns the request into a POST carrying the form.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		// Reading the reply completes the request, and the server's success code "000000" must
		// appear in it.
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"000000\""));
	}

	private static byte[] fetch(String url) throws Exception {
		return new URL(url).openStream().readAllBytes();
	}

	private static List<Map<String, Object>> stored() {
		return StandInServer.start().store.messages;
	}

	/** A picture in the device's image store. */
	private static Uri picture() throws Exception {
		// `System.nanoTime` makes each file name new, so repeated calls never reuse a picture. The
		// 40 by 30 size is what the image details test later checks as width 40.
		return Uri.fromFile(picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".png"), 40, 30));
	}

	/** Waits for the app to ask the device's gallery for a picture; returns that request. */
	private static Intent galleryAsked() {
		Intent[] found = new Intent[1];
		waitFor("the gallery", () -> {
			Intent next;
			// Drains the started activities one by one. Intents other than `ACTION_PICK` are
			// consumed and dropped until the gallery request shows up.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (Intent.ACTION_PICK.equals(next.getAction())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	private static ChatActivity chat(String sessionId, String sessionName, int sessionType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("sessionId", sessionId)
				.putExtra("sessionName", sessionName).putExtra("sessionType", sessionType);
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	/** The chat with the teacher, opened from her user info as the contacts do. */
	private static ChatActivity chatWithTeacher() {
		Intent info = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
				.putExtra("KEY_USER_ID", "10002").putExtra("KEY_USER_NAME", "李雪梅");
		// The send button on the user info opens the chat, as it does when reached from the
		// contacts.
		return open(Robolectric.buildActivity(UserInfoActivity.class, info).setup().get(), R.id.bt_send, ChatActivity.class);
	}

	/** Taps the notice's add tile, chooses the gallery and gives it a picture; waits for its uploaded tile. */
	private static void addPicture(ChatAddNoticeActivity notice) throws Exception {
		// Position 0 of the image grid is the add tile, so a successful upload raises the count
		// from 1 to 2.
		shadowOf((AdapterView<?>) notice.findViewById(R.id.gv_notice_image)).performItemClick(0);
		click(notice, R.id.but_addpic);
		shadowOf(notice).receiveResult(galleryAsked(), Activity.RESULT_OK, new Intent().setData(picture()));
		waitFor("the uploaded picture", () -> count(notice, R.id.gv_notice_image) == 2);
	}

	private static View row(Activity activity, int list, int position) {
		ListView view = activity.findViewById(list);
		// The row is built from the adapter with no recycled view, so it reflects the current data
		// without a layout pass.
		return view.getAdapter().getView(position, null, view);
	}

	private static int count(Activity activity, int list) {
		return ((AdapterView<?>) activity.findViewById(list)).getAdapter().getCount();
	}

	/** Counts the refresh notices (EduEvent 12013) that the app posts on its event bus. */
	public static class Refreshes {
		int count;

		public void onEvent(EduEvent event) {
			if (event.getType() == EduEvent.IN_MESSAGE_ACTIVITY) {
				count++;
			}
		}
	}

	/** The text carries an expression code that has no picture: it shows as typed. A second message within five seconds makes no second notification, but screens are still told to refresh. */
	@Test
	public void receivedMessageShowsInSessionsWithUnreadCountAndNotification() throws Exception {
		Refreshes refreshes = new Refreshes();
		// Registered before the login, so that every refresh posted during the test is counted.
		EventBus.getDefault().register(refreshes);
		loginWithMessages();
		ActivityController<SessionActivity> tab = Robolectric.buildActivity(SessionActivity.class).setup();
		SessionActivity sessions = tab.get();
		// `sessionType` 0 is a one-to-one chat. `messageType` 100000 is plain text, as the
		// sent-message checks later confirm.
		post("msg/sendMessage.se", "from", "10002", "to", "10001", "content", "明天开会[e99]", "messageType", "100000", "sessionType", "0");
		waitFor("the chat session", () -> count(sessions, R.id.listView) == 2);
		View row = row(sessions, R.id.listView, 1);
		assertEquals("李雪梅", text(row, R.id.tv_userName));
		assertEquals("明天开会[e99]", text(row, R.id.tv_message));
		assertEquals("1", text(row, R.id.tv_newNum));
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notes = shadowOf(nm).getAllNotifications();
		assertEquals(1, notes.size());
		assertEquals("李雪梅", shadowOf(notes.get(0)).getContentTitle().toString());
		assertEquals("明天开会[e99]", shadowOf(notes.get(0)).getContentText().toString());
		post("msg/sendMessage.se", "from", "10002", "to", "10001", "content", "带上报表", "messageType", "100000", "sessionType", "0");
		// A second message on the same session raises the unread badge from 1 to 2.
		waitFor("the second message", () -> "2".equals(text(row(sessions, R.id.listView, 1), R.id.tv_newNum)));
		EventBus.getDefault().unregister(refreshes);
		// Two refreshes, one per message, although only one notification was made.
		assertEquals(2, refreshes.count);
		// The notification still shows the first text, because the second message came inside the
		// throttle window.
		assertEquals("明天开会[e99]", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());

		shadowOf((ListView) sessions.findViewById(R.id.listView)).performItemClick(1);
		ChatActivity chat = open(ChatActivity.class);
		assertEquals(2, count(chat, R.id.listView));
		assertEquals("明天开会[e99]", text(row(chat, R.id.listView, 0), R.id.tv_content));
		// Pausing and resuming the sessions tab makes it reload after the chat was read, which
		// hides the badge.
		tab.pause().resume();
		waitFor("the unread count cleared", () -> row(sessions, R.id.listView, 1).findViewById(R.id.tv_newNum).getVisibility() == View.GONE);
	}

	/** The service started before any account is stored leaves no connection behind: after the login, XMPP really logs in. */
	@Test
	public void serviceStartedBeforeTheLoginLogsInAfterIt() {
		// Started with no intent and no stored account, the service must only broadcast its alert
		// and connect nothing.
		Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
		waitFor("the refusal", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "账号信息不完整，请尝试重新登录!".equals(i.getStringExtra("EXTRA_ALERT_MESSAGE"))));
		loginWithMessages();
		// After the later login, the shared connection must be authenticated, not left in the
		// earlier failed state.
		assertTrue(XmppConnectionManager.getInstance().getConnection().isAuthenticated());
	}

	@Test
	public void textReachesThePeerAndStaysInHistory() throws Exception {
		PacketCollector inbox = teacher();
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		ChatActivity chat = chatWithTeacher();
		type(chat, R.id.ev_content, "下午三点开会");
		click(chat, R.id.but_send);
		ChatMessage got = next(inbox);
		assertEquals("下午三点开会", got.getContent());
		assertEquals(100000, got.getType());
		assertEquals("10001", got.getSenderId());
		assertEquals("10001", got.getSessionId());
		assertEquals("王建国", got.getSessionName());
		// The server's last stored message is addressed to the teacher's id.
		assertEquals("10002", stored().get(stored().size() - 1).get("receiverId"));
		assertEquals("", text(chat, R.id.ev_content));

		// The reopened chat, keyed by the teacher's id, must rebuild its history from what was
		// stored locally when sending.
		chat.finish();
		ChatActivity again = chat("10002", "李雪梅", 0);
		assertEquals(1, count(again, R.id.listView));
		assertEquals("下午三点开会", text(row(again, R.id.listView, 0), R.id.tv_content));
	}

	@Test
	public void emptyTextIsNotSent() {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		ChatActivity chat = chatWithTeacher();
		// The store's size before the empty send; it must not grow.
		int before = stored().size();
		click(chat, R.id.but_send);
		waitFor("the prompt", () -> "请输入要发送的内容".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, count(chat, R.id.listView));
		assertEquals(before, stored().size());
	}

	@Test
	public void pictureAndVoiceAreUploadedAndCarryTheirUrl() throws Exception {
		PacketCollector inbox = teacher();
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		ChatActivity chat = chatWithTeacher();
		click(chat, R.id.but_more);
		click(chat, R.id.but_addpic);
		Uri pic = picture();
		// The gallery's result carries the picture; the app uploads it and sends a message of type
		// 100001 whose `cUrl` serves the same bytes.
		shadowOf(chat).receiveResult(galleryAsked(), Activity.RESULT_OK, new Intent().setData(pic));
		ChatMessage image = next(inbox);
		assertEquals(100001, image.getType());
		assertEquals("[图片]", image.getContent());
		assertArrayEquals(Files.readAllBytes(new File(pic.getPath()).toPath()), fetch(image.getcUrl()));

		click(chat, R.id.but_send_recorder);
		RecorderButton recorder = chat.findViewById(R.id.but_record);
		recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// `mTime` is the recorder's private float of seconds recorded. Waiting until it reaches 1
		// keeps the clip from being dropped as too short.
		Field time = RecorderButton.class.getDeclaredField("mTime");
		time.setAccessible(true);
		waitFor("a second of recording", () -> (float) get(time, recorder) >= 1f);
		byte[] voice = "the recorder's audio".getBytes(StandardCharsets.UTF_8);
		// Known bytes are written into the recorder's output file before release, so the uploaded
		// clip can be compared byte for byte.
		Files.write(new File(RecordAudio.getInstance(null).getFilePath()).toPath(), voice);
		recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		ChatMessage clip = next(inbox);
		assertEquals(100002, clip.getType());
		assertTrue(clip.getContent().startsWith("[对讲]:"));
		assertArrayEquals(voice, fetch(clip.getcUrl()));
		// Both the picture and the voice clip show in the chat's own list.
		assertEquals(2, count(chat, R.id.listView));
	}

	/** A new recording right after one too short to send keeps its dialog past the short one's dismiss. */
	@Test
	public void recordingRightAfterATooShortOneKeepsItsDialog() {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		ChatActivity chat = chatWithTeacher();
		click(chat, R.id.but_send_recorder);
		RecorderButton recorder = chat.findViewById(R.id.but_record);
		recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		waitFor("the recording", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog tooShort = ShadowDialog.getLatestDialog();
		recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		// After 200 ms the short recording's dialog is still pending dismissal when the next press
		// comes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		waitFor("the second recording", () -> ShadowDialog.getLatestDialog() != tooShort);
		// 1500 ms lets the short recording's delayed dismiss run; it must close only its own
		// dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(tooShort.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Releasing ends the second recording, so no recording is left running after the test.
		recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	private static Object get(Field field, Object owner) {
		try {
			return field.get(owner);
		} catch (IllegalAccessException e) {
			// The checked exception is rethrown as an error so that `get()` can be used inside a
			// `waitFor` lambda.
			throw new AssertionError(e);
		}
	}

	@Test
	public void classNoticeWithTitleContentAndPictureReachesTheClass() throws Exception {
		PacketCollector inbox = teacher();
		loginWithMessages();
		SessionActivity sessions = start(SessionActivity.class);
		// `sessionType` 4 addressed to 5001 is a class session; its row shows the class name
		// rather than the sender's.
		post("msg/sendMessage.se", "from", "10002", "to", "5001", "content", "本周值日安排", "messageType", "100000", "sessionType", "4");
		waitFor("the class session", () -> count(sessions, R.id.listView) == 2);
		assertEquals("一年级(1)班", text(row(sessions, R.id.listView, 1), R.id.tv_userName));
		shadowOf((ListView) sessions.findViewById(R.id.listView)).performItemClick(1);
		ChatActivity chat = open(ChatActivity.class);
		assertEquals("本周值日安排", text(row(chat, R.id.listView, 0), R.id.tv_content));
		click(chat, R.id.but_more);
		ChatAddNoticeActivity notice = open(chat, R.id.but_addnotice, ChatAddNoticeActivity.class);
		addPicture(notice);
		// Position 1 is the uploaded picture, which opens the image details.
		shadowOf((AdapterView<?>) notice.findViewById(R.id.gv_notice_image)).performItemClick(1);
		Intent open = waitForStarted(ImageDetailsActivity.class);
		ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class, open).setup().get();
		ViewPager pages = details.findViewById(R.id.viewPage);
		waitFor("the picture shown", () -> pages.getChildCount() == 1 && ((ImageView) pages.getChildAt(0)).getDrawable().getIntrinsicWidth() == 40);
		assertEquals(View.VISIBLE, details.findViewById(R.id.but_deleteImg).getVisibility());
		click(details, R.id.but_deleteImg);
		// Deleting sets result code 301. Fed back to the notice screen, it removes the picture and
		// leaves only the add tile.
		assertEquals(301, shadowOf(details).getResultCode());
		shadowOf(notice).receiveResult(open, 301, null);
		assertEquals(1, count(notice, R.id.gv_notice_image));
		// A picture is added again so that the notice is sent with one.
		addPicture(notice);

		int before = stored().size();
		type(notice, R.id.et_title, "家长会");
		click(notice, R.id.but_submit);
		// A title without content only prompts, and nothing reaches the server.
		waitFor("the prompt", () -> "请输入通知的标题、内容".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, stored().size());
		type(notice, R.id.et_content, "周五下午两点");
		click(notice, R.id.but_submit);
		// A sent notice finishes the screen with result code 300.
		waitFor("the notice sent", notice::isFinishing);
		assertEquals(300, shadowOf(notice).getResultCode());

		ChatMessage got = next(inbox);
		assertEquals(100003, got.getType());
		assertEquals("家长会", got.getTitle());
		assertEquals("周五下午两点", got.getContent());
		assertEquals("5001", got.getSessionId());
		assertEquals(4, got.getSessionType());
		// The notice's `objectId` resolves through `ResBox` to an image the server serves with a
		// non-empty body.
		assertTrue(fetch(ResBox.getImageUrl(got.getObjectId())).length > 0);
	}

	@Test
	public void chatAvatarOpensTheSendersInfo() throws Exception {
		loginWithMessages();
		ChatActivity chat = chat("10002", "李雪梅", 0);
		post("msg/sendMessage.se", "from", "10002", "to", "10001", "content", "请看附件", "messageType", "100000", "sessionType", "0");
		waitFor("the message on the open chat", () -> count(chat, R.id.listView) == 1);
		// Tapping the avatar of a received message opens the user info of its sender.
		row(chat, R.id.listView, 0).findViewById(R.id.iv_userface).performClick();
		assertEquals("10002", waitForStarted(UserInfoActivity.class).getStringExtra("KEY_USER_ID"));
	}
}
