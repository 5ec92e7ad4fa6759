/*
 * Runs the launch screen's start-up checks and then picks where the app goes next. launch() posts
 * device and session details to the main service. It compares the returned service addresses with
 * those ResBox already holds and then does one of three things: forces a logout to the login
 * screen, shows an update alert, or waits two seconds and routes through use() to the login, main
 * or identity-8 screen. downloadNewApp fetches a package, writes it to external storage and
 * installs it only when its package name and signer set match the running app. Every navigation
 * and progress report goes through the LaunchView given to the constructor.
 */
package com.fennorix.psdhmapp.busFront;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.ABIOUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.AppVersion;
import com.fennorix.psdhmapp.service.ResBox;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;

public class LaunchPresenter extends BasePresenter {

    private static final String TAG = "LaunchActivity";
    /**
     * Kept as LaunchView so the callbacks can reach the launch-specific screen methods; context
     * comes from BasePresenter and is used for package, preference and install calls.
     */
    private LaunchView view = null;

    public LaunchPresenter(Context context, LaunchView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * 发送TOKEN到服务器
     */
    public void updateTokenInfo() {
        // Fire-and-forget: the empty onResponse means the server's answer and its success flag are
        // ignored, so callers get no signal of success.
        RequestParams params = new RequestParams();
        params.put("userID", Token.getUserId());
        params.put("lastIP", "");
        params.put("sessionToken", Token.getTokenKey());
        params.put("terminal", "2");
        params.put("os", Token.getOs());
        params.put("terModel", Token.getDeviceModel());
        params.put("devicetoken", Token.getDeviceId());
        BusinessClient.post(ResBox.updateTokenInfo(), params, new FastHttpResponseHandler() {

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * 检查服务地址与新版本
     */
    public void launch() {
        // Besides the session token and user id, each call carries a millisecond timestamp taken
        // at call time, so no two requests send identical parameters.
        RequestParams params = ResBox.createRequest();
        params.put("appId", Token.getAppId());
        params.put("versionCode", Token.getVersionCode());
        params.put("deviceId", Token.getDeviceId());
        params.put("osVersion", Token.getOs()); // android 版本号
        params.put("devModel", Token.getDeviceModel());// 设备型号
        params.put("netType", Token.getNetType());
        params.put("token", Token.getTokenKey()); // TokenID
        params.put("userId", Token.getUserId()); // userId
        params.put("time", System.currentTimeMillis()); // time
        ResBox.fload(context);

        // Every path of this callback ends in one of three ways: a screen switch, the update
        // alert, or the delayed forword(), so the launch screen never waits forever.
        BusinessClient.post(ResBox.accessMainService(), params, new FastHttpResponseHandler() {

            @Override
            public void onResponse(Response response) {
                if (response.isSucceed()) {
                    // The change check runs before fillBox, so it compares this response against
                    // the addresses ResBox held before this call.
                    boolean isChanged = checkServiceChange(response);
                    ResBox.fillBox(response, context); // 更新地址
                    if (isChanged) { // 跳到登录页面
                        Token.logout(context);
                        view.useLoginUi();
                    } else { // 其他可更新
                        Map<String, Object> data = response.getMap("newVersion");
                        String versionCode = Token.getVersionCode();
                        AppVersion appVersion = null;
                        // String.equals only matches an equal String. For example, a local "12"
                        // and a returned "12" skip the alert and forward, while a missing key or a
                        // non-String value leads to the alert.
                        if (versionCode.equals(data.get("versionCode"))) {
                            forword();
                            return;
                        }
                        // Every field goes through Util.toString, so isMust stays a string; what
                        // the alert does with it is up to the view.
                        appVersion = new AppVersion();
                        appVersion.setAppName(Util.toString(data.get("appName")));
                        appVersion.setVersionCode(Util.toString(data.get("versionCode")));
                        appVersion.setVersionName(Util.toString(data.get("versionName")));
                        appVersion.setNoteTitle(Util.toString(data.get("noteTitle")));
                        appVersion.setNewFeature(Util.toString(data.get("newFeature")));
                        appVersion.setNewDowUrl(Util.toString(data.get("newDowUrl")));
                        appVersion.setIsMust(Util.toString(data.get("isMust")));
                        view.showUpdateAlert(appVersion);
                    }
                } else {// 检查新版本失败，直接跳转
                    Log.i("CheckVersion", "检查新版本失败");
                    // A reply that is not marked as succeeded is treated like "no update" and does
                    // not block start-up.
                    forword();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                    Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // A transport failure also falls through to normal navigation after the base
                // handler has run.
                forword();
            }
        });
    }

    /** 判断安装文件是否与当前应用同包名、同签名 */
    private boolean hasSameSignature(File apk) {
        // Any exception, for example an unparsable archive or a missing package, makes the check
        // answer false, so install is refused rather than attempted.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            // Rejects archives that cannot be read, carry no signatures, or declare a package name
            // other than this app's.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Signatures are compared as sets, so order and repeats do not matter: installed {A,B}
            // against archive {B,A} passes, while archive {A} alone fails.
            Set<Signature> expected = new HashSet<Signature>(Arrays.asList(installed.signatures));
            Set<Signature> actual = new HashSet<Signature>(Arrays.asList(archive.signatures));
            return expected.equals(actual);
        } catch (Exception e) {
            return false;
        }
    }

    private void forword() {
        // new Handler() binds to the calling thread's Looper, so use() runs on that thread 2000 ms
        // later.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                use();
            }

        }, 2 * 1000);
    }

    /** 判断服务地址是否有变化 */
    public boolean checkServiceChange(Response response) {
        // The method returns true if any of the five addresses is empty or differs from the stored
        // one. For example, a matching businessUrl with an empty fileService still counts as a
        // change.
        String businessUrl = response.getString("businessUrl");
        String appService = response.getString("appService");
        String fileService = response.getString("fileService");
        String videoService = response.getString("videoService");
        String xmppHost = response.getString("xmppHost");
        // The xmpp port and service name are read but take no part in the comparison.
        response.getInteger("xmppPort");
        response.getString("xmppServiceName");
        if (Util.isEmpty(businessUrl) || !businessUrl.equals(ResBox.getBusinessUrl())
                || Util.isEmpty(appService) || !appService.equals(ResBox.getAppService())
                || Util.isEmpty(fileService) || !fileService.equals(ResBox.getFileService())
                || Util.isEmpty(videoService) || !videoService.equals(ResBox.getVideoService())
                || Util.isEmpty(xmppHost) || !xmppHost.equals(ResBox.getXmppHost())) {
            return true;
        }
        return false;
    }

    /**
     * 跳入新的页面
     */
    public void use() {

        // A valid token alone is not enough: an empty xmpp password also sends the user to login;
        // otherwise identity 8 gets the Coco main screen and every other identity gets the main
        // screen.
        if (Token.tokenValid(context)) {
            // 判断token还是否有效

            if (Util.isEmpty(Token.getXmppPwd())) {
                view.useLoginUi();
            } else {
                // 判断用户身份
                if (Token.getUserIdentity() == 8) {
                    // 跳到园长界面
                    view.useCocoMainUi();
                } else {
                    view.useMainUi();

                }
            }
        } else {
            view.useLoginUi();
        }

    }

    /**
     * 下载安装文件
     */
    public void downloadNewApp(AppVersion appVersion) {

        RequestParams params = ResBox.createRequest();
        String dowUrl = appVersion.getNewDowUrl();
        // The regex ".*" tells BinaryHttpResponseHandler to accept any content type, so the
        // server's Content-Type never rejects the download.
        String[] allowedTypes = new String[] { ".*" };
        // 下载安装文件
        BusinessClient.get(dowUrl, params, new BinaryHttpResponseHandler(allowedTypes) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                InputStream is = null;
                try {
                    /** 写入到磁盘 */
                    is = new ByteArrayInputStream(binaryData);
                    // The package is always written to the same file name under the storage root,
                    // creating the directory first if needed.
                    String savePath = ABFileUtil.getSDPATH() + "/"; // 保存的路径
                    String fileName = "eduPsd.apk";
                    FileOutputStream os = null;
                    File dir = new File(savePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    try {
                        // 把文件保存到磁盘中
                        File file = new File(savePath + fileName);
                        if (file.exists())
                            file.deleteOnExit();
                        os = new FileOutputStream(file);
                        byte[] buffer = new byte[4096];
                        int len = -1;
                        // Copies the in-memory body to disk in 4096-byte chunks until read returns
                        // -1.
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                        os.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {

                        ABIOUtil.closeIO(os);
                    }
                    File apkFile = new File(savePath + fileName);
                    // A failed check deletes the file and reports progress 100 of 100, so the
                    // progress display ends as complete, just as on a network failure.
                    if (!hasSameSignature(apkFile)) {
                        apkFile.delete();
                        view.showToastMessage("下载安装文件失败");
                        view.showProgress(100, 100);
                        return;
                    }
                    // The launch screen finishes right after handing the file to the installer.
                    ABAppUtil.installApk(context, apkFile);
                    view.finish();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing the stream is best effort; any error from close is discarded.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                view.showToastMessage("下载安装文件失败");
                view.showProgress(100, 100);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Forwards raw byte counts from the HTTP library; totalSize comes from the library
                // and may not reflect the real size.
                view.showProgress(bytesWritten, totalSize);
            }
        });

    }
}
