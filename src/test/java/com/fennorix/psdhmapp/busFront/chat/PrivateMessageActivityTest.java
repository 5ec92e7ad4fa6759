package com.fennorix.psdhmapp.busFront.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;
import standin.server.Store;

public class PrivateMessageActivityTest extends AppTestCase {

	/** The principal's conversation with the teacher 李雪梅 (seed mailBoxId 81). */
	private static PrivateMessageAdapter open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateMessageActivity.class)
				.putExtra("mailBoxId", "81").putExtra("receiverId", "10002").putExtra("senderName", "李雪梅");
		PrivateMessageActivity box = Robolectric.buildActivity(PrivateMessageActivity.class, intent).setup().get();
		assertEquals("李雪梅", text(box, R.id.tv_com_title));
		ListAdapter adapter = ((ListView) box.findViewById(R.id.listView)).getAdapter();
		// A ListView with headers or footers wraps its adapter in HeaderViewListAdapter, so the
		// PrivateMessageAdapter sits one level down.
		return (PrivateMessageAdapter) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
	}

	@Test
	public void sentLetterJoinsTheConversationAndReceivedOnesAreReadOnceOpened() {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		Store st = StandInServer.start().store;
		// Held by reference: when the app opens the conversation, the server changes this same
		// object, so the later check sees "1".
		Store.Mail received = st.mails.get(0);
		assertEquals("0", received.receiverRead);

		PrivateMessageAdapter adapter = open();
		waitFor("the conversation", () -> adapter.getCount() == 1);
		assertEquals("王校长，下周三上午的公开课请您来听。", adapter.getItem(0).getContent());
		assertEquals("1", received.receiverRead);

		// The adapter's context is the activity, used here to type into it and tap its button.
		PrivateMessageActivity box = (PrivateMessageActivity) adapter.context;
		type(box, R.id.ev_content, "好的，我会准时到。");
		// The letter is sent with but_send_recorder; there is no separate send button here.
		click(box, R.id.but_send_recorder);
		waitFor("the letter sent", () -> adapter.getCount() == 2);
		assertEquals("", text(box, R.id.ev_content));
		Store.Mail sent = st.mails.get(st.mails.size() - 1);
		assertEquals("81", sent.mailBoxId);
		assertEquals("10002", sent.receiverId);
		assertEquals("0", sent.receiverRead);

		PrivateMessageAdapter reopened = open();
		waitFor("the conversation again", () -> reopened.getCount() == 2);
		assertEquals("好的，我会准时到。", reopened.getItem(1).getContent());
		// The sent letter comes last, in view type 1.
		assertEquals(1, reopened.getItemViewType(1));
	}
}
