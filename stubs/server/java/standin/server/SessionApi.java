// Stand-in server for the app's backend: launch, login and session endpoints (checkV.o, login, token info, dictionary sync).
package standin.server;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.Clazz;
import standin.server.Store.Member;
import standin.server.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class SessionApi {

	static void register(StandInServer server) {
		Store st = server.store;
		server.route("/app/checkV.o", req -> checkV(st, req));
		server.route(st.path("businessUrl", "m/login.se"), req -> login(st, req));
		server.route(st.path("businessUrl", "m/synchronization.se"), req -> synchronization(st));
		server.route("/mPsd/m/updateTokenInfo.se", req -> {
			synchronized (st) {
				st.deviceTokens.put(req.p("userID"), new LinkedHashMap<>(req.params));
			}
			return Reply.ok(new LinkedHashMap<>());
		});
		server.route("/mPsd/m/deleteDeviceTokenInfo.se", req -> {
			synchronized (st) {
				st.deviceTokens.remove(req.p("userID"));
			}
			return Reply.ok(new LinkedHashMap<>());
		});
	}

	/** The bases of every other service, and newVersion: the seed's if newer than the caller's versionCode, else the caller's own. */
	static Reply checkV(Store st, Req req) {
		Map<String, Object> data = new LinkedHashMap<>(st.seed.services);
		Map<String, Object> version = new LinkedHashMap<>();
		st.seed.newVersion.forEach((k, v) -> version.put(k, String.valueOf(v)));
		String asked = req.p("versionCode");
		if (Store.number((String) version.get("versionCode")) <= Store.number(asked)) {
			version.put("versionCode", asked);
		}
		data.put("newVersion", version);
		return Reply.ok(data);
	}

	static Reply login(Store st, Req req) {
		User u = st.userByLogin(req.p("userName"));
		if (u == null || u.password.isEmpty() || !u.password.equals(req.p("passwd"))) {
			return Reply.fail("100001", "用户名或密码错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		synchronized (st) {
			st.sessions.put(token, u.userID);
		}
		Map<String, Object> data = profile(st, u);
		data.put("sessionToken", token);
		data.put("xmppPwd", u.xmppPwd);
		List<Map<String, Object>> classes = new ArrayList<>();
		if ("3".equals(u.type)) {
			List<Map<String, Object>> children = new ArrayList<>();
			for (String id : u.children) {
				User child = st.user(id);
				if (child == null) {
					continue;
				}
				classes.addAll(userClass(st, child, "3", child.trueName + "家长"));
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("userID", child.userID);
				item.put("trueName", child.trueName);
				item.put("schoolName", st.schoolName(child));
				item.put("identity", child.type);
				item.put("userClass", userClass(st, child, child.type, child.trueName));
				children.add(item);
			}
			data.put("userList", children);
		} else {
			classes.addAll(userClass(st, u, u.type, u.trueName));
		}
		data.put("userClass", classes);
		return Reply.ok(data);
	}

	/** The profile keys Token.fill reads; absent text is "". */
	static Map<String, Object> profile(Store st, User u) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("userID", u.userID);
		m.put("type", u.type);
		m.put("trueName", u.trueName);
		m.put("phone", u.phone);
		m.put("email", u.email);
		m.put("schoolID", u.schoolID);
		m.put("schoolName", st.schoolName(u));
		m.put("department", u.department);
		m.put("subjectID", u.subjectID);
		m.put("textbookVersion", u.textbookVersion);
		m.put("strongPoint", u.strongPoint);
		m.put("parentsName", u.parentsName);
		m.put("headImgUrl", u.headImgUrl);
		m.put("createTime", u.createTime);
		return m;
	}

	/** The user's class memberships as login userClass items; stuID is set for a student's classes. */
	static List<Map<String, Object>> userClass(Store st, User u, String identity, String memName) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Member m : u.classes) {
			Clazz c = st.clazz(m.classID);
			if (c == null) {
				continue;
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("classID", c.classID);
			item.put("classMenId", c.classMenId);
			item.put("className", c.className);
			item.put("identity", identity);
			item.put("job", m.job);
			item.put("memName", memName);
			item.put("merNum", String.valueOf(st.classSize(c.classID)));
			item.put("stuID", "0".equals(u.type) ? u.userID : "");
			item.put("subjectNumber", m.subjectNumber);
			list.add(item);
		}
		return list;
	}

	static Reply synchronization(Store st) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("baseInfo", st.seed.dictionary);
		return Reply.ok(data);
	}
}
