/*
 * Drives the forum circle screens as the logged-in principal. The tests cover publishing a topic
 * with pictures; saving, editing, publishing and deleting a draft; replies and replies to replies;
 * likes; a user's page; and the on-screen check for empty fields. Before each test six small PNGs
 * are written and a Gallery provider is registered under the media store's authority, so the
 * picture picker lists them. The helpers find a list row by its exact text, gather every visible
 * text on a screen and read the per-type topic counts. Because each screen is built on its own,
 * every sub-screen's result is passed back by hand with receiveResult.
 */
package com.fennorix.psdhmapp.busCoco.cococircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.service.Token;
import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.Gallery;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.photo.EditImageActivity;
import com.fennorix.psdhmapp.bus.photo.SelectImageActivity;
import com.fennorix.psdhmapp.bus.photo.ZoomImageActivity;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.cocouser.CocoUserActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.createtopic.CreateTopicActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.CocoForumActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.forumDetail.CocoForumDetailActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.myforum.MyForumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CircleTest extends AppTestCase {

	@Before
	public void sixPicturesInTheGallery() throws IOException {
		// The files live in the app's cache directory; only their paths reach the picker, through
		// Gallery.
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
		dir.mkdirs();
		String[] paths = new String[6];
		for (int i = 1; i <= 6; i++) {
			File f = new File(dir, "p" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(f)) {
				// Picture i is 40 + i by 30 pixels, so p1 is 41 pixels wide and p6 is 46, giving
				// each picture a distinct size.
				Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			paths[i - 1] = f.getPath();
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setupContentProvider registers the Gallery under MediaStore.AUTHORITY and returns it, so
		// its paths field can be set directly.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY).paths = paths;
	}

	@Test
	public void publishedTopicWithPicturesShowsUnderItsTypeAndInMyTopics() throws IOException {
		CocoCircleActivity circle = circle();
		// The interflow count is read before publishing, so the test can check it grows by exactly
		// one.
		int before = count(circle, R.id.tv_interflow);
		CocoForumActivity forum = open(circle, R.id.linearLayout_interflow, CocoForumActivity.class);
		waitFor("the topics", () -> texts(forum).contains("欢迎兄弟学校来我校听课交流。"));
		CreateTopicActivity create = open(forum, R.id.but_write, CreateTopicActivity.class);
		type(create, R.id.et_topic_title, "校际联合教研");
		type(create, R.id.et_messagetext, "下月举办联合教研，欢迎报名。");
		GridView grid = create.findViewById(R.id.gv_new_message);
		// Position 0 of the grid is the add tile, which opens the picture panel.
		shadowOf(grid).performItemClick(0);
		pickPictures(create, 5);
		// Tapping picture 1 opens the editor, where that picture is deleted: five picked minus one
		// leaves four, plus the add tile.
		shadowOf(grid).performItemClick(1);
		deleteInEditor(create);
		assertEquals("the add tile and four pictures", 5, grid.getAdapter().getCount());
		// 编辑 and 确定 on a picture, then 拍照: the photo is added once.
		rotateInEditor(create, 1);
		// The camera writes a 30 by 60 picture, which brings the topic to five pictures.
		tapForPicture(create, R.id.but_addcamera, 30, 60);
		assertEquals("the add tile and five pictures", 6, grid.getAdapter().getCount());
		click(create, R.id.btn_publish);
		waitFor("the topic to be published", create::isFinishing);
		// Handing the create screen's result code back to the forum list makes the list show the
		// new topic.
		shadowOf(forum).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), null);
		waitFor("the new topic", () -> texts(forum).contains("下月举办联合教研，欢迎报名。"));
		GridView pictures = row(forum, "下月举办联合教研，欢迎报名。").findViewById(R.id.gd_coco_img);
		// All five pictures must have gone up with the topic.
		assertEquals(5, pictures.getAdapter().getCount());
		pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.iv_imageContent).performClick();
		ZoomImageActivity zoom = open(ZoomImageActivity.class);
		// The zoom screen opens on the first of the five pictures.
		assertEquals("1/5", text(zoom, R.id.textView));

		// A fresh circle screen loads the counts again, so the new topic is counted.
		CocoCircleActivity again = circle();
		assertEquals(before + 1, count(again, R.id.tv_interflow));
		MyForumActivity mine = open(again, R.id.btn_user, MyForumActivity.class);
		waitFor("my topics", () -> texts(mine).contains("校际联合教研"));
	}

	@Test
	public void draftIsEditedPublishedAndDeleted() {
		CocoCircleActivity circle = circle();
		int before = count(circle, R.id.tv_interview);
		CocoForumActivity forum = open(circle, R.id.linearLayout_interview, CocoForumActivity.class);
		CreateTopicActivity create = open(forum, R.id.but_write, CreateTopicActivity.class);
		type(create, R.id.et_topic_title, "访谈提纲");
		type(create, R.id.et_messagetext, "访谈提纲初稿");
		// but_submit saves the topic as a draft instead of publishing it.
		click(create, R.id.but_submit);
		waitFor("the draft to be saved", create::isFinishing);
		// A draft does not count towards its type's topic count.
		assertEquals(before, count(circle(), R.id.tv_interview));

		MyForumActivity mine = open(circle, R.id.btn_user, MyForumActivity.class);
		waitFor("my draft", () -> texts(mine).contains("访谈提纲初稿"));
		View draft = row(mine, "访谈提纲初稿");
		// A draft's row shows the draft marker.
		assertTrue(draft.findViewById(R.id.tv_isdraft).isShown());
		// img_more opens the row's actions; their tv_write edits the topic.
		draft.findViewById(R.id.img_more).performClick();
		CreateTopicActivity edit = open(mine, R.id.tv_write, CreateTopicActivity.class);
		assertEquals("访谈提纲", text(edit, R.id.et_topic_title));
		type(edit, R.id.et_messagetext, "访谈提纲定稿");
		// The add tile again, to attach a picture while editing.
		shadowOf((GridView) edit.findViewById(R.id.gv_new_message)).performItemClick(0);
		pickPictures(edit, 1);
		click(edit, R.id.btn_publish);
		waitFor("the draft to be published", edit::isFinishing);
		shadowOf(mine).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
		waitFor("the published topic", () -> texts(mine).contains("访谈提纲定稿"));
		View topic = row(mine, "访谈提纲定稿");
		// Once published, the draft marker is gone and the row holds the one picture picked while
		// editing.
		assertFalse(topic.findViewById(R.id.tv_isdraft).isShown());
		assertEquals(1, ((GridView) topic.findViewById(R.id.gd_coco_img)).getAdapter().getCount());
		assertEquals(before + 1, count(circle(), R.id.tv_interview));

		// Once published it cannot go back to a draft; the button stays usable.
		topic.findViewById(R.id.img_more).performClick();
		CreateTopicActivity again = open(mine, R.id.tv_write, CreateTopicActivity.class);
		click(again, R.id.but_submit);
		// This refusal is asserted without waiting, so it comes straight from the screen with no
		// server round trip.
		assertEquals("已发布的不能修改为草稿", ShadowToast.getTextOfLatestToast());
		assertTrue(again.findViewById(R.id.but_submit).isEnabled());
		assertFalse(again.isFinishing());
		// Saved with its picture kept and turned in the editor, it still has that one picture.
		type(again, R.id.et_messagetext, "访谈提纲终稿");
		// Position 1 is the kept picture, since position 0 is the add tile.
		rotateInEditor(again, 1);
		click(again, R.id.btn_publish);
		waitFor("the topic to be saved", again::isFinishing);
		shadowOf(mine).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), null);
		waitFor("the saved topic", () -> texts(mine).contains("访谈提纲终稿"));
		assertEquals(1, ((GridView) row(mine, "访谈提纲终稿").findViewById(R.id.gd_coco_img)).getAdapter().getCount());

		row(mine, "访谈提纲终稿").findViewById(R.id.img_more).performClick();
		// tv_delete asks for confirmation, and tv_isok gives it.
		click(mine, R.id.tv_delete);
		click(mine, R.id.tv_isok);
		waitFor("the topic to go", () -> !texts(mine).contains("访谈提纲终稿"));
		// Deleting brings the count back to its value before the draft.
		assertEquals(before, count(circle(), R.id.tv_interview));
	}

	@Test
	public void replyAndReplyToTheReplyShowInTheDetail() {
		CocoForumActivity forum = forum();
		View topic = row(forum, "各位校长，课后服务大家是怎么排课的？");
		// The read count is taken before opening the detail, to check afterwards that opening it
		// raised the count.
		int reads = Integer.parseInt(text(topic, R.id.tv_item_coco_watch));
		// linearLayout1 is the part of the row that opens the detail.
		topic.findViewById(R.id.linearLayout1).performClick();
		CocoForumDetailActivity detail = open(CocoForumDetailActivity.class);
		// Waits until the detail shows the topic's author and school.
		waitFor("the topic", () -> texts(detail).contains("赵明远") && texts(detail).contains("临江路中学"));
		type(detail, R.id.et_editcomment, "我们按年级分时段。");
		click(detail, R.id.btn_send);
		waitFor("the reply", () -> texts(detail).contains("我们按年级分时段。"));

		// tv_reply on the reply's row makes the next send a reply to that reply.
		row(detail, "我们按年级分时段。").findViewById(R.id.tv_reply).performClick();
		type(detail, R.id.et_editcomment, "能分享一下课表吗？");
		// btn_subpic opens the picture panel for the reply.
		click(detail, R.id.btn_subpic);
		pickPictures(detail, 2);
		GridView strip = detail.findViewById(R.id.gv_new_message);
		// The strip has no add tile, so position 1 is the second picked picture; deleting it
		// leaves one.
		shadowOf(strip).performItemClick(1);
		deleteInEditor(detail);
		assertEquals(1, strip.getAdapter().getCount());
		click(detail, R.id.btn_send);
		waitFor("the reply to the reply", () -> texts(detail).contains("能分享一下课表吗？"));
		// The nested reply appears in the inner item_listview of the first reply's row, with its
		// picture view visible.
		ListView children = row(detail, "我们按年级分时段。").findViewById(R.id.item_listview);
		assertTrue(texts(children).contains("能分享一下课表吗？"));
		View child = children.getAdapter().getView(0, null, children);
		assertEquals(View.VISIBLE, child.findViewById(R.id.forum_aimg).getVisibility());
		// A text-only reply after it carries no picture.
		click(detail, R.id.et_editcomment);
		type(detail, R.id.et_editcomment, "收到。");
		click(detail, R.id.btn_send);
		waitFor("the text-only reply", () -> texts(detail).contains("收到。"));
		assertEquals(View.GONE, row(detail, "收到。").findViewById(R.id.forum_aimg).getVisibility());

		CocoForumActivity list = forum();
		View row = row(list, "各位校长，课后服务大家是怎么排课的？");
		// The read count must have grown since it was first taken.
		assertTrue(Integer.parseInt(text(row, R.id.tv_item_coco_watch)) > reads);
		assertEquals("3", text(row, R.id.tv_item_coco_praise));
	}

	@Test
	public void secondLikeIsRefused() {
		String topic = "各位校长，课后服务大家是怎么排课的？";
		CocoForumActivity forum = forum();
		// The like count is read from the row before liking.
		int before = likes(row(forum, topic));
		row(forum, topic).findViewById(R.id.lay_forum_praise).performClick();
		// The second like in a row is refused, so a fresh forum list shows the count up by exactly
		// one.
		row(forum, topic).findViewById(R.id.lay_forum_praise).performClick();
		waitFor("one like refused", () -> "您已经点赞了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1, likes(row(forum(), topic)));
	}

	private static int likes(View row) {
		return Integer.parseInt(text(row, R.id.tv_item_forum_praise));
	}

	@Test
	public void usersPageShowsTheirTopicsButNotDrafts() {
		CocoForumActivity forum = forum();
		row(forum, "各位校长，课后服务大家是怎么排课的？").findViewById(R.id.ui_avatar_coco).performClick();
		CocoUserActivity user = open(CocoUserActivity.class);
		waitFor("their topics", () -> texts(user).contains("本周五下午召开新学期教学工作会议，请各校准时参加。"));
		assertTrue(texts(user).contains("赵明远"));
		// The author's page must not show their draft.
		assertFalse(texts(user).contains("还没写完的想法"));
	}

	@Test
	public void emptyTitleOrContentIsRefusedOnScreen() {
		circle();
		CreateTopicActivity create = start(CreateTopicActivity.class);
		type(create, R.id.et_messagetext, "只有内容");
		click(create, R.id.btn_publish);
		// The refusal shows on screen at once, with no waiting.
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		// Resetting clears the first toast, so the next assertion reads only the draft button's
		// own toast.
		ShadowToast.reset();
		type(create, R.id.et_topic_title, "只有标题");
		type(create, R.id.et_messagetext, "");
		click(create, R.id.but_submit);
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		// After the refusal both buttons stay enabled and the screen stays open.
		assertTrue(create.findViewById(R.id.btn_publish).isEnabled());
		assertTrue(create.findViewById(R.id.but_submit).isEnabled());
		assertFalse(create.isFinishing());
	}

	/** Logs the principal in and opens the circle tab once its counts are in (最新资讯 always has one). */
	private static CocoCircleActivity circle() {
		// Logs in only when Token's user is not already 10001, so a second call within a test
		// keeps the existing session.
		if (!"10001".equals(Token.getUserId())) {
			login("13800000001", "123456");
			waitForStarted(CocoMainActivity.class);
		}
		CocoCircleActivity circle = start(CocoCircleActivity.class);
		waitFor("the topic counts", () -> count(circle, R.id.tv_message) > 0);
		return circle;
	}

	/** The 自由论坛 list, opened from the circle. */
	private static CocoForumActivity forum() {
		CocoForumActivity forum = open(circle(), R.id.linearLayout_forum, CocoForumActivity.class);
		waitFor("the topics", () -> texts(forum).contains("各位校长，课后服务大家是怎么排课的？"));
		return forum;
	}

	private static int count(Activity circle, int id) {
		// The count text starts with 话题:, so 话题:12 gives 12.
		return Integer.parseInt(text(circle, id).substring("话题:".length()));
	}

	/** In the screen's open picture panel: 从相册 (from the album), ticks the first n pictures, confirms. */
	private static void pickPictures(Activity screen, int n) {
		SelectImageActivity select = open(screen, R.id.but_addpic, SelectImageActivity.class);
		GridView grid = select.findViewById(R.id.gird_photo_list);
		// The grid has six children once the picker has laid out every picture Gallery lists.
		waitFor("the pictures", () -> grid.getChildCount() == 6);
		for (int i = 0; i < n; i++) {
			// Ticks pictures by clicking each tile's select box, taking the first n children in
			// gallery order.
			grid.getChildAt(i).findViewById(R.id.id_item_select).performClick();
		}
		click(select, R.id.btn_confrim);
		// The picker's result intent carries the chosen pictures back to the screen.
		shadowOf(screen).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	/** Taps the screen's picture at position, then in the editor 旋转 and 确定, its result handed back. */
	private static void rotateInEditor(Activity screen, int position) {
		shadowOf((GridView) screen.findViewById(R.id.gv_new_message)).performItemClick(position);
		EditImageActivity editor = open(EditImageActivity.class);
		// Waits for the editor to load the picture before rotating it.
		waitFor("the picture", () -> ((ImageView) editor.findViewById(R.id.imageView)).getDrawable() != null);
		click(editor, R.id.rl_rotation);
		click(editor, R.id.rl_confirm);
		shadowOf(screen).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** In the picture editor the screen has opened: 删除, its result handed back. */
	private static void deleteInEditor(Activity screen) {
		EditImageActivity editor = open(EditImageActivity.class);
		click(editor, R.id.rl_delete);
		// Only the result code is handed back, with no data intent.
		shadowOf(screen).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
	}

	/** The row of the screen's list holding a text that reads exactly so. */
	private static View row(Activity screen, String text) {
		View v = find(screen.getWindow().getDecorView(), text);
		// Climbs from the matching text up to the direct child of a ListView. A ListView with id
		// item_listview is climbed past, so a nested reply resolves to its outer row.
		while (!(v.getParent() instanceof ListView) || ((View) v.getParent()).getId() == R.id.item_listview) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static View find(View v, String text) {
		// Depth-first, and the first match wins; EditTexts are skipped, so typed text never
		// matches.
		if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Every text on screen but the typed ones. */
	private static String texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		// A view that is not visible adds nothing, and neither do its children.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView && !(v instanceof EditText)) {
			// Each text is followed by a newline, so contains can match a whole text or part of
			// one.
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
