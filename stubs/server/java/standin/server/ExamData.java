// Stand-in server for the app's backend: the exam seed data (seed-exams.json) and the figures computed from its scores and records.
package standin.server;

import standin.server.Store.Clazz;
import standin.server.Store.Grade;
import standin.server.Store.User;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class ExamData {

	/** A student or teacher known only to the exam data; a student's classID is their class. */
	public static class Person {
		public String userID = "", trueName = "", type = "", schoolID = "", classID = "";
	}

	/** The teacher of a subject in a class. */
	public static class Teaching {
		public String classID = "", subjectId = "", teacherID = "";
	}

	/** One subject of an exam: its full score and its score line. */
	public static class Subject {
		public String examSubId = "", subjectId = "";
		public double fullScore, line;
	}

	/** scores: each student of the exam's classes -> one score per subject, in the order of subjects, null when absent. */
	public static class Exam {
		public String schoolExamId = "", examName = "", gradeId = "", schoolYear = "", examType = "", date = "";
		public List<Subject> subjects = new ArrayList<>();
		public Map<String, List<Double>> scores = new LinkedHashMap<>();
	}

	/** One points (num points) or answer (num 1) record of a user, daysAgo days before today. */
	public static class Record {
		public String userID = "";
		public int num = 1, daysAgo;
	}

	/** Figures of some scores out of a full score: pass from 60 %, good from 80 %, low below 40 % of it, over the line from the line. */
	public static class Figures {
		public int real, miss, good, pass, low, overLine;
		public double full, line, sum, max, min;

		public double avg() {
			return real == 0 ? 0 : sum / real;
		}

		/** n out of the students who sat. */
		public double rate(int n) {
			return real == 0 ? 0 : (double) n / real;
		}

		void add(Double score) {
			if (score == null) {
				miss++;
				return;
			}
			max = real == 0 ? score : Math.max(max, score);
			min = real == 0 ? score : Math.min(min, score);
			real++;
			sum += score;
			good += score >= full * 0.8 ? 1 : 0;
			pass += score >= full * 0.6 ? 1 : 0;
			low += score < full * 0.4 ? 1 : 0;
			overLine += score >= line ? 1 : 0;
		}
	}

	static class Seed {
		Map<String, List<Map<String, String>>> baseData = new LinkedHashMap<>();
		List<Clazz> classes = new ArrayList<>();
		List<Person> people = new ArrayList<>();
		List<Teaching> teaching = new ArrayList<>();
		List<Exam> exams = new ArrayList<>();
		List<Record> credits = new ArrayList<>();
		List<Record> answers = new ArrayList<>();
	}

	final Store st;
	final Seed seed;

	ExamData(Store st, Seed seed) {
		this.st = st;
		this.seed = seed;
	}

	static ExamData load(Store st, Path file) throws IOException {
		return new ExamData(st, Store.GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Seed.class));
	}

	public Exam exam(String schoolExamId) {
		for (Exam e : seed.exams) {
			if (e.schoolExamId.equals(schoolExamId)) {
				return e;
			}
		}
		return null;
	}

	public Grade grade(String gradeId) {
		for (Grade g : st.seed.grades) {
			if (g.gradeId.equals(gradeId)) {
				return g;
			}
		}
		return null;
	}

	/** The school's exams that match each non-empty filter, newest first. */
	public List<Exam> exams(String schoolID, String gradeId, String schoolYear, String examType) {
		List<Exam> list = new ArrayList<>();
		for (Exam e : seed.exams) {
			Grade g = grade(e.gradeId);
			if (g != null && g.schoolID.equals(schoolID) && (gradeId.isEmpty() || gradeId.equals(e.gradeId))
					&& (schoolYear.isEmpty() || schoolYear.equals(e.schoolYear)) && (examType.isEmpty() || examType.equals(e.examType))) {
				list.add(e);
			}
		}
		list.sort(Comparator.comparing((Exam e) -> e.date).reversed());
		return list;
	}

	public String subjectName(String subjectId) {
		for (Map<String, String> d : st.seed.dictionary) {
			if ("subject".equals(d.get("firstCode")) && subjectId.equals(d.get("secondCode"))) {
				return d.get("secondCodeValue");
			}
		}
		return "";
	}

	public Clazz clazz(String classID) {
		for (Clazz c : seed.classes) {
			if (c.classID.equals(classID)) {
				return c;
			}
		}
		return st.clazz(classID);
	}

	public String className(String classID) {
		Clazz c = clazz(classID);
		return c == null ? "" : c.className;
	}

	Person person(String userID) {
		for (Person p : seed.people) {
			if (p.userID.equals(userID)) {
				return p;
			}
		}
		return null;
	}

	/** A student's class: from the exam data, else their first class in the seed's users. */
	public String classOf(String userID) {
		Person p = person(userID);
		if (p != null) {
			return p.classID;
		}
		User u = st.user(userID);
		return u == null || u.classes.isEmpty() ? "" : u.classes.get(0).classID;
	}

	/** name, type and schoolID of a user of the seed or of the exam data. */
	public String[] who(String userID) {
		Person p = person(userID);
		if (p != null) {
			return new String[] { p.trueName, p.type, p.schoolID };
		}
		User u = st.user(userID);
		return u == null ? new String[] { "", "", "" } : new String[] { u.trueName, u.type, u.schoolID };
	}

	/** The classes of the exam's students, by classID. */
	public List<String> classes(Exam e) {
		TreeSet<String> ids = new TreeSet<>();
		for (String userID : e.scores.keySet()) {
			ids.add(classOf(userID));
		}
		return new ArrayList<>(ids);
	}

	/** The teachers of the subject in the class. */
	public List<String> teachers(String classID, String subjectId) {
		List<String> list = new ArrayList<>();
		for (Teaching t : seed.teaching) {
			if (t.classID.equals(classID) && t.subjectId.equals(subjectId)) {
				list.add(t.teacherID);
			}
		}
		return list;
	}

	/**
	 * The figures of the exam's students in the class ("" all) for the subject, or for ""
	 * their totals over all subjects (a student absent from any subject is absent).
	 */
	public Figures figures(Exam e, String classId, String subjectId) {
		Figures f = new Figures();
		List<Integer> taken = new ArrayList<>();
		for (int i = 0; i < e.subjects.size(); i++) {
			Subject s = e.subjects.get(i);
			if (subjectId.isEmpty() || s.subjectId.equals(subjectId)) {
				f.full += s.fullScore;
				f.line += s.line;
				taken.add(i);
			}
		}
		for (Map.Entry<String, List<Double>> entry : e.scores.entrySet()) {
			if (taken.isEmpty() || !classId.isEmpty() && !classId.equals(classOf(entry.getKey()))) {
				continue;
			}
			Double score = 0.0;
			for (int i : taken) {
				Double one = entry.getValue().get(i);
				score = score == null || one == null ? null : score + one;
			}
			f.add(score);
		}
		return f;
	}

	/** The grade's exams of the months before its newest exam (inclusive of that one), oldest first. */
	public List<Exam> examsWithin(String schoolID, String gradeId, int months) {
		List<Exam> list = exams(schoolID, gradeId, "", "");
		if (list.isEmpty()) {
			return list;
		}
		String from = LocalDate.parse(list.get(0).date).minusMonths(months).toString();
		list.removeIf(e -> e.date.compareTo(from) <= 0);
		list.sort(Comparator.comparing((Exam e) -> e.date));
		return list;
	}

	/** Per user of the school with records: {userID, yesterday's sum, total}, ranked by yesterday's sum or the total, then by userID. */
	public List<String[]> ranking(List<Record> records, String schoolID, boolean byYesterday) {
		Map<String, int[]> sums = new LinkedHashMap<>();
		for (Record r : records) {
			if (!schoolID.equals(who(r.userID)[2])) {
				continue;
			}
			int[] s = sums.computeIfAbsent(r.userID, k -> new int[2]);
			s[0] += r.daysAgo == 1 ? r.num : 0;
			s[1] += r.num;
		}
		List<String[]> rows = new ArrayList<>();
		sums.forEach((id, s) -> {
			if (!byYesterday || s[0] > 0) {
				rows.add(new String[] { id, String.valueOf(s[0]), String.valueOf(s[1]) });
			}
		});
		int key = byYesterday ? 1 : 2;
		rows.sort(Comparator.comparing((String[] r) -> -Integer.parseInt(r[key])).thenComparing(r -> r[0]));
		return rows;
	}

	/** A number as digits, with one decimal unless whole. */
	public static String number(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.1f", d);
	}

	/** A rate as a fraction with three decimals. */
	public static double fraction(double rate) {
		return Math.round(rate * 1000) / 1000.0;
	}
}
