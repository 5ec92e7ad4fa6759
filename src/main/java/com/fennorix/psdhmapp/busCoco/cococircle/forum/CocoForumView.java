/*
 * Callbacks through which CocoForumPresent reports the outcome of a topic-list request to the
 * screen showing it.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.forum;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface CocoForumView extends IBaseView {
    /**
     * 加载失败
     */
    void loadfail();

    /**
     * 加载超时
     */
    void loadtimeout();

    /**
     * 加载成功
     *
     * @param cocoForums
     */
    void loadhomeworksucceed(List<CocoForum> cocoForums);
}
