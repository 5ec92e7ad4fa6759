/*
 * Callbacks through which MyForumPresenter reports a topic deletion's outcome.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.forum.myforum;

import com.fennorix.android.mvp.IBaseView;

/**
 * 删除帖子
 */
public interface MyForumView extends IBaseView{

     void deletefail();
     void deletesucced();
}
