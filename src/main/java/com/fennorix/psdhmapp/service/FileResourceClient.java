/*
 * Static helpers that gather one or more local files into a multipart request and send it through
 * one shared async HTTP client. Each file goes under a field named profile_picture plus its index
 * in the argument list, and the caller's handler receives the server reply. The path-based image
 * variants first compress each file in place, and the URI variant turns URIs into files. The
 * variants differ in target URL and in whether one bad file aborts the whole upload.
 */
package com.fennorix.psdhmapp.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.imageprocess.ABImageProcess;

import java.io.File;

public class FileResourceClient {
    private static String TAG = "FileResourceClient";
    /**
     * One client instance is shared by every method here.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void uploadToFileService(Context context, AsyncHttpResponseHandler res, String... filePath) {
        // With no paths the method logs a warning and returns without calling the handler.
        if (null == filePath || filePath.length == 0) {
            Log.w(TAG, "没有要上传的文件");
            return;
        }

        RequestParams params = ResBox.createRequest();
        for (int i = 0; i < filePath.length; i++) {
            try {
                File file = new File(filePath[i]);
                // The same path is passed as source and target, with 712 by 960 bounds and quality
                // 85. The file is then re-read from that path, so the compressed version is what
                // gets attached.
                ABImageProcess.compressImage2SD(file,
                        filePath[i], 712f, 960f, 85);
                params.put("profile_picture" + i, new File(filePath[i]));
            } catch (Exception e) {
                // A file that fails is logged and skipped while the rest are still sent, so field
                // indices can have gaps: paths a, bad, c give profile_picture0 and
                // profile_picture2.
                Log.e(TAG, "没有找到文件", e);
            }
        }
        System.out.println("上传文件:"+ResBox.getFileService() + "/file/fres/up.up");
        Log.d("aaaaaaaaaaa",ResBox.getFileService() + "/file/fres/up.up"+filePath);
        client.post(ResBox.getFileService() + "/file/upload.se", params, res);
    }

    public static void uploadToMp3FileService(Context context, AsyncHttpResponseHandler res, String... filePath) {
        if (null == filePath || filePath.length == 0) {
            Log.w(TAG, "没有要上传的文件");
            return;
        }

        RequestParams params = ResBox.createRequest();
        for (int i = 0; i < filePath.length; i++) {
            try {
                File file = new File(filePath[i]);
                // These files are attached as they are, with no compression step.
                params.put("profile_picture" + i, file);
            } catch (Exception e) {
                Log.e(TAG, "没有找到文件", e);
            }
        }
        System.out.println("上传文件:"+ResBox.getFileService() + "/file/fres/up.up");
        Log.d("aaaaaaaaaaa",ResBox.getFileService() + "/file/fres/up.up"+filePath);
        client.post(ResBox.getFileService() + "/file/upload.se", params, res);
    }

    public static void uploadToFileService(Context context, AsyncHttpResponseHandler res, Uri... fileUri) {
        if (null == fileUri || fileUri.length == 0) {
            Log.w(TAG, "没有要上传的文件");
            return;
        }


        RequestParams params = ResBox.createRequest();
        for (int i = 0; i < fileUri.length; i++) {
            try {
                // Each URI is resolved to a file through the given context before it is attached.
                params.put("profile_picture" + i, ABFileUtil.uri2File(context, fileUri[i]));
            } catch (Exception e) {
                Log.e(TAG, "没有找到文件", e);
            }
        }
        client.post(ResBox.getFileService() + "/file/fres/up.up", params, res);
    }

    /**
     * 上传文件到业务服务器
     */
    public static void uploadToAppService(Context context, AsyncHttpResponseHandler res, String... filePath) {
        if (null == filePath || filePath.length == 0) {
            Log.w(TAG, "没有要上传的文件");
            return;
        }
        RequestParams params = ResBox.createRequest();

        for (int i = 0; i < filePath.length; i++) {
            File file = null;
            try {
                file = new File(filePath[i]);
                ABImageProcess.compressImage2SD(file,
                        filePath[i], 712f, 960f, 85);
                params.put("profile_picture" + i, new File(filePath[i]));
            } catch (Exception e) {
                Log.e(TAG, "没有找到文件:"+filePath[i], e);
                if (res != null){
                    // Unlike the other variants, one bad file ends the call: the handler gets
                    // onFailure with status -1 and the cause, and nothing is posted.
                    res.onFailure(-1, null, null,e);
                }
                return;
            }
        }
        client.post(ResBox.getBusinessUrl() + "/f/uploadFile.se", params, res);
    }
}
