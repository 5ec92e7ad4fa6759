package com.fennorix.psdhmapp.busFront;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;
import com.fennorix.psdhmapp.busCoco.communication.CommunicationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserInfoActivityTest extends AppTestCase {

	@Before
	public void principal() {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
	}

	/**
	 * Overloads open with a user id: builds the screen straight from KEY_USER_ID, without going
	 * through the contacts.
	 */
	static UserInfoActivity open(String userId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("KEY_USER_ID", userId);
		return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
	}

	@Test
	public void contactShowsSchoolTypeAndDialsThePhone() {
		CommunicationActivity book = start(CommunicationActivity.class);
		ListView list = book.findViewById(R.id.listView);
		// More than three rows so that index 3 exists; the row is built from the adapter, which
		// works whether or not the list has laid out its children.
		waitFor("the address book", () -> list.getAdapter().getCount() > 3);
		list.getAdapter().getView(3, null, list).findViewById(R.id.rel_linkman).performClick();
		UserInfoActivity info = open(UserInfoActivity.class);
		assertEquals("李雪梅", text(info, R.id.tv_Name));
		waitFor("the details", () -> "老师".equals(text(info, R.id.tv_identity)));
		assertEquals("青禾实验小学", text(info, R.id.tv_schoolName));
		click(info, R.id.bt_phone);
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The teacher's phone is the number she logs in with in the seed.
		assertEquals("tel://13800000002", call.getDataString());
	}

	@Test
	public void studentWithoutPhoneCannotBeCalled() {
		UserInfoActivity info = open("20003");
		waitFor("the details", () -> "学生".equals(text(info, R.id.tv_identity)));
		click(info, R.id.bt_phone);
		assertEquals("此联系人没有电话号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedLoadShowsMessage() {
		UserInfoActivity info = open("99999");
		waitFor("the message", () -> "加载用户信息失败.".equals(ShadowToast.getTextOfLatestToast()));
		// A failed load writes nothing into the identity field.
		assertEquals("", text(info, R.id.tv_identity));
	}
}
