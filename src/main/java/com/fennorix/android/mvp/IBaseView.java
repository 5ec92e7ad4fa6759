/*
 * Callbacks a screen offers to its logic: a toast, showing and cancelling a loading dialog, and
 * download progress.
 */
package com.fennorix.android.mvp;

public interface IBaseView {

    void showToastMessage(String msg);

    void showLoadingDialog(String msg);

    void cancelLoadingDialog();

    /**
     * 下载进度回调<br/>
     * @param bytesWritten
     * @param totalSize
     */
    void onProgress(int bytesWritten, int totalSize) ;
}
