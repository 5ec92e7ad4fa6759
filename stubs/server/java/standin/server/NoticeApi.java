// Stand-in server for the app's backend: school notices (sendNotice, the sender's message box), seeded from notices.json.
package standin.server;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.Notice;
import standin.server.Store.User;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class NoticeApi {

	static final int PAGE_SIZE = 10;

	static class Seed {
		List<Notice> notices = new ArrayList<>();
	}

	static void register(StandInServer server) {
		Store st = server.store;
		try {
			String json = Files.readString(Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json"))
					.resolveSibling("notices.json"), StandardCharsets.UTF_8);
			st.notices.addAll(Store.GSON.fromJson(json, Seed.class).notices);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.route(st.path("businessUrl", "m/messageBox/load.se"), req -> load(st, req));
		server.route(st.path("businessUrl", "m/notice/sendNotice.se"), req -> send(st, req));
	}

	/** The notices the user sent, newest first, one page of PAGE_SIZE (page counts from 1). */
	static Reply load(Store st, Req req) {
		List<Map<String, Object>> list = new ArrayList<>();
		synchronized (st) {
			List<Notice> sent = new ArrayList<>();
			for (Notice n : st.notices) {
				if (n.fromUserid.equals(req.p("userId"))) {
					sent.add(n);
				}
			}
			sent.sort(Comparator.comparingLong((Notice n) -> Long.parseLong(n.sentTime)).reversed());
			for (Notice n : Store.page(sent, req.page("page"), PAGE_SIZE)) {
				list.add(row(st, n));
			}
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("list", list);
		return Reply.ok(data);
	}

	static Map<String, Object> row(Store st, Notice n) {
		User from = st.user(n.fromUserid);
		List<String> groups = new ArrayList<>();
		if (n.toTeachers) {
			groups.add("教师");
		}
		if (n.toStudents) {
			groups.add("学生");
		}
		int read = 0;
		for (String id : n.recipients) {
			read += n.readBy.contains(id) ? 1 : 0;
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("messageID", n.messageID);
		m.put("fromUserid", n.fromUserid);
		m.put("fromUserName", from == null ? "" : from.trueName);
		m.put("receiverUserID", "");
		m.put("receiverUserName", String.join(",", groups));
		m.put("messageTiltle", n.title);
		m.put("messageContent", n.content);
		m.put("objectID", n.messageID);
		m.put("messageType", n.messageType);
		m.put("sentTime", n.sentTime);
		m.put("sendNum", String.valueOf(n.recipients.size()));
		m.put("readNum", String.valueOf(read));
		m.put("isRead", "1");
		m.put("imageUrl", n.imageUrl);
		return m;
	}

	/** Sends a notice to the sender's school: its teachers and/or students, as asked. */
	static Reply send(Store st, Req req) {
		User from = st.user(req.p("userId"));
		boolean teachers = "1".equals(req.p("isSendTea")), students = "1".equals(req.p("isSendStu"));
		if (from == null) {
			return Reply.fail("100001", "用户不存在");
		}
		if (req.p("title").isEmpty() || req.p("content").isEmpty() || !(teachers || students)) {
			return Reply.fail("100101", "请将通知填写完整");
		}
		synchronized (st) {
			Notice n = new Notice();
			n.messageID = "m" + (st.notices.size() + 1);
			n.fromUserid = from.userID;
			n.title = req.p("title");
			n.content = req.p("content");
			n.imageUrl = req.p("url");
			n.sentTime = String.valueOf(System.currentTimeMillis());
			n.toTeachers = teachers;
			n.toStudents = students;
			for (User u : st.seed.users) {
				if (u.schoolID.equals(from.schoolID) && (teachers && "1".equals(u.type) || students && "0".equals(u.type))) {
					n.recipients.add(u.userID);
				}
			}
			st.notices.add(n);
		}
		return Reply.ok(new LinkedHashMap<>());
	}
}
