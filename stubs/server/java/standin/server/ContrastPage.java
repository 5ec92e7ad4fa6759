// Stand-in server for the app's backend: the mobileStatistic contrast pages (HTML tables per class or per teacher), built from the exam data.
package standin.server;

import standin.server.ExamData.Exam;
import standin.server.ExamData.Figures;
import standin.server.ExamData.Subject;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import static standin.server.ExamData.number;

class ContrastPage {

	/** The columns of each viewType's table. */
	static final Map<String, String[]> VIEWS = Map.ofEntries(
			Map.entry("classes_avg", new String[] { "实考人数", "平均分", "最高分", "最低分" }),
			Map.entry("classes_low_num", new String[] { "实考人数", "不及格人数" }),
			Map.entry("classes_high_num", new String[] { "实考人数", "优良人数" }),
			Map.entry("classes_student_structure", new String[] { "优良", "及格", "不及格", "低分" }),
			Map.entry("classes_middle", new String[] { "实考人数", "及格人数", "及格率" }),
			Map.entry("classes_high", new String[] { "实考人数", "优良人数", "优良率" }),
			Map.entry("classes_low", new String[] { "实考人数", "低分人数", "低分率" }),
			Map.entry("teachers_average_online", new String[] { "实考人数", "平均分", "分数线", "上线人数" }),
			Map.entry("teachers_middle", new String[] { "实考人数", "及格人数", "及格率" }),
			Map.entry("teachers_high", new String[] { "实考人数", "优良人数", "优良率" }),
			Map.entry("teachers_low", new String[] { "实考人数", "低分人数", "低分率" }));

	/** A column's value; the structure columns (优良, 及格, 不及格, 低分) count each student in one band only. */
	static String cell(String head, Figures f) {
		switch (head) {
			case "实考人数": return String.valueOf(f.real);
			case "平均分": return number(Math.round(f.avg() * 10) / 10.0);
			case "最高分": return number(f.max);
			case "最低分": return number(f.min);
			case "优良人数": case "优良": return String.valueOf(f.good);
			case "及格人数": return String.valueOf(f.pass);
			case "及格": return String.valueOf(f.pass - f.good);
			case "不及格人数": return String.valueOf(f.real - f.pass);
			case "不及格": return String.valueOf(f.real - f.pass - f.low);
			case "低分人数": case "低分": return String.valueOf(f.low);
			case "优良率": return percent(f.rate(f.good));
			case "及格率": return percent(f.rate(f.pass));
			case "低分率": return percent(f.rate(f.low));
			case "分数线": return number(f.line);
			default: return String.valueOf(f.overLine);
		}
	}

	static String percent(double rate) {
		return String.format(Locale.ROOT, "%.1f%%", rate * 100);
	}

	/** The exam's table for viewType and subjectId ("" all subjects): a row per class and the grade, or per teacher of a class's subject. */
	static Reply page(ExamData d, Req req) {
		Exam e = d.exam(req.p("schoolExamId"));
		String view = req.p("viewType"), subjectId = req.p("subjectId");
		String[] heads = VIEWS.get(view);
		StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>成绩统计</title></head><body>");
		if (e == null || heads == null) {
			h.append("<p>暂无统计数据</p>");
		} else {
			boolean teachers = view.startsWith("teachers_");
			h.append("<h3>").append(e.examName).append("</h3><p>")
					.append(subjectId.isEmpty() ? "全部学科" : d.subjectName(subjectId)).append("</p><table border=\"1\"><tr>")
					.append(teachers ? "<th>教师</th><th>班级</th><th>学科</th>" : "<th>班级</th>");
			for (String head : heads) {
				h.append("<th>").append(head).append("</th>");
			}
			h.append("</tr>");
			for (String c : d.classes(e)) {
				if (!teachers) {
					row(h, heads, d.figures(e, c, subjectId), d.className(c));
					continue;
				}
				for (Subject s : e.subjects) {
					if (subjectId.isEmpty() || subjectId.equals(s.subjectId)) {
						for (String t : d.teachers(c, s.subjectId)) {
							row(h, heads, d.figures(e, c, s.subjectId), d.who(t)[0], d.className(c), d.subjectName(s.subjectId));
						}
					}
				}
			}
			if (!teachers) {
				row(h, heads, d.figures(e, "", subjectId), "全年级");
			}
			h.append("</table>");
		}
		return new Reply("text/html;charset=UTF-8", h.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
	}

	static void row(StringBuilder h, String[] heads, Figures f, String... labels) {
		h.append("<tr>");
		for (String label : labels) {
			h.append("<td>").append(label).append("</td>");
		}
		for (String head : heads) {
			h.append("<td>").append(cell(head, f)).append("</td>");
		}
		h.append("</tr>");
	}
}
