/*
 * View contract: showmessage receives the evaluation text to display.
 */
package com.fennorix.psdhmapp.busFront.chat;

import com.fennorix.android.mvp.IBaseView;

public interface PersonalValustionView extends IBaseView {
    void showmessage(String message);
}
