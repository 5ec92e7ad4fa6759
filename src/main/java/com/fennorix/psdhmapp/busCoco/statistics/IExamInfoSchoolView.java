/*
 * Gets an exam's class data when loading ends, or null on failure.
 */
package com.fennorix.psdhmapp.busCoco.statistics;

import com.fennorix.android.mvp.IBaseView;

public interface IExamInfoSchoolView extends IBaseView {
    void LoadExamInfoFinsh(ExamInfoSchool data);
}
