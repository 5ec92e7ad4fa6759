// Stand-in server for the app's backend: the principals' circle (topics, replies, likes and reads; server-api.md §2.6).
package standin.server;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.TopicReply;
import standin.server.Store.Topic;
import standin.server.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

class ForumApi {

	static void register(StandInServer server) {
		on(server, "topicTypeCnum", ForumApi::typeCounts);
		on(server, "queryTopicList", ForumApi::topicList);
		on(server, "publishTopic", ForumApi::publish);
		on(server, "modifyTopic", ForumApi::modify);
		on(server, "deleteTopic", ForumApi::delete);
		on(server, "goodTopic", ForumApi::good);
		on(server, "updateTopicReadNum", ForumApi::read);
		on(server, "queryTopicDetail", ForumApi::detail);
		on(server, "queryTopicReply", ForumApi::replies);
		on(server, "addTopicReply", ForumApi::addReply);
		on(server, "addReplyReply", ForumApi::addReply);
	}

	private static void on(StandInServer server, String name, BiFunction<Store, Req, Reply> handler) {
		Store st = server.store;
		server.route(st.path("businessUrl", "m/topic/" + name + ".se"), req -> {
			synchronized (st) {
				return handler.apply(st, req);
			}
		});
	}

	/** The published topics of each type. */
	static Reply typeCounts(Store st, Req req) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, String> type : st.seed.topicTypes) {
			int n = 0;
			for (Topic t : st.seed.topics) {
				if (t.topicType.equals(type.get("topicType")) && "0".equals(t.isDraft)) {
					n++;
				}
			}
			Map<String, Object> item = new LinkedHashMap<>(type);
			item.put("cnum", String.valueOf(n));
			list.add(item);
		}
		return list(list);
	}

	/** Newest first; an empty filter matches all; a draft is seen only by its creator. */
	static Reply topicList(Store st, Req req) {
		String viewer = req.p("userID");
		List<Topic> found = new ArrayList<>();
		for (Topic t : st.seed.topics) {
			if (match(req.p("topicType"), t.topicType) && match(req.p("isDraft"), t.isDraft) && match(req.p("creatorId"), t.creatorId)
					&& t.topicContent.contains(req.p("topicContent")) && ("0".equals(t.isDraft) || t.creatorId.equals(viewer))) {
				found.add(t);
			}
		}
		found.sort(Comparator.comparing((Topic t) -> Long.parseLong(t.createTime)).reversed());
		List<Map<String, Object>> list = new ArrayList<>();
		for (Topic t : req.page(found)) {
			list.add(row(st, t, viewer));
		}
		return list(list);
	}

	static Reply publish(Store st, Req req) {
		User u = st.user(req.p("userID"));
		if (u == null || !known(st, req.p("topicType")) || req.p("title").isEmpty() || req.p("topicContent").isEmpty()) {
			return Reply.fail("100002", "发布失败");
		}
		Topic t = new Topic();
		t.topicId = String.valueOf(nextId(st));
		t.topicType = req.p("topicType");
		t.creatorId = u.userID;
		t.createTime = String.valueOf(System.currentTimeMillis());
		edit(t, req);
		st.seed.topics.add(t);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("topicId", t.topicId);
		return Reply.ok(data);
	}

	/** Only the creator may change a topic; a draft published here counts from now. */
	static Reply modify(Store st, Req req) {
		Topic t = topic(st, req.p("topicId"));
		if (t == null || !t.creatorId.equals(req.p("userID")) || req.p("title").isEmpty() || req.p("topicContent").isEmpty()) {
			return Reply.fail("100002", "修改失败");
		}
		if ("1".equals(t.isDraft) && "0".equals(req.p("isDraft"))) {
			t.createTime = String.valueOf(System.currentTimeMillis());
		}
		edit(t, req);
		return Reply.ok(new LinkedHashMap<>());
	}

	private static void edit(Topic t, Req req) {
		t.title = req.p("title");
		t.topicContent = req.p("topicContent");
		t.isDraft = "1".equals(req.p("isDraft")) ? "1" : "0";
		t.imageUrl = paths(req.p("imageUrl"));
	}

	static Reply delete(Store st, Req req) {
		Topic t = topic(st, req.p("topicId"));
		if (t == null || !t.creatorId.equals(req.p("userID"))) {
			return Reply.fail("100002", "删除失败");
		}
		st.seed.topics.remove(t);
		st.seed.replies.removeIf(r -> r.topicId.equals(t.topicId));
		return Reply.ok(new LinkedHashMap<>());
	}

	/** A second like by the same user is refused with 100001. */
	static Reply good(Store st, Req req) {
		Topic t = topic(st, req.p("topicId"));
		if (t == null || !"0".equals(t.isDraft) || st.user(req.p("userID")) == null) {
			return Reply.fail("100002", "点赞失败");
		}
		if (t.goods.contains(req.p("userID"))) {
			return Reply.fail("100001", "您已经点赞了");
		}
		t.goods.add(req.p("userID"));
		return Reply.ok(new LinkedHashMap<>());
	}

	static Reply read(Store st, Req req) {
		Topic t = topic(st, req.p("topicId"));
		if (t == null) {
			return Reply.fail("100002", "话题不存在");
		}
		t.reads.add(req.p("userID"));
		return Reply.ok(new LinkedHashMap<>());
	}

	/** The topic's row with its creator's school, and the users who liked it. */
	static Reply detail(Store st, Req req) {
		Topic t = topic(st, req.p("topicId"));
		if (t == null || !"0".equals(t.isDraft) && !t.creatorId.equals(req.p("userID"))) {
			return Reply.fail("100002", "话题不存在");
		}
		Map<String, Object> data = row(st, t, req.p("userID"));
		school(st, t.creatorId, data);
		List<Map<String, Object>> likers = new ArrayList<>();
		for (String id : t.goods) {
			User u = st.user(id);
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("userID", id);
			item.put("userName", u == null ? "" : u.trueName);
			school(st, id, item);
			item.put("headImgUrl", u == null ? "" : u.headImgUrl);
			likers.add(item);
		}
		data.put("list", likers);
		return Reply.ok(data);
	}

	/** The topic's replies, newest first, each with its child replies oldest first. */
	static Reply replies(Store st, Req req) {
		List<TopicReply> top = new ArrayList<>();
		for (TopicReply r : st.seed.replies) {
			if (r.topicId.equals(req.p("topicId")) && r.parentId.isEmpty()) {
				top.add(0, r);
			}
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (TopicReply r : req.page(top)) {
			Map<String, Object> item = reply(st, r);
			List<Map<String, Object>> children = new ArrayList<>();
			for (TopicReply c : st.seed.replies) {
				if (c.parentId.equals(r.repId)) {
					children.add(reply(st, c));
				}
			}
			item.put("listChild", children);
			list.add(item);
		}
		return list(list);
	}

	/** addTopicReply answers topicId; addReplyReply answers repId, as a child of its top-level reply. */
	static Reply addReply(Store st, Req req) {
		TopicReply r = new TopicReply();
		if (req.path.endsWith("addReplyReply.se")) {
			TopicReply to = null;
			for (TopicReply x : st.seed.replies) {
				if (x.repId.equals(req.p("repId"))) {
					to = x;
				}
			}
			if (to == null) {
				return Reply.fail("100002", "回复不存在");
			}
			r.topicId = to.topicId;
			r.parentId = to.parentId.isEmpty() ? to.repId : to.parentId;
			r.toCreateUserID = to.creatorId;
		} else {
			Topic t = topic(st, req.p("topicId"));
			if (t == null) {
				return Reply.fail("100002", "话题不存在");
			}
			r.topicId = t.topicId;
			r.toCreateUserID = t.creatorId;
		}
		if (st.user(req.p("userID")) == null || req.p("replyContent").isEmpty() && req.p("imageUrl").isEmpty()) {
			return Reply.fail("100002", "回复失败");
		}
		r.repId = String.valueOf(nextId(st));
		r.creatorId = req.p("userID");
		r.replyContent = req.p("replyContent");
		r.imageUrl = paths(req.p("imageUrl"));
		r.createTime = String.valueOf(System.currentTimeMillis());
		st.seed.replies.add(r);
		return Reply.ok(new LinkedHashMap<>());
	}

	private static Map<String, Object> row(Store st, Topic t, String viewer) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("topicId", t.topicId);
		m.put("topicType", t.topicType);
		m.put("title", t.title);
		m.put("topicContent", t.topicContent);
		m.put("isDraft", t.isDraft);
		m.put("createTime", t.createTime);
		m.put("goodNum", String.valueOf(t.goods.size()));
		m.put("creatorName", name(st, t.creatorId));
		m.put("creatorId", t.creatorId);
		m.put("imageUrl", t.imageUrl);
		m.put("readNum", String.valueOf(t.reads.size()));
		m.put("isIGood", t.goods.contains(viewer) ? "1" : "0");
		int n = 0;
		for (TopicReply r : st.seed.replies) {
			if (r.topicId.equals(t.topicId)) {
				n++;
			}
		}
		m.put("replyNum", String.valueOf(n));
		return m;
	}

	private static Map<String, Object> reply(Store st, TopicReply r) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("repId", r.repId);
		m.put("creatorId", r.creatorId);
		m.put("creatorName", name(st, r.creatorId));
		m.put("createTime", r.createTime);
		school(st, r.creatorId, m);
		m.put("replyContent", r.replyContent);
		m.put("imageUrl", r.imageUrl);
		m.put("toCreateUserID", r.toCreateUserID);
		m.put("toCreateUserName", name(st, r.toCreateUserID));
		return m;
	}

	private static void school(Store st, String userID, Map<String, Object> into) {
		User u = st.user(userID);
		into.put("schoolID", u == null ? "" : u.schoolID);
		into.put("schoolName", u == null ? "" : st.schoolName(u));
	}

	private static String name(Store st, String userID) {
		User u = st.user(userID);
		return u == null ? "" : u.trueName;
	}

	private static Topic topic(Store st, String topicId) {
		for (Topic t : st.seed.topics) {
			if (t.topicId.equals(topicId)) {
				return t;
			}
		}
		return null;
	}

	private static boolean known(Store st, String topicType) {
		for (Map<String, String> type : st.seed.topicTypes) {
			if (topicType.equals(type.get("topicType"))) {
				return true;
			}
		}
		return false;
	}

	private static boolean match(String filter, String value) {
		return filter.isEmpty() || filter.equals(value);
	}

	/** The stored picture paths without empty pieces ("a,b," gives "a,b"). */
	private static String paths(String imageUrl) {
		List<String> kept = new ArrayList<>();
		for (String p : imageUrl.split(",")) {
			if (!p.trim().isEmpty()) {
				kept.add(p.trim());
			}
		}
		return String.join(",", kept);
	}

	/** One id sequence for topics and replies, never reused. */
	private static long nextId(Store st) {
		long max = 0;
		for (Topic t : st.seed.topics) {
			max = Math.max(max, Long.parseLong(t.topicId));
		}
		for (TopicReply r : st.seed.replies) {
			max = Math.max(max, Long.parseLong(r.repId));
		}
		st.lastForumId = Math.max(max, st.lastForumId) + 1;
		return st.lastForumId;
	}


	private static Reply list(List<Map<String, Object>> list) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("list", list);
		return Reply.ok(data);
	}
}
