/*
 * Callback that the friend-list presenter uses to deliver converted friends or report a failed
 * request.
 */
package com.fennorix.psdhmapp.busCoco.communication.cocofriend;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.psdhmapp.bus.school.AddressBook;

import java.util.List;

public interface CocoFriendView extends IBaseView {

    void loadFinishData(List<AddressBook> datas1);

    void loadfail();
}
