package com.fennorix.android.mvp;

import java.util.List;

/**
 * @param <T> 数据项的数据类型
 */
public interface ISearchListView<T> extends IBaseView {

    /**
     * 搜索关键字
     * @return
     */
    String getSearchKey();

    /**
     * Receives the results for the current getSearchKey().
     */
    void fillData(List<T> newDatas);

}
