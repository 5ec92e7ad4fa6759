/*
 * Callback contract the presenter uses to report a leaderboard request: loadfail for an
 * unsuccessful response, or fillData with the parsed rows and both school totals.
 */
package com.fennorix.psdhmapp.busCoco.statistics.questionstar;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface QuesStarView extends IBaseView {
    /**
     * 加载失败
     */
    public void loadfail();

    /**
     * 填充数据
     *
     * @param quesStars
     * @param schoolYesterdayResultStat
     * @param schoolTotalResultStat
     */
    public void fillData(List<QuesStar> quesStars, String schoolYesterdayResultStat, String schoolTotalResultStat);
}
