/*
 * Receives profile values from MyInfoPresenter as display-ready text, plus the bitmap once a new
 * head image has been saved.
 */
package com.fennorix.psdhmapp.busFront.profile;

import android.graphics.Bitmap;

import com.fennorix.android.mvp.IBaseView;

public interface MyInfoView extends IBaseView {
    void setUserClass(String value);
    void setPhone(String value);
    void setEmail(String value);
    void setSchoolName(String value);
    void setClassName(String value);
    void setIdentity(String value);

    void setHeadImageOver(Bitmap photo);
}
