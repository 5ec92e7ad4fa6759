/*
 * Callbacks that InteStarPresenter uses to deliver a credits ranking page or report a failure.
 */
package com.fennorix.psdhmapp.busCoco.statistics.integralstar;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface InteStarView extends IBaseView {
    void loadfail();
    void  fillData(List<InteStar> datas ,String schoolTotalCreditsStat,String schoolYesterdayCreditsStat);
}
