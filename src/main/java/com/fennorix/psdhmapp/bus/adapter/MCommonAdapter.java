/*
 * Backs a ListView or GridView: getView picks the row layout, gets a reused or new ViewHolder,
 * records the position and calls the subclass's convert to fill the row. The data list is shared
 * with the caller, and only addData and removeDatas refresh the list view themselves; after
 * setmDatas or outside edits the caller must call notifyDataSetChanged.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List/grid adapter over a list the caller keeps (changes to it show after notifyDataSetChanged); subclasses fill
 * each row in convert. Rows use one layout, or the layouts a MultiItemTypeSupport picks per item.
 */
public abstract class MCommonAdapter<T> extends BaseAdapter {
	private Context mContext;
	private List<T> mDatas;
	private int mLayoutId;
	private MultiItemTypeSupport<T> mMultiItemTypeSupport;
	/** Position of the row being converted. */
	private int mPositon;

	/**
	 * Single-layout form: mMultiItemTypeSupport stays null, so every row uses layoutId and
	 * BaseAdapter's single view type applies.
	 */
	public MCommonAdapter(Context context, List<T> datas, int layoutId) {
		mContext = context;
		mDatas = datas;
		mLayoutId = layoutId;
	}

	/**
	 * Multi-layout form: mLayoutId stays 0 and is not read, since getView asks
	 * multiItemTypeSupport for each row's layout.
	 */
	public MCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
		mContext = context;
		mDatas = datas;
		mMultiItemTypeSupport = multiItemTypeSupport;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		if (mMultiItemTypeSupport != null) {
			return mMultiItemTypeSupport.getViewTypeCount();
		}
		return super.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		if (mMultiItemTypeSupport != null) {
			return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
		}
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int layoutId = mLayoutId;
		if (mMultiItemTypeSupport != null) {
			layoutId = mMultiItemTypeSupport.getLayoutId(position, mDatas.get(position));
		}
		// ViewHolder.get reuses a recycled row without checking its layout, so each view type must
		// map to exactly one layout id, or a row inflated for one layout gets filled as another.
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, layoutId);
		// Set before convert so a subclass can read getPositon while filling this row; outside
		// convert it holds the last position drawn.
		mPositon = position;
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	public abstract void convert(ViewHolder viewHolder, T item);

	public int getPositon() {
		return mPositon;
	}

	public Context getmContext() {
		return mContext;
	}

	public List<T> getmDatas() {
		return mDatas;
	}

	public void setmDatas(List<T> datas) {
		mDatas = datas;
	}

	public void addData(T item) {
		mDatas.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Removes the first equal element; if none is found the list is unchanged but the list view is
	 * still refreshed.
	 */
	public void removeDatas(T item) {
		mDatas.remove(item);
		notifyDataSetChanged();
	}
}
