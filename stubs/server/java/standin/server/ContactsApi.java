// Stand-in server for the app's backend: contacts and friends (address books, friend requests, friends, a user's details).
package standin.server;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.Apply;
import standin.server.Store.Clazz;
import standin.server.Store.Friendship;
import standin.server.Store.Member;
import standin.server.Store.School;
import standin.server.Store.TeacherGroup;
import standin.server.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ContactsApi {

	/** Schools listed per page by getSchoolInfo. */
	static final int PAGE_SIZE = 10;

	static void register(StandInServer server) {
		Store st = server.store;
		server.route(st.path("businessUrl", "m/contactsinfo/querySchoolContactsList.se"), req -> schoolContacts(st, req));
		server.route(st.path("businessUrl", "m/contactsinfo/queryClassContactList.se"), req -> classContacts(st, req));
		server.route(st.path("businessUrl", "m/contactsinfo/queryTeaGroupContactsList.se"), req -> groupContacts(st, req));
		server.route(st.path("businessUrl", "m/friendmana/applyFriend.se"), req -> applyFriend(st, req));
		server.route(st.path("businessUrl", "m/friendmana/queryApply.se"), req -> queryApply(st, req));
		server.route(st.path("businessUrl", "m/friendmana/replyApply.se"), req -> replyApply(st, req));
		server.route(st.path("businessUrl", "m/friendmana/queryFriend.se"), req -> queryFriend(st, req));
		server.route(st.path("businessUrl", "m/loadUserInfoById.se"), req -> userInfo(st, req));
		server.route(st.path("businessUrl", "m/user/loadTeacherBySchool.se"), req -> teachers(st, req));
		server.route(st.path("businessUrl", "test/rep/getAllClass.se"), req -> classes(st, req));
		server.route(st.path("businessUrl", "schoolInfo/getSchoolInfo.se"), req -> schools(st, req));
	}

	/** The school's people but parents (who show as a student's bound parent). */
	static Reply schoolContacts(Store st, Req req) {
		List<User> people = new ArrayList<>();
		synchronized (st) {
			for (User u : st.seed.users) {
				if (u.schoolID.equals(req.p("schoolID")) && !"3".equals(u.type)) {
					people.add(u);
				}
			}
		}
		return contacts(st, people, req.p("details"));
	}

	static Reply classContacts(Store st, Req req) {
		List<User> people = new ArrayList<>();
		synchronized (st) {
			for (User u : st.seed.users) {
				for (Member m : u.classes) {
					if (m.classID.equals(req.p("classID"))) {
						people.add(u);
						break;
					}
				}
			}
		}
		return contacts(st, people, req.p("details"));
	}

	/** The members of every teacher group the user belongs to. */
	static Reply groupContacts(Store st, Req req) {
		List<User> people = new ArrayList<>();
		synchronized (st) {
			for (TeacherGroup g : st.seed.teacherGroups) {
				if (!g.members.contains(req.p("userID"))) {
					continue;
				}
				for (String id : g.members) {
					User u = st.user(id);
					if (u != null && !people.contains(u)) {
						people.add(u);
					}
				}
			}
		}
		return contacts(st, people, req.p("details"));
	}

	/** The address-book rows of the people that match the search text, sorted by pinyin. */
	static Reply contacts(Store st, List<User> people, String details) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (User u : sorted(people, details)) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("userID", u.userID);
			m.put("type", u.type);
			m.put("userName", u.trueName);
			m.put("phone", u.phone);
			m.put("pinyin", letter(u));
			m.put("subjectID", u.subjectID);
			m.put("subjectName", u.subjectName);
			User parent = parent(st, u);
			m.put("parUserID", parent == null ? "" : parent.userID);
			m.put("parUserName", parent == null ? u.parentsName : parent.trueName);
			m.put("parPhone", parent == null ? "" : parent.phone);
			list.add(m);
		}
		return list("list", list);
	}

	/** The registered parent whose children include the student, or null. */
	static User parent(Store st, User student) {
		synchronized (st) {
			for (User u : st.seed.users) {
				if (u.children.contains(student.userID)) {
					return u;
				}
			}
		}
		return null;
	}

	/** Those whose name, pinyin or phone holds the text, in pinyin order. */
	static List<User> sorted(List<User> people, String details) {
		String key = details.trim().toLowerCase();
		List<User> found = new ArrayList<>();
		for (User u : people) {
			if (u.trueName.contains(key) || u.pinyin.toLowerCase().contains(key) || u.phone.contains(key)) {
				found.add(u);
			}
		}
		found.sort(Comparator.comparing((User u) -> u.pinyin.toLowerCase()).thenComparing(u -> u.userID));
		return found;
	}

	/** The section letter the lists show: the pinyin's first letter in upper case. */
	static String letter(User u) {
		return u.pinyin.isEmpty() ? "#" : u.pinyin.substring(0, 1).toUpperCase();
	}

	static boolean friends(Store st, String a, String b) {
		for (Friendship f : st.friendships) {
			if (f.userA.equals(a) && f.userB.equals(b) || f.userA.equals(b) && f.userB.equals(a)) {
				return true;
			}
		}
		return false;
	}

	/** A pending request from userID to targetUserID, refused for oneself, an unknown user, a friend, or a second asking. */
	static Reply applyFriend(Store st, Req req) {
		String from = req.p("userID"), to = req.p("targetUserID");
		synchronized (st) {
			if (from.equals(to)) {
				return Reply.fail("100201", "不能加自己为好友");
			}
			if (st.user(to) == null) {
				return Reply.fail("100202", "添加的好友不存在");
			}
			if (friends(st, from, to)) {
				return Reply.fail("100203", "对方已经是你的好友");
			}
			for (Apply a : st.applies) {
				if (a.fromUserID.equals(from) && a.toUserID.equals(to) && "0".equals(a.status)) {
					return Reply.fail("100204", "已经发送添加好友请求，等待对方答复");
				}
			}
			Apply a = new Apply();
			a.applyId = String.valueOf(st.applies.size() + 1);
			a.fromUserID = from;
			a.toUserID = to;
			a.createTime = String.valueOf(System.currentTimeMillis());
			st.applies.add(a);
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("applyId", a.applyId);
			return Reply.ok(data);
		}
	}

	/** The pending requests sent to userID, newest first. */
	static Reply queryApply(Store st, Req req) {
		List<Map<String, Object>> list = new ArrayList<>();
		synchronized (st) {
			for (Apply a : st.applies) {
				if (a.toUserID.equals(req.p("userID")) && "0".equals(a.status)) {
					User from = st.user(a.fromUserID);
					Map<String, Object> m = new LinkedHashMap<>();
					m.put("applyId", a.applyId);
					m.put("createTime", a.createTime);
					m.put("fromUserID", a.fromUserID);
					m.put("fromUserName", from == null ? "" : from.trueName);
					m.put("schoolName", from == null ? "" : st.schoolName(from));
					list.add(0, m);
				}
			}
		}
		return list("list", list);
	}

	/** Answers a pending request sent to userID: statusType "1" makes both friends, "2" ignores it. */
	static Reply replyApply(Store st, Req req) {
		String status = req.p("statusType");
		if (!"1".equals(status) && !"2".equals(status)) {
			return Reply.fail("100206", "处理方式不正确");
		}
		synchronized (st) {
			for (Apply a : st.applies) {
				if (!a.applyId.equals(req.p("applyId")) || !a.toUserID.equals(req.p("userID")) || !"0".equals(a.status)) {
					continue;
				}
				a.status = status;
				if ("1".equals(status) && !friends(st, a.fromUserID, a.toUserID)) {
					Friendship f = new Friendship();
					f.relationId = String.valueOf(st.friendships.size() + 1);
					f.userA = a.fromUserID;
					f.userB = a.toUserID;
					st.friendships.add(f);
				}
				return Reply.ok(new LinkedHashMap<>());
			}
		}
		return Reply.fail("100205", "好友申请不存在或已处理");
	}

	/** userID's friends that match the search text, sorted by pinyin. */
	static Reply queryFriend(Store st, Req req) {
		String me = req.p("userID");
		Map<User, String> relation = new LinkedHashMap<>();
		synchronized (st) {
			for (Friendship f : st.friendships) {
				String other = f.userA.equals(me) ? f.userB : f.userB.equals(me) ? f.userA : null;
				User u = other == null ? null : st.user(other);
				if (u != null) {
					relation.put(u, f.relationId);
				}
			}
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (User u : sorted(new ArrayList<>(relation.keySet()), req.p("details"))) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("relationId", relation.get(u));
			m.put("userID", u.userID);
			m.put("userName", u.trueName);
			m.put("schoolName", st.schoolName(u));
			m.put("headImgUrl", u.headImgUrl);
			m.put("phone", u.phone);
			m.put("pinyin", letter(u));
			list.add(m);
		}
		return list("list", list);
	}

	/** The details UserInfoActivity shows of the user userId. */
	static Reply userInfo(Store st, Req req) {
		User u = st.user(req.p("userId"));
		if (u == null) {
			return Reply.fail("100301", "用户不存在");
		}
		Map<String, Object> data = SessionApi.profile(st, u);
		data.put("bindphone", u.phone);
		data.put("userClass", SessionApi.userClass(st, u, u.type, u.trueName));
		return Reply.ok(data);
	}

	/** The teachers of the user's school, in pinyin order. */
	static Reply teachers(Store st, Req req) {
		User me = st.user(req.p("userId"));
		List<User> people = new ArrayList<>();
		synchronized (st) {
			for (User u : st.seed.users) {
				if (me != null && u.schoolID.equals(me.schoolID) && "1".equals(u.type)) {
					people.add(u);
				}
			}
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (User u : sorted(people, "")) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("userID", u.userID);
			m.put("trueName", u.trueName);
			m.put("type", u.type);
			list.add(m);
		}
		return list("list", list);
	}

	/** The classes of the school's grades. */
	static Reply classes(Store st, Req req) {
		List<Map<String, Object>> list = new ArrayList<>();
		synchronized (st) {
			for (Clazz c : st.seed.classes) {
				boolean ours = st.seed.grades.stream()
						.anyMatch(g -> g.gradeId.equals(c.gradeId) && g.schoolID.equals(req.p("schoolID")));
				if (ours) {
					Map<String, Object> m = new LinkedHashMap<>();
					m.put("id", c.classID);
					m.put("name", c.className);
					m.put("joinYear", c.joinYear);
					list.add(m);
				}
			}
		}
		return list("classList", list);
	}

	/** One page of the schools whose name holds searchKey. */
	static Reply schools(Store st, Req req) {
		List<School> found = new ArrayList<>();
		synchronized (st) {
			for (School s : st.seed.schools) {
				if (s.schoolName.contains(req.p("searchKey"))) {
					found.add(s);
				}
			}
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (School s : Store.page(found, req.page("page"), PAGE_SIZE)) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("schoolID", s.schoolID);
			m.put("schoolName", s.schoolName);
			list.add(m);
		}
		return list("list", list);
	}

	static Reply list(String key, List<Map<String, Object>> list) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put(key, list);
		return Reply.ok(data);
	}
}
