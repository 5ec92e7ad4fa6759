/*
 * Generic view callbacks a forum screen implements for list rows of type T, end-of-data states and
 * the header.
 */
package com.fennorix.psdhmapp.bus.example;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

/**
 * 论坛视图
 */
public interface ForumView<T> extends IBaseView {
    void loadfila(); //没有数据时
    void loadfinal(); //加载完成
    void setData(List<T> list);
    void addData(List<T> list);
    void noMoreData();
    void fillhead(ForumHeadView forumHeadView);
}
