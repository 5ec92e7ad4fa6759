/*
 * Callbacks through which the presenter hands grade lists and the two statistic series to the
 * screen, and reports both kinds of failure.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.psdhmapp.entity.Grade;

import java.util.List;

public interface CocoScoreStatView extends IBaseView {

    void fillData(List<Grade> grades);

    void setScoreData(List<CocoScoreStat> stats);

    void setSanlvData(List<CocoSanlvStat> stats);

    void loadtime();

    void loadfail();
}
