/*
 * Keeps a fixed table of subject codes and names, where the empty code stands for all. Once, when
 * the class loads, it builds an ExamSubject list from that table for getList to share.
 */
package com.fennorix.psdhmapp.data;

import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.ExamSubject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SubjectData {
	/**
	 * A LinkedHashMap keeps insertion order, so the list starts with the "" entry and then follows
	 * the put order, not numeric order. That is why 10025, 10023 and 10019 come last.
	 */
	private static Map<String, String> data = new LinkedHashMap<>();
	private static List<ExamSubject> list=new ArrayList<ExamSubject>();
	static {
		data.put("", "全部");
		data.put("10010", "语文");
		data.put("10011", "数学");
		data.put("10012", "英语");
		data.put("10013", "生物");
		data.put("10014", "物理");
		data.put("10015", "化学");
		data.put("10016", "地理");
		data.put("10017", "历史");
		data.put("10018", "政治");
		data.put("10020", "美术");
		data.put("10021", "音乐");
		data.put("10022", "体育");
		data.put("10024", "法制");
		data.put("10026", "科学");
		data.put("10027", "理综");
		data.put("10028", "文综");
		data.put("10025", "综合实践");
		data.put("10023", "信息技术");
		data.put("10019", "品德与生活");

		// Each entry becomes one ExamSubject with the code as id and the name as subject name,
		// giving 20 items including the "" entry.
		for(Map.Entry<String, String> entry:data.entrySet()){
			ExamSubject examSubject=new ExamSubject();
			examSubject.setSubjectId(entry.getKey());
			examSubject.setSubjectName(entry.getValue());
			list.add(examSubject);
		}
	}

	public static List<ExamSubject> getList() {
		return list;
	}

	/**
	 * This replaces the list seen by every caller of getList, while getSubjectName keeps using the
	 * original table.
	 */
	public static void setList(List<ExamSubject> list) {
		SubjectData.list = list;
	}

	/**
	 * For example, "10011" returns the mathematics label. Codes that Util.isEmpty rejects, and
	 * codes missing from the table, return "".
	 */
	public static String getSubjectName(String code) {
		return Util.isEmpty(code) ? "" : (data.containsKey(code) ? data.get(code) : "");
	}
}
