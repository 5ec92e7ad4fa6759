/*
 * View callback that receives the list of exam overview records once they are loaded.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface ISummarizeBrowseView extends IBaseView {
	public void finishExamOverview(List<ExamOverview> overviews);
}
