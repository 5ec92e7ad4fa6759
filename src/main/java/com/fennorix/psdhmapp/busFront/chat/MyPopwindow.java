/*
 * Wraps a PopupWindow built from one inflated layout, sized to its content and shown below an
 * anchor view. Click handling is wired by id: setOnClick attaches the single listener from the
 * constructor to each child it finds. show, dismiss and isShow all check that the window exists.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class MyPopwindow {

	private PopupWindow popupWindow;

	private LayoutInflater inflater;

	private OnClickListener clickListener;

	private SparseArray<View> mViews;

	private View showView;

	public MyPopwindow(Context pContext, int layoutId, ViewGroup pLayoutRoot,
			OnClickListener pClickListener) {

		inflater = LayoutInflater.from(pContext);

		this.clickListener = pClickListener;

		initPopupWindow(layoutId);

	}

	private void initPopupWindow(int pLayoutId) {
		// init view
		showView = inflater.inflate(pLayoutId, null);

		// create pop
		popupWindow = new PopupWindow(showView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The background drawable, together with outside-touchable and focusable, lets a touch
		// outside the popup or the back key dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		this.mViews = new SparseArray<View>();
	}

	public void setAnimation(int pAnimationId) {
		if (popupWindow != null) {
			popupWindow.setAnimationStyle(pAnimationId);
		}
	}

	public void show(View pAnchorView) {
		if (popupWindow != null) {
			popupWindow.showAsDropDown(pAnchorView);
		}
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public boolean isShow() {
		return popupWindow != null ? popupWindow.isShowing() : false;

	}

	/**
	 * 为View添加点击事件
	 */
	public void setOnClick(Integer... pViewIds) {
		if (showView != null) {
			for (int i = 0; i < pViewIds.length; i++) {
				View v = getView(pViewIds[i]);
				// Ids not present in the layout are skipped.
				if (v != null) {
					v.setOnClickListener(clickListener);
				}
			}
		}
	}

	/**
	 * 通过viewId获取控件
	 */
	public <T extends View> T getView(int viewId) {
		// Returns null when the id is not in the layout. The cast to T is unchecked, so a wrong
		// type fails only where the result is used.
		View view = showView.findViewById(viewId);
		return (T) view;
	}
}
