/*
 * A view contract for screens that list classes to pick from, with callbacks for failure and
 * success.
 */
package com.fennorix.psdhmapp.view;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface IClassListView<T> extends IBaseView{
     void showClassSelectList(List<T> classInfo);

     void loadfail();

     void succeed(boolean flag);
}
