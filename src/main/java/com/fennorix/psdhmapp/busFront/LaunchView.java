/*
 * Screen contract the launch presenter drives: navigation to main, Coco or login, the update
 * alert, download progress and closing.
 */
package com.fennorix.psdhmapp.busFront;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.psdhmapp.entity.AppVersion;

public interface LaunchView extends IBaseView {

    /**
     * 打开应用主界面
     */
    void useMainUi();

    /**
     * 打开Coco主界面
     */
    void useCocoMainUi();

    /**
     * 打开登录
     */
    void useLoginUi();

    /**
     * 显示更新版本对话框
     */
    void showUpdateAlert(AppVersion appVersion);

    /**
     * 显示下载进度
     */
    void showProgress(long bytesWritten, long totalSize);

    /**
     * 结束程序
     */
    void finish();
}
