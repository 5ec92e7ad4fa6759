/*
 * Lets one list show rows with several layouts: for each position it asks the subclass for a
 * layout id based on that row's item, and builds the row holder with that id. The subclass also
 * reports how many layouts exist.
 */
package com.fennorix.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 支持一个ListView中有多个Item布局<br/>
 * 每个数据项的布局由getItemViewLayoutId(T)决定
 * @param <T>
 *
 */
public abstract class MultiViewAdapter<T> extends CommonAdapter<T>{

    private int position = 0 ;

    public MultiViewAdapter(Context context, List<T> datas) {
        // The 0 layout id is not used by this class, because getViewHolder chooses a layout for
        // each item.
        super(context, datas, 0);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null list, or a position at or past its end, logs and returns a null holder; for
        // example, position 5 with 5 items.
        if (null != datas && (datas.size() > position)) {
            T t = datas.get(position);
            int layoutId = getItemViewLayoutId(t) ;
            holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        } else {
            Log.e("MultiViewAdapter", "没有对应的数据:"+position);
        }
        return holder;
    }

    public abstract int getItemViewLayoutId(T t);

    /**
     * 重写该方法，返回item布局种类的数量<br>
     * 注意：返回值大于等于1
     */
    @Override
    public abstract int getViewTypeCount();

}
