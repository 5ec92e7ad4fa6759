package com.fennorix.android.mvp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.fennorix.android.util.Util;

/**
 * Fragment基类，与BaseActivity一样实现IBaseView
 */
public class BaseFragment extends Fragment implements IBaseView {

    private Dialog dialog = null;

    @Override
    public void showToastMessage(String msg) {
        Util.toastMessage(getActivity(), msg);
    }

    @Override
    public void showLoadingDialog(String msg) {
        try{
            cancelLoadingDialog();
            dialog = ProgressDialog.show(getActivity(), null, TextUtils.isEmpty(msg)?"正在加载...":msg, false, false);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if(null != dialog){
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        //下载进度
    }

}
