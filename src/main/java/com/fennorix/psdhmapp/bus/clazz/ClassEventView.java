/*
 * Extends the simple list view with the class id and callbacks for ending a refresh or a
 * load-more, and for clearing the shown events.
 */
package com.fennorix.psdhmapp.bus.clazz;

import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.psdhmapp.entity.ClassEvent;

/**
 * 班级动态视图
 * 主要显示动态列表
 */
public interface ClassEventView extends ISimpleListView<ClassEvent> {
    /**
     * 班级id
     *
     * @return
     */
    String getClassId();

    void onLoadMoreComplete(boolean isHasMoreData);

    void onRefreshComplete();

    void clearData();
}
