/*
 * Callbacks the presenter calls: each load has its own failure callback, while both kinds of reply
 * post share one success and one failure callback.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.forum.forumDetail;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface CocoForumDetailView extends IBaseView {
    void loadfail();
    void loadfailhui();
    void loadsuccedhead(CocoForumDetail forumDetail ,List<CocoUserGood> userGoods);
    void loadsucced(List<CocoForumDetail> cocoForumDetails);
    void replytopicsucced();
    void replytopicfail();
}
