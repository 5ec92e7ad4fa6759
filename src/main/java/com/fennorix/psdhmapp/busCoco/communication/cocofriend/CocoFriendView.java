package com.fennorix.psdhmapp.busCoco.communication.cocofriend;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

/**
 * Callbacks from CocoFriendPresenter to the friend-list screen.
 */
public interface CocoFriendView extends IBaseView {

    /**
     * Receives the parsed friends; the list may be empty.
     */
    void loadFinishData(List<cocofriend> datas1);

    void loadfail();
}
