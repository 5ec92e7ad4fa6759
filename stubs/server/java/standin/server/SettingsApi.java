// Stand-in server for the app's backend: settings endpoints (password change, head picture key, suggestions).
package standin.server;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.User;

import java.util.LinkedHashMap;
import java.util.Map;

class SettingsApi {

	static void register(StandInServer server) {
		Store st = server.store;
		server.route(st.path("businessUrl", "m/userinfomodify/updatePaw.se"), req -> updatePaw(st, req));
		server.route(st.path("businessUrl", "m/user/saveHeadImg.se"), req -> saveHeadImg(st, req));
		server.route(st.path("appService", "addSuggest.o"), req -> addSuggest(st, req));
	}

	/** 100001 when the old password is not the user's; otherwise the new one replaces it. */
	static Reply updatePaw(Store st, Req req) {
		User u = st.user(req.p("userID"));
		synchronized (st) {
			if (u == null || !u.password.equals(req.p("oldPassword"))) {
				return Reply.fail("100001", "原始密码错误");
			}
			u.password = req.p("newPassword");
		}
		return Reply.ok(new LinkedHashMap<>());
	}

	/** Binds an uploaded file's key to the user as the head picture. */
	static Reply saveHeadImg(Store st, Req req) {
		User u = st.user(req.p("userId"));
		String key = req.p("userHeadResKey");
		synchronized (st) {
			if (u == null || !st.files.containsKey(key)) {
				return Reply.fail("200001", "头像文件不存在");
			}
			u.headImgUrl = key;
		}
		return Reply.ok(new LinkedHashMap<>());
	}

	static Reply addSuggest(Store st, Req req) {
		if (req.p("suggest").trim().isEmpty()) {
			return Reply.fail("200001", "反馈内容不能为空");
		}
		Map<String, String> s = new LinkedHashMap<>();
		s.put("userId", req.p("userId"));
		s.put("suggest", req.p("suggest"));
		s.put("time", String.valueOf(System.currentTimeMillis()));
		synchronized (st) {
			st.suggestions.add(s);
		}
		return Reply.ok(new LinkedHashMap<>());
	}
}
