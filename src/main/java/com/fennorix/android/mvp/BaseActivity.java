/*
 * Base screen that gives each activity the shared view callbacks: a toast, one blocking loading
 * dialog at a time, and null-checked helpers that find a view by id to set its listener, text or
 * visibility. On creation it hands the application context to Token. Touches that reach the
 * activity close the soft keyboard, and instance state is not saved.
 */
package com.fennorix.android.mvp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fennorix.android.service.Token;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Util;

public class BaseActivity extends FragmentActivity implements IBaseView {

    private final static String TAG = "BaseActivity";

    /**
     * The toast is static and shared by every BaseActivity; each activity keeps its own dialog.
     */
    private static Toast toast = null;
    private Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the application context so Token's static getters can reach preferences from
        // any screen.
        Token.setContext(getApplicationContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent runs only for touches that no child view consumed, so tapping
        // empty space hides the keyboard.
        ABAppUtil.hideSoftInput(this);
        return super.onTouchEvent(event);
    }

    /**
     * Because super is not called, the bundle stays empty and no fragment state is written for
     * later restoring.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存activity的状态，进而影响fragment
    }

    /**
     * Takes a View so a layout can bind it directly as a click handler.
     */
    public void back(View view){
        finish();
    }

    @Override
    public void showToastMessage(String msg) {
        Util.toastMessage(this, msg);
    }

    @Override
    public void showLoadingDialog(String msg) {
        try{
            // Dismisses any earlier dialog first, so the field holds at most one. The false, false
            // arguments make the dialog non-indeterminate and not cancelable by the user, and an
            // empty message becomes the default text.
            cancelLoadingDialog();
            dialog = ProgressDialog.show(BaseActivity.this, null, TextUtils.isEmpty(msg)?"正在加载...":msg, false, false);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // The null check and the reset to null make repeated calls harmless.
        if(null != dialog){
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setOnClickListener(int viewId,View.OnClickListener onClickListener){
        View view = findViewById(viewId);
        if(view == null){
            Log.w(TAG,"没有找到这个控件:"+view);
        } else {
            view.setOnClickListener(onClickListener);
        }
    }

    public void setText(int viewId,String text){
        View view = findViewById(viewId);
        if(view instanceof TextView){
            ((TextView) view).setText(text);
        } else {
            Log.w(TAG,"不确定的类型");
        }
    }

    public void setVisibility(int viewId,int visibility){
        // Only GONE, VISIBLE and INVISIBLE pass; any other int, for example 5, is logged and
        // ignored.
        if(visibility != View.GONE && visibility != View.VISIBLE && visibility != View.INVISIBLE){
            Log.w(TAG,"参数错误， visibility:"+visibility);
            return ;
        }
        View view = findViewById(viewId);
        if(view == null){
            Log.w(TAG,"没有找到这个控件:"+view);
        } else {
            view.setVisibility(visibility);
        }
    }

    public void toggleVisible(int viewId){
        View view = findViewById(viewId);
        if(view == null){
            Log.w(TAG,"没有找到这个控件:"+view);
        } else {
            int visibility = view.getVisibility();
            // VISIBLE becomes GONE and unfocusable; INVISIBLE and GONE both become VISIBLE and
            // focusable.
            if(visibility == View.VISIBLE){
                view.setVisibility(View.GONE);
                view.setFocusable(false);
            } else {
                view.setFocusable(true);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        //下载进度
    }

}
