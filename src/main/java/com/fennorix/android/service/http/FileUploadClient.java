package com.fennorix.android.service.http;

import android.util.Log;

import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.imageprocess.ABImageProcess;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 上传文件：每个文件作为multipart字段profile_picture0、profile_picture1……
 */
public class FileUploadClient {

    private final static String TAG = "FileUploadClient";

    /**
     * @param compress 为true时先把图片压缩（712x960以内，质量85）到临时文件(.psdtmp)再上传，原文件不变
     */
    public static void uploadFile(String url, RequestParams params, boolean compress,
                                  FastHttpResponseHandler handler, String... filePath) {
        for (int i = 0; i < filePath.length; i++) {
            String path = filePath[i];
            if (compress) {
                String tmp = ABFileUtil.getAppTmpPath() + "/" + System.currentTimeMillis() + "_" + i + ".psdtmp";
                ABImageProcess.compressImage2SD(new File(path), tmp, 712f, 960f, 85);
                path = tmp;
            }
            try {
                params.put("profile_picture" + i, new File(path));
            } catch (FileNotFoundException e) {
                Log.e(TAG, "没有找到文件:" + filePath[i], e);
            }
        }
        BusinessClient.post(url, params, handler);
    }

}
