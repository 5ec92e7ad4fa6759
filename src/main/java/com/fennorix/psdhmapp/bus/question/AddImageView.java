/*
 * View contract for adding images: it supplies image keys, takes each added image and is told
 * progress as a current count out of a total.
 */
package com.fennorix.psdhmapp.bus.question;

import com.fennorix.android.entity.ImageInfo;
import com.fennorix.android.mvp.IBaseView;

public interface AddImageView extends IBaseView{
    public String getImageKeys();
    public void addImage(ImageInfo data);
    void onProgress(int current, int total);
}
