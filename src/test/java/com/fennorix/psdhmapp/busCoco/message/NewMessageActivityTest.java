/*
 * Tests composing a notice: picking gallery pictures, editing or deleting them, choosing recipient
 * groups, sending, and seeing the notice in the box, its detail and the zoom view. The activities
 * are built by hand with Robolectric, and results are handed back with returnResult in the order
 * the real stack would unwind. The server's store is shared across tests: countNotices records how
 * many notices were seeded, and dropSentNotices removes whatever a test appended. Pictures are
 * compared by bitmap width, so an edit that changes the width proves the edited bitmap was stored.
 */
package com.fennorix.psdhmapp.busCoco.message;

import static com.fennorix.psdhmapp.busCoco.message.CocoMessageActivityTest.openBox;
import static com.fennorix.psdhmapp.busCoco.message.CocoMessageActivityTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.fennorix.android.entity.ImageInfo;
import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.photo.AddImageActivity;
import com.fennorix.psdhmapp.bus.photo.EditImageActivity;
import com.fennorix.psdhmapp.bus.photo.SelectImageActivity;
import com.fennorix.psdhmapp.bus.photo.ZoomImageActivity;
import com.fennorix.psdhmapp.busCoco.message.informdetail.informDetailActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.customlistview.RefreshListView;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.Store;
import standin.server.Store.Notice;

public class NewMessageActivityTest extends AppTestCase {

	static <T extends Activity> T build(Class<T> type, Intent intent) {
		// Building with the intent that was actually started gives the activity the same extras
		// the app passed.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the finished activity's result back to the one that started it. */
	static void returnResult(Activity from, Activity to, Intent request) {
		// The request intent must be the one that started the child, so the parent's result
		// handling sees the matching call.
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Taps the add tile, chooses the gallery and ticks the pictures at the given places. */
	static void pick(NewMessageActivity compose, int... places) {
		GridView grid = compose.findViewById(R.id.gv_new_message);
		// Position 0 is the add tile while fewer than six pictures are chosen.
		grid.performItemClick(null, 0, 0);
		Intent addIntent = waitForStarted(AddImageActivity.class);
		AddImageActivity add = build(AddImageActivity.class, addIntent);
		click(add, R.id.but_addpic);
		Intent selectIntent = waitForStarted(SelectImageActivity.class);
		SelectImageActivity select = build(SelectImageActivity.class, selectIntent);
		GridView photos = select.findViewById(R.id.gird_photo_list);
		waitFor("the pictures", () -> photos.getAdapter().getCount() > 0);
		// Each place is a gallery position counting from 0; ticks beyond the limit are refused by
		// the select screen.
		for (int p : places) {
			photos.getAdapter().getView(p, null, photos).findViewById(R.id.id_item_select).performClick();
		}
		click(select, R.id.btn_confrim);
		// The select screen's result goes to the add screen first, then the add screen's result to
		// the compose screen, as the stack unwinds.
		returnResult(select, add, selectIntent);
		returnResult(add, compose, addIntent);
	}

	/** Width of the picture an image view shows, 0 while it shows none. */
	static int width(ImageView view) {
		// A view that is null or not yet showing a bitmap counts as 0, so waits on width simply
		// keep polling.
		return view != null && view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
	}

	static Notice lastNotice() {
		// New notices are appended to the store, so the last one is the one just sent; it is read
		// under the store's lock.
		Store store = StandInServer.start().store;
		synchronized (store) {
			return store.notices.get(store.notices.size() - 1);
		}
	}

	/** Opens the compose screen from the principal's box. */
	static NewMessageActivity compose() {
		return open(openBox("13800000001"), R.id.but_img_submit, NewMessageActivity.class);
	}

	private int seeded;

	@Before
	public void countNotices() {
		// This count is taken before each test and used both by the cleanup and by the check that
		// nothing was sent.
		seeded = StandInServer.start().store.notices.size();
	}

	/** Drops what the test sent, so the box of other tests holds the seeded notices only. */
	@After
	public void dropSentNotices() {
		Store store = StandInServer.start().store;
		synchronized (store) {
			// Clearing the sublist removes from the store's own list every notice appended after
			// the count taken before the test.
			store.notices.subList(seeded, store.notices.size()).clear();
		}
	}

	@Test
	public void sentNoticeWithEditedPictureShowsInBoxAndDetail() throws IOException {
		givePictures(2);
		CocoMessageActivity box = openBox("13800000001");
		RefreshListView list = box.findViewById(R.id.listView);
		waitFor("the box", () -> rows(list).getCount() > 0);
		click(box, R.id.but_img_submit);
		Intent composeIntent = waitForStarted(NewMessageActivity.class);
		NewMessageActivity compose = build(NewMessageActivity.class, composeIntent);
		// One picture picked leaves two grid cells, the picture at 1 and the add tile at 0.
		pick(compose, 0);
		GridView grid = compose.findViewById(R.id.gv_new_message);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 0);
		Intent editIntent = waitForStarted(EditImageActivity.class);
		EditImageActivity edit = build(EditImageActivity.class, editIntent);
		ImageView shown = edit.findViewById(R.id.imageView);
		// The editor first shows the picture 40 wide; after one rotation the stored copy is 30
		// wide, proving the edited bitmap was uploaded rather than the original.
		waitFor("the picture", () -> width(shown) == 40);
		click(edit, R.id.rl_rotation);
		click(edit, R.id.rl_confirm);
		returnResult(edit, compose, editIntent);

		type(compose, R.id.et_messagetitle, "运动会通知");
		type(compose, R.id.et_messagetext, "周五下午举行运动会。");
		((CheckBox) compose.findViewById(R.id.check_teacher)).setChecked(true);
		click(compose, R.id.but_submit);
		waitFor("the send", compose::isFinishing);
		assertEquals("消息发送成功", ShadowToast.getTextOfLatestToast());
		Notice sent = lastNotice();
		assertEquals("运动会通知", sent.title);
		assertTrue(sent.recipients.contains("10002"));
		assertFalse(sent.recipients.contains("20001"));
		// The notice keeps the path of the uploaded file, and the store maps that path to its
		// bytes.
		byte[] picture = StandInServer.start().store.files.get(sent.imageUrl);
		Bitmap stored = BitmapFactory.decodeByteArray(picture, 0, picture.length);
		assertEquals(30, stored.getWidth());

		// Handing the compose result to the box makes it reload, so the new notice tops the list.
		returnResult(compose, box, composeIntent);
		waitFor("the box shows it", () -> "运动会通知".equals(rows(list).getItem(0).getTitle()));
		rows(list).getView(0, null, list).findViewById(R.id.linearLayout).performClick();
		informDetailActivity detail = open(informDetailActivity.class);
		GridView pictures = detail.findViewById(R.id.gv_img_message);
		// The detail shows the one stored picture, and the zoom screen gets the full resource
		// address built from the same path.
		assertEquals(1, pictures.getAdapter().getCount());
		ImageView tile = pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.iv_imageContent);
		waitFor("the stored picture", () -> width(tile) == 30);
		pictures.performItemClick(null, 0, 0);
		Intent zoom = waitForStarted(ZoomImageActivity.class);
		assertArrayEquals(new String[] { ResBox.appServiceResource(sent.imageUrl, false) }, zoom.getStringArrayExtra("urls"));
		ZoomImageActivity zoomed = build(ZoomImageActivity.class, zoom);
		waitFor("the zoomed picture", () -> width(zoomed.findViewById(R.id.imageView)) == 30);
	}

