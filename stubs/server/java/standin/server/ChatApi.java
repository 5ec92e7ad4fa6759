// Stand-in server for the app's backend: chat messages and class notices, stored and pushed over XMPP (Xmpp).
package standin.server;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.Clazz;
import standin.server.Store.Member;
import standin.server.Store.User;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class ChatApi {

	static void register(StandInServer server) {
		Store st = server.store;
		server.route(st.path("businessUrl", "msg/sendMessage.se"), req -> sendMessage(server, req));
		server.route(st.path("businessUrl", "m/notice/addNotice.se"), req -> addNotice(server, req));
	}

	/** sessionType 4: to every member of the class `to` but the sender; any other: to the person `to`. */
	static Reply sendMessage(StandInServer server, Req req) throws Exception {
		Map<String, Object> body = body(server.store, req.p("from"), (int) Store.number(req.p("messageType")));
		if (body == null) {
			return Reply.fail("100001", "发送人不存在");
		}
		body.put("content", req.p("content"));
		body.put("cUrl", req.p("url"));
		body.put("objectId", req.p("objectId"));
		if ("4".equals(req.p("sessionType"))) {
			return toClass(server, req.p("to"), body);
		}
		User to = server.store.user(req.p("to"));
		if (to == null) {
			return Reply.fail("100001", "接收人不存在");
		}
		body.put("receiverId", to.userID);
		body.put("sessionId", body.get("senderId"));
		body.put("sessionName", body.get("senderName"));
		body.put("sessionType", 0);
		deliver(server, body, Set.of(to.userID));
		return Reply.ok(new LinkedHashMap<>());
	}

	/** A class notice: type 100003 with the picture keys as objectId, to the class members but the sender. */
	static Reply addNotice(StandInServer server, Req req) throws Exception {
		Map<String, Object> body = body(server.store, req.p("userId"), 100003);
		if (body == null) {
			return Reply.fail("100001", "发送人不存在");
		}
		body.put("title", req.p("title"));
		body.put("content", req.p("content"));
		body.put("objectId", req.p("url"));
		return toClass(server, req.p("classId"), body);
	}

	private static Map<String, Object> body(Store st, String senderId, int type) {
		User sender = st.user(senderId);
		if (sender == null) {
			return null;
		}
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("type", type);
		body.put("uid", UUID.randomUUID().toString());
		body.put("senderId", sender.userID);
		body.put("senderName", sender.trueName);
		body.put("time", System.currentTimeMillis());
		return body;
	}

	/** The class's members, and the parents of its students, are its recipients. */
	private static Reply toClass(StandInServer server, String classID, Map<String, Object> body) throws Exception {
		Store st = server.store;
		Clazz c = st.clazz(classID);
		if (c == null) {
			return Reply.fail("100001", "班级不存在");
		}
		Set<String> to = new LinkedHashSet<>();
		synchronized (st) {
			for (User u : st.seed.users) {
				for (Member m : u.classes) {
					if (m.classID.equals(classID)) {
						to.add(u.userID);
						for (User parent : st.seed.users) {
							if (parent.children.contains(u.userID)) {
								to.add(parent.userID);
							}
						}
					}
				}
			}
		}
		to.remove(body.get("senderId"));
		body.put("receiverId", c.classID);
		body.put("sessionId", c.classID);
		body.put("sessionName", c.className);
		body.put("sessionType", 4);
		deliver(server, body, to);
		return Reply.ok(new LinkedHashMap<>());
	}

	/** Stores the message and pushes its body to each recipient, whose own id is its receiverId there. */
	private static void deliver(StandInServer server, Map<String, Object> body, Set<String> to) throws Exception {
		synchronized (server.store) {
			server.store.messages.add(body);
		}
		for (String userID : to) {
			Map<String, Object> own = new LinkedHashMap<>(body);
			own.put("receiverId", userID);
			server.xmpp.push((String) body.get("senderId"), userID, Store.GSON.toJson(own));
		}
	}
}
