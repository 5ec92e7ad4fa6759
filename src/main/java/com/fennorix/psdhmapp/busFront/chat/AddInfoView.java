/*
 * Contract for a form screen that supplies an info title, content text and image keys, receives
 * added images and upload progress, and learns when submitting ends.
 */
package com.fennorix.psdhmapp.busFront.chat;

import com.fennorix.android.entity.ImageInfo;
import com.fennorix.android.mvp.IBaseView;

public interface AddInfoView extends IBaseView {
    public void submitOver();
    public void addImage(ImageInfo imageInfo);
    public String getInfoTitle();
    public String getContent();
    public String getImageKeys();
    public void setIsOk(boolean isOk);

    @Override
    void onProgress(int bytesWritten, int totalSize);
}
