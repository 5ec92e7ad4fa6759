/*
 * Interface extending IBaseView whose two methods each receive a list: exam subjects for a class,
 * and function items.
 */
package com.fennorix.psdhmapp.view;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.psdhmapp.entity.ExamSubject;
import com.fennorix.psdhmapp.entity.FunctionItem;

import java.util.List;

public interface SelectGradeView extends IBaseView {
    void setClassExamSubjectData(List<ExamSubject> examSubjectList);

    void setData(List<FunctionItem> functionList);
}
