/*
 * Callbacks the presenter uses to report a query: either failure, or the parsed applications.
 */
package com.fennorix.psdhmapp.busCoco.communication.friendapply;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

/**
 *   好友申请页面
 */

public interface FriendApplyView extends IBaseView{
    void loadfail();
    void loadsucced(List<Friend> friends);
}
