/*
 * A view contract that gives the Activity it runs in to whoever drives it.
 */
package com.fennorix.psdhmapp.view;

import android.app.Activity;

import com.fennorix.android.mvp.IBaseView;

public interface IPhotoView extends IBaseView {
    Activity getActivity();
}
