/*
 * Marker interface extending IBaseView; it declares nothing, and no member uses T.
 */
package com.fennorix.psdhmapp.busFront.chat;

import com.fennorix.android.mvp.IBaseView;

public interface PresonalValuationData<T> extends IBaseView {
}
