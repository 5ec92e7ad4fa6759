// Stand-in server for the app's backend: a student's evaluation for an exam (seed.json's evaluations).
package standin.server;

import standin.server.StandInServer.Reply;

import java.util.LinkedHashMap;
import java.util.Map;

class EvaluateApi {

	static void register(StandInServer server) {
		Store st = server.store;
		server.route(st.path("webService", "examService/searchStudentEvaluate.se"), req -> {
			for (Map<String, String> e : st.seed.evaluations) {
				if (e.get("studentID").equals(req.p("studentID")) && e.get("examID").equals(req.p("examID"))) {
					Map<String, Object> data = new LinkedHashMap<>();
					data.put("evaluate", e.get("evaluate"));
					return Reply.ok(data);
				}
			}
			return Reply.fail("300001", "没有该考试的评语");
		});
	}
}
