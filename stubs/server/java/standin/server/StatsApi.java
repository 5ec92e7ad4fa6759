// Stand-in server for the app's backend: exam statistics (exam lists, summaries, curves, class columns and rates, the
// mobileStatistic contrast pages) and the points and answers rankings, all computed from seed-exams.json (ExamData).
package standin.server;

import standin.server.ExamData.Exam;
import standin.server.ExamData.Figures;
import standin.server.ExamData.Subject;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.Clazz;
import standin.server.Store.Grade;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static standin.server.ExamData.fraction;
import static standin.server.ExamData.number;

class StatsApi {

	static void register(StandInServer server) {
		Store st = server.store;
		try {
			st.exams = ExamData.load(st, Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json")).resolveSibling("seed-exams.json"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ExamData d = st.exams;
		server.route(st.path("businessUrl", "m/schoolInfo/getSchoolGrade.se"), req -> grades(d, req.p("schoolId"), "gradeId", "gradeName"));
		server.route(st.path("businessUrl", "test/rep/getGrade.se"), req -> grades(d, req.p("schoolID"), "id", "name"));
		server.route(st.path("businessUrl", "m/schoolInfo/getSchoolYear.se"), req -> years(d, req));
		server.route(st.path("apollo", "BaseInfo/loadData.se"), req -> {
			List<Map<String, String>> list = d.seed.baseData.get(req.p("type"));
			return Reply.ok(data("list", list == null ? new ArrayList<>() : list));
		});
		server.route(st.path("businessUrl", "m/examReport/getExamList.se"), req -> examList(d, req));
		server.route(st.path("businessUrl", "m/examnew/getSchoolExamClassSubList.se"), req -> classSubList(d, req));
		server.route(st.path("businessUrl", "m/examReport/getExamReportBase.se"), req -> reportBase(d, req));
		server.route(st.path("mobileStatistic", "mobiles/statistics/index"), req -> ContrastPage.page(d, req));
		server.route(st.path("businessUrl", "m/creditsinfo/creditsYesterdayStat.se"), req -> credits(d, req, true));
		server.route(st.path("businessUrl", "m/creditsinfo/creditsTotalStat.se"), req -> credits(d, req, false));
		server.route(st.path("businessUrl", "m/question/userYesterdayQuestionResultStat.se"), req -> answers(d, req, true));
		server.route(st.path("businessUrl", "m/question/userQuestionResultStat.se"), req -> answers(d, req, false));
		server.route(st.path("businessUrl", "m/examstat/scoreChangeCurveSchool.se"), req -> curve(d, req, false));
		server.route(st.path("businessUrl", "m/examstat/probChangeCurveSchool.se"), req -> curve(d, req, true));
		server.route(st.path("businessUrl", "m/examstat/scoreCompareStatExam.se"), req -> compare(d, req, false));
		server.route(st.path("businessUrl", "m/examstat/probCompareStatExam.se"), req -> compare(d, req, true));
	}

	static Map<String, Object> data(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(key, value);
		return m;
	}

	/** The school's grades, under the given id and name keys. */
	static Reply grades(ExamData d, String schoolID, String idKey, String nameKey) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Grade g : d.st.seed.grades) {
			if (g.schoolID.equals(schoolID)) {
				list.add(Map.of(idKey, g.gradeId, nameKey, g.gradeName));
			}
		}
		return Reply.ok(data("list", list));
	}

	/** The school years of the grade's exams, newest first. */
	static Reply years(ExamData d, Req req) {
		TreeSet<String> years = new TreeSet<>();
		for (Exam e : d.exams(req.p("schoolId"), req.p("gradeId"), "", "")) {
			years.add(e.schoolYear);
		}
		List<Map<String, String>> list = new ArrayList<>();
		for (String y : years.descendingSet()) {
			list.add(Map.of("schoolYear", y));
		}
		return Reply.ok(data("list", list));
	}


