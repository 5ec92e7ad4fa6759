/*
 * Callbacks through which CocoGradeStatPresenter delivers exam, exam-type, grade and year lists;
 * fillData and fillSchoolExamTyteDatas also receive null on failure.
 */
package com.fennorix.psdhmapp.busCoco.cocostat;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface CocoGradeStatView extends IBaseView {
	/*
	 * 考试成绩列表
	 */
	void fillData(List<CocoGradeStat> list);
	void fillfail();
	/*
	 * 考试类型
	 */
	void fillSchoolExamTyteDatas(List<MenuData> menusDatas);
	/*
	 * 年级列表
	 */
	void fillgradeData(List<MenuData> menusDatas);
	void fillgradefail();
	/*
	 * 年度列表
	 */
	void fillyearData(List<MenuData> menusDatas,String gradeid);
	void fillyearfail();
}
