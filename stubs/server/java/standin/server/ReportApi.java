// Stand-in server for the app's backend: the reports' class curves (StatsApi.curve with a classID) and the ranking of the
// classes of an exam, computed from seed-exams.json (ExamData); the grade curves are StatsApi's.
package standin.server;

import standin.server.ExamData.Exam;
import standin.server.ExamData.Figures;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.Clazz;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ReportApi {

	static void register(StandInServer server) {
		Store st = server.store;
		server.route(st.path("businessUrl", "m/examstat/scoreChangeCurveClass.se"), req -> StatsApi.curve(st.exams, req, false));
		server.route(st.path("businessUrl", "m/examstat/probChangeCurveClass.se"), req -> StatsApi.curve(st.exams, req, true));
		server.route(st.path("businessUrl", "test/rep/getExamListAllClass.se"), req -> ranking(st.exams, req));
	}

	/** The exam's classes of the grade (gradeId), best first by the students' totals: type 1/2/3 the highest/lowest/average. */
	static Reply ranking(ExamData d, Req req) {
		Exam e = d.exam(req.p("axemId"));
		if (e == null) {
			return StatsApi.noExam();
		}
		String type = req.p("type");
		List<Object[]> rows = new ArrayList<>();
		for (String c : d.classes(e)) {
			Clazz clazz = d.clazz(c);
			if (clazz != null && clazz.gradeId.equals(req.p("gradeId"))) {
				Figures f = d.figures(e, c, "");
				rows.add(new Object[] { clazz, "1".equals(type) ? f.max : "2".equals(type) ? f.min : f.avg() });
			}
		}
		rows.sort(Comparator.comparing((Object[] r) -> -(double) r[1]));
		List<Map<String, String>> list = new ArrayList<>();
		for (Object[] r : rows) {
			Map<String, String> item = new LinkedHashMap<>();
			item.put("classId", ((Clazz) r[0]).classID);
			item.put("className", ((Clazz) r[0]).className);
			item.put("score", String.valueOf(Math.round((double) r[1])));
			list.add(item);
		}
		return Reply.ok(StatsApi.data("list", list));
	}
}
