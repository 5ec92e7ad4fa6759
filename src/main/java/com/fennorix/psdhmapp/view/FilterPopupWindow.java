/*
 * A full-device-width popup that uses an inflated layout as its content and has focus, an
 * animation style and a dark translucent background. Callers look up or wire child views by id,
 * then show it at a location, at the right edge of the activity, or as a drop-down. Each show path
 * notifies the onShowingChange listener first, and dismiss notifies it after the window closes.
 */
package com.fennorix.psdhmapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fennorix.android.util.ABAppUtil;
import com.fennorix.psdhmapp.R;

public class FilterPopupWindow extends PopupWindow {
    private Context mContext;
    private View mFilterWindow;
    private onShowingChange listener;

    public FilterPopupWindow(Context context, int layoutId) {
        this.mContext = context;
        // Inflated with no parent; init installs it as the popup content, and getView searches
        // inside it.
        this.mFilterWindow = View.inflate(mContext, layoutId, null);
        init();
    }

    public <T extends View> T getView(int id) {
        // The cast is unchecked, so a wrong view type fails where the caller assigns the result. A
        // missing id only logs and returns null.
        T view = (T) mFilterWindow.findViewById(id);
        if (view == null)
            Log.e("FilterPopupWindow", "没有找到该控件");
        return view;
    }

    private void init() {
        this.setContentView(mFilterWindow);// 设置外部显示view
        this.setWidth(ABAppUtil.getDeviceWidth(mContext));// 设置弹窗宽度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹高度
        this.setFocusable(true); // 可以获得焦点

        this.setAnimationStyle(R.style.PopupAnimation); //设置动画
        ColorDrawable dw = new ColorDrawable(0xb0000000); //设置背景
        this.setBackgroundDrawable(dw);
    }

    public View getParent() {
        return mFilterWindow;
    }

    /**
     * off needs at least two entries, the x and y offsets for the Gravity rules. Here the listener
     * receives the anchor rather than the content view.
     */
    public void show(View parent, int rules, int[] off) {
        if (listener != null)
            listener.showing(parent);
        this.showAtLocation(parent, rules, off[0], off[1]);
    }

    public void showRight() {
        if (listener != null)
            listener.showing(mFilterWindow);
        // mContext must be an Activity or this cast throws.
        this.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    public void setClick(int id, View.OnClickListener listener) {
        View view = getView(id);
        if (view != null)
            view.setOnClickListener(listener);
    }

    public void setOnShowingChangeListener(onShowingChange listener) {
        // A null argument is ignored, so this call cannot clear an existing listener.
        if (listener != null)
            this.listener = listener;
    }

    public void showAtDown(View tag){
        if (listener != null)
            listener.showing(mFilterWindow);
        this.showAsDropDown(tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null)
            listener.dismissing(mFilterWindow);
    }

    public interface onShowingChange {
        void showing(View parent);

        void dismissing(View parent);
    }
}
