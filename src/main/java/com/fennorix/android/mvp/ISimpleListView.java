/*
 * A base view that also accepts a list of new items to show.
 */
package com.fennorix.android.mvp;

import java.util.List;

/**
 * @param <T> 数据项的数据类型
 */
public interface ISimpleListView<T> extends IBaseView {

    void fillData(List<T> newDatas);

}
