/*
 * Uploads a local image file through FileResourceClient and reports the outcome to an
 * AddImageView. On a successful response, the server's "path" value becomes the key of a new
 * ImageInfo with type 3, which is handed to view.addImage. Unsuccessful responses and onFailure
 * callbacks both show a toast. Upload progress is forwarded unchanged to view.onProgress.
 */
package com.fennorix.psdhmapp.busFront.profile;

import android.content.Context;
import android.util.Log;

import com.fennorix.android.entity.ImageInfo;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.bus.question.AddImageView;
import com.fennorix.psdhmapp.service.FileResourceClient;

import org.apache.http.Header;

public class ImageCutpresenter extends BasePresenter {
    private AddImageView view = null;

    public ImageCutpresenter(Context context, AddImageView view) {
        super(context, view);
        this.view = view;
    }

    public void updateImageFromUri(String filePath) {
        FileResourceClient.uploadToAppService(context, new FastHttpResponseHandler(view) {
            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    // The server's resMsg is appended directly to the fixed failure text.
                    ImageCutpresenter.this.view.showToastMessage("消息发送失败." + response.getResMsg());
                } else {
                    Log.d("aaaa", "成功");
                    String imgKey = response.getString("path");
                    ImageInfo info = new ImageInfo();
                    // The id is the wall-clock time in milliseconds when the response is handled,
                    // so two images handled within the same millisecond get the same id.
                    info.setId(System.currentTimeMillis());
                    info.setType(3);
                    info.setKey(imgKey);
                    ImageCutpresenter.this.view.addImage(info);
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                ImageCutpresenter.this.view.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                // Progress is reported as 100 of 100 before the toast, so a progress display
                // driven by onProgress reaches its end even though the upload failed.
                ImageCutpresenter.this.view.onProgress(100, 100);
                ImageCutpresenter.this.view.showToastMessage("图片发送失败");
            }
        }, filePath);
    }
}
