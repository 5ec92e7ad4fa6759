/*
 * View callback that receives the class and subject lists, plus an index, once both have loaded.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface IStatisticsView extends IBaseView {
    public void finishClassAndSubjectLoad(List<ClassSubject> classs, List<ClassSubject> sub, int index);
}
