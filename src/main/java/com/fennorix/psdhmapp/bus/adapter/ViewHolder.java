/*
 * Inflates a row once and stores itself in the row's tag, so a recycled row hands back the same
 * holder and child views found earlier by id come from its cache instead of a new findViewById.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of MCommonAdapter: inflates the row once, kept in the row's tag, and caches its child views by id.
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// Inflated against parent so the row gets its layout params, but not attached; the list
		// adds the returned view itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// Any non-null convertView must have been made here, or the tag cast fails.
		return (ViewHolder) convertView.getTag();
	}

	View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// A missing id is stored as null and looked up again on the next call.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// Unchecked cast: asking for the wrong view class fails with ClassCastException at the
		// caller's assignment.
		return (T) view;
	}

	public void setText(int viewId, CharSequence text) {
		TextView tv = getView(viewId);
		tv.setText(text);
	}

	public void setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
	}
}
