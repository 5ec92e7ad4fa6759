// Stand-in server for the app's backend: private messages (a conversation's list, sending), kept in Store.mails.
package standin.server;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.Mail;
import standin.server.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InboxApi {

	static final int PAGE_SIZE = 10;

	static void register(StandInServer server) {
		Store st = server.store;
		st.mails.addAll(st.seed.mails);
		server.route(st.path("webService", "inbox/mailBoxList.se"), req -> list(st, req));
		server.route(st.path("webService", "inbox/senderMailBox.se"), req -> send(st, req));
	}

	/** One page (from 1) of the user's conversation, oldest first; the messages to the user are read from then on. */
	static Reply list(Store st, Req req) {
		String userId = req.p("userId");
		List<Map<String, Object>> list = new ArrayList<>();
		synchronized (st) {
			List<Mail> box = new ArrayList<>();
			for (Mail m : st.mails) {
				if (m.mailBoxId.equals(req.p("mailBoxId")) && (m.senderId.equals(userId) || m.receiverId.equals(userId))) {
					box.add(m);
				}
			}
			for (Mail m : Store.page(box, req.page("currPage"), PAGE_SIZE)) {
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("mailBoxMessageId", m.mailBoxMessageId);
				item.put("mailBoxId", m.mailBoxId);
				item.put("senderId", m.senderId);
				item.put("senderName", name(st, m.senderId));
				item.put("receiverId", m.receiverId);
				item.put("receiverName", name(st, m.receiverId));
				item.put("receiverRead", m.receiverRead);
				item.put("content", m.content);
				item.put("createTime", m.createTime);
				list.add(item);
				if (m.receiverId.equals(userId)) {
					m.receiverRead = "1";
				}
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("mailBoxList", list);
		return Reply.ok(data);
	}

	/** Adds the message to the conversation named, or else to the one between the two users, or to a new one. */
	static Reply send(Store st, Req req) {
		String from = req.p("senderId"), to = req.p("receiverId");
		if (st.user(from) == null || st.user(to) == null) {
			return Reply.fail("100102", "用户不存在");
		}
		if (req.p("content").trim().isEmpty()) {
			return Reply.fail("200001", "信件内容不能为空");
		}
		Mail m = new Mail();
		m.senderId = from;
		m.receiverId = to;
		m.content = req.p("content");
		m.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String box = req.p("mailBoxId");
		synchronized (st) {
			long lastBox = 0, lastId = 0;
			for (Mail o : st.mails) {
				lastBox = Math.max(lastBox, Store.number(o.mailBoxId));
				lastId = Math.max(lastId, Store.number(o.mailBoxMessageId));
				if (Store.number(box) == 0 && (o.senderId.equals(from) && o.receiverId.equals(to) || o.senderId.equals(to) && o.receiverId.equals(from))) {
					box = o.mailBoxId;
				}
			}
			m.mailBoxId = Store.number(box) != 0 ? box : String.valueOf(lastBox + 1);
			m.mailBoxMessageId = String.valueOf(lastId + 1);
			st.mails.add(m);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("mailBoxId", m.mailBoxId);
		return Reply.ok(data);
	}

	private static String name(Store st, String userID) {
		User u = st.user(userID);
		return u == null ? "" : u.trueName;
	}
}