	@Test
	public void noGroupOrNoTitleIsRefusedAndNothingSent() {
		// With no group ticked, sending is refused first; with a group ticked but an empty title,
		// it is refused for missing fields.
		NewMessageActivity compose = compose();
		type(compose, R.id.et_messagetitle, "运动会通知");
		type(compose, R.id.et_messagetext, "周五下午举行运动会。");
		click(compose, R.id.but_submit);
		assertEquals("请选择发送目标", ShadowToast.getTextOfLatestToast());
		((CheckBox) compose.findViewById(R.id.check_student)).setChecked(true);
		type(compose, R.id.et_messagetitle, "");
		click(compose, R.id.but_submit);
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		assertFalse(compose.isFinishing());
		// Neither refusal reaches the server, so the store still holds exactly the seeded notices.
		assertEquals(seeded, StandInServer.start().store.notices.size());
	}

	/** Six pictures at most (a seventh tick is refused, the add tile goes); deleting one brings the tile back and five are sent. */
	@Test
	public void picturesStopAtSixAndFiveAreAllSent() throws IOException {
		givePictures(7);
		NewMessageActivity compose = compose();
		// Seven ticks are tried, the seventh is refused, and the six pictures fill the grid with
		// no add tile, so item 0 has a nonzero type.
		pick(compose, 0, 1, 2, 3, 4, 5, 6);
		assertEquals("最多只能选择6张图片", ShadowToast.getTextOfLatestToast());
		GridView grid = compose.findViewById(R.id.gv_new_message);
		assertEquals(6, grid.getAdapter().getCount());
		assertTrue(((ImageInfo) grid.getAdapter().getItem(0)).getType() != 0);
		grid.performItemClick(null, 2, 0);
		Intent editIntent = waitForStarted(EditImageActivity.class);
		EditImageActivity edit = build(EditImageActivity.class, editIntent);
		// Deleting the picture at 2 brings the add tile back at position 0 with type 0, which
		// keeps the grid at six cells.
		click(edit, R.id.rl_delete);
		returnResult(edit, compose, editIntent);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(0, ((ImageInfo) grid.getAdapter().getItem(0)).getType());
		type(compose, R.id.et_messagetitle, "照片");
		type(compose, R.id.et_messagetext, "活动照片");
		((CheckBox) compose.findViewById(R.id.check_student)).setChecked(true);
		click(compose, R.id.but_submit);
		waitFor("the send", compose::isFinishing);
		// The stored image path lists the five remaining pictures separated by commas.
		assertEquals(5, lastNotice().imageUrl.split(",").length);
	}
}
