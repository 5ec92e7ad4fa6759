/*
 * Callbacks the friend-request presenter uses to report results to the screen.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.cocouser;

import com.fennorix.android.mvp.IBaseView;

public interface CocoUserView extends IBaseView{
    void sendsucced(String isok);
    void sendfail();
}
