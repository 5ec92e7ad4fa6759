package com.fennorix.android.service.http;

import android.util.Log;

import com.fennorix.android.mvp.IBaseView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

import org.apache.http.Header;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 把服务器的应答转为Response，交给onResponse<br/>
 * 带view时，请求失败会提示用户，上传/下载进度转给view.onProgress
 */
public abstract class FastHttpResponseHandler extends AsyncHttpResponseHandler {

    private final static String TAG = "FastHttpResponseHandler";

    private IBaseView view = null;

    public FastHttpResponseHandler() {
    }

    public FastHttpResponseHandler(IBaseView view) {
        this.view = view;
    }

    public abstract void onResponse(Response response);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = responseBody == null ? "" : new String(responseBody, Charset.forName(getCharset()));
        onResponse(new Response(json));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.e(TAG, "请求失败:" + statusCode, error);
        if (view == null) {
            return;
        }
        if (error instanceof HttpHostConnectException) {
            view.showToastMessage("网络连不上服务器");
        } else if (error instanceof SocketTimeoutException) {
            view.showToastMessage("网速不给力,超时了,刷新试试!");
        } else if (statusCode == 0) {
            view.showToastMessage("手机网络不可用");
        } else if (statusCode == 404) {
            view.showToastMessage("没有找到服务");
        } else {
            view.showToastMessage("您的手机网络有点问题 ~ ");
        }
    }

    /** 带view时，请求结束关闭加载框 */
    @Override
    public void onFinish() {
        if (view != null) {
            view.cancelLoadingDialog();
        }
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        if (view != null) {
            view.onProgress(bytesWritten, totalSize);
        }
    }

}