	static Reply examList(ExamData d, Req req) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Exam e : req.page(d.exams(req.p("schoolId"), req.p("gradeId"), req.p("schoolYear"), req.p("examType")))) {
			List<Map<String, String>> subjects = new ArrayList<>();
			for (Subject s : e.subjects) {
				subjects.add(Map.of("examSubId", s.examSubId, "subjectId", s.subjectId, "subjectName", d.subjectName(s.subjectId)));
			}
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("schoolExamId", e.schoolExamId);
			item.put("examName", e.examName);
			item.put("subjectList", subjects);
			list.add(item);
		}
		return Reply.ok(data("list", list));
	}

	static Reply noExam() {
		return Reply.fail("200001", "考试不存在");
	}

	static Reply classSubList(ExamData d, Req req) {
		Exam e = d.exam(req.p("schoolExamId"));
		if (e == null) {
			return noExam();
		}
		List<Map<String, String>> subjects = new ArrayList<>(), classes = new ArrayList<>();
		for (Subject s : e.subjects) {
			subjects.add(Map.of("subjectId", s.subjectId, "subjectName", d.subjectName(s.subjectId)));
		}
		for (String c : d.classes(e)) {
			classes.add(Map.of("classId", c, "className", d.className(c)));
		}
		Map<String, Object> m = data("subjectList", subjects);
		m.put("classList", classes);
		return Reply.ok(m);
	}

	/** One row per subject (or the one asked for) of the class's (or all classes') scores. */
	static Reply reportBase(ExamData d, Req req) {
		Exam e = d.exam(req.p("schoolExamId"));
		if (e == null) {
			return noExam();
		}
		List<Map<String, String>> list = new ArrayList<>();
		for (Subject s : e.subjects) {
			if (!req.p("subjectId").isEmpty() && !req.p("subjectId").equals(s.subjectId)) {
				continue;
			}
			Figures f = d.figures(e, req.p("classId"), s.subjectId);
			Map<String, String> row = new LinkedHashMap<>();
			row.put("subjectName", d.subjectName(s.subjectId));
			row.put("fullScore", number(f.full));
			row.put("realNumber", String.valueOf(f.real));
			row.put("missNumber", String.valueOf(f.miss));
			row.put("avgScore", String.valueOf(Math.round(f.avg())));
			row.put("maxScore", number(f.max));
			row.put("minScore", number(f.min));
			row.put("goodRate", rate(f.rate(f.good)));
			row.put("goodNum", String.valueOf(f.good));
			row.put("passRate", rate(f.rate(f.pass)));
			row.put("noPassNum", String.valueOf(f.real - f.pass));
			row.put("lowScoreRate", rate(f.rate(f.low)));
			row.put("lowScoreNum", String.valueOf(f.low));
			row.put("borderlineOne", number(f.line));
			row.put("overLineNum", String.valueOf(f.overLine));
			list.add(row);
		}
		return Reply.ok(data("list", list));
	}

	/** A rate as a fraction string of up to three decimals ("0.25", "1"). */
	static String rate(double r) {
		return BigDecimal.valueOf(fraction(r)).stripTrailingZeros().toPlainString();
	}

	static Reply credits(ExamData d, Req req, boolean yesterday) {
		List<Map<String, String>> list = rank(d, d.seed.credits, req, yesterday, "Credits");
		int[] sums = sums(d.ranking(d.seed.credits, req.p("schoolID"), false));
		Map<String, Object> m = data("schoolYesterdayCreditsStat", String.valueOf(sums[0]));
		m.put("schoolTotalCreditsStat", String.valueOf(sums[1]));
		m.put("listUserCreditsRank", list);
		return Reply.ok(m);
	}

	static Reply answers(ExamData d, Req req, boolean yesterday) {
		List<Map<String, String>> list = rank(d, d.seed.answers, req, yesterday, "Result");
		int[] sums = sums(d.ranking(d.seed.answers, req.p("schoolID"), false));
		Map<String, Object> m = data("schoolYesterdayResultStat", String.valueOf(sums[0]));
		m.put("schoolTotalResultStat", String.valueOf(sums[1]));
		m.put("listUserResultRank", list);
		return Reply.ok(m);
	}

	/** Yesterday's and the total sums of the school's records. */
	static int[] sums(List<String[]> rows) {
		int[] s = new int[2];
		for (String[] r : rows) {
			s[0] += Integer.parseInt(r[1]);
			s[1] += Integer.parseInt(r[2]);
		}
		return s;
	}

	/** A page of the ranking; rankNum is shared by equal sums. Keys: yesterday<what>Num, total<what>Num. */
	static List<Map<String, String>> rank(ExamData d, List<ExamData.Record> records, Req req, boolean yesterday, String what) {
		List<String[]> rows = d.ranking(records, req.p("schoolID"), yesterday);
		int key = yesterday ? 1 : 2;
		List<Map<String, String>> list = new ArrayList<>();
		for (int i = 0; i < rows.size(); i++) {
			String[] r = rows.get(i), who = d.who(r[0]);
			int rankNum = i + 1;
			while (rankNum > 1 && rows.get(rankNum - 2)[key].equals(r[key])) {
				rankNum--;
			}
			Map<String, String> item = new LinkedHashMap<>();
			item.put("userID", r[0]);
			item.put("userName", who[0]);
			item.put("userType", who[1]);
			item.put("rankNum", String.valueOf(rankNum));
			item.put("yesterday" + what + "Num", r[1]);
			item.put("total" + what + "Num", r[2]);
			list.add(item);
		}
		return req.page(list);
	}

	/**
	 * Per exam of the grade (or that the class sat, classID) within dateType (1 half a year, 2 a year, 3 three years): the figures
	 * of the students' totals; for the reports' type 1/2/3 also score (highest/lowest/average) or statRate (good/pass/low rate).
	 */
	static Reply curve(ExamData d, Req req, boolean rates) {
		int months = "1".equals(req.p("dateType")) ? 6 : "3".equals(req.p("dateType")) ? 36 : 12;
		String classId = req.p("classID"), grade = req.p("grade"), type = req.p("type");
		if (!classId.isEmpty()) {
			Clazz c = d.clazz(classId);
			if (c == null) {
				return Reply.fail("200002", "班级不存在");
			}
			grade = c.gradeId;
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Exam e : d.examsWithin(req.p("schoolID"), grade, months)) {
			if (!classId.isEmpty() && !d.classes(e).contains(classId)) {
				continue;
			}
			Figures f = d.figures(e, classId, "");
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("schoolExamID", e.schoolExamId);
			item.put("examId", e.schoolExamId);
			if (rates && !type.isEmpty()) {
				item.put("statRate", fraction(f.rate("1".equals(type) ? f.good : "2".equals(type) ? f.pass : f.low)));
			} else if (!type.isEmpty()) {
				item.put("score", number("1".equals(type) ? f.max : "2".equals(type) ? f.min : Math.round(f.avg() * 10) / 10.0));
			}
			item.put("label", e.examName);
			item.put("year", e.schoolYear);
			if (rates) {
				item.put("highRate", fraction(f.rate(f.good)));
				item.put("passRate", fraction(f.rate(f.pass)));
				item.put("lowRate", fraction(f.rate(f.low)));
			} else {
				item.put("avgScore", number(Math.round(f.avg() * 10) / 10.0));
				item.put("maxScore", number(f.max));
				item.put("minScore", number(f.min));
			}
			list.add(item);
		}
		return Reply.ok(data("list", list));
	}

	/** Per class of the exam, from the students' totals: type 1/2/3 the highest/average/lowest, or for rates the good/pass/low rate. */
	static Reply compare(ExamData d, Req req, boolean rates) {
		Exam e = d.exam(req.p("schoolExamID"));
		if (e == null) {
			return noExam();
		}
		String type = req.p("type");
		List<Map<String, Object>> list = new ArrayList<>();
		for (String c : d.classes(e)) {
			Figures f = d.figures(e, c, "");
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("classID", c);
			item.put("className", d.className(c));
			if (rates) {
				item.put("statRate", fraction(f.rate("1".equals(type) ? f.good : "2".equals(type) ? f.pass : f.low)));
			} else {
				item.put("score", number("1".equals(type) ? f.max : "2".equals(type) ? Math.round(f.avg() * 10) / 10.0 : f.min));
			}
			list.add(item);
		}
		Map<String, Object> m = data("classStatList", list);
		m.put("label", e.examName);
		return Reply.ok(m);
	}
}
