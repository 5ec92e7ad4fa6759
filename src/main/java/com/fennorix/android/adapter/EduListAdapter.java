package com.fennorix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，子类只需实现getView
 * @param <T> 数据项的数据类型
 */
public abstract class EduListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    protected LayoutInflater layoutInflater;

    public EduListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public T get(int position) {
        return data.get(position);
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        if (data == null) data = new ArrayList<T>();
        data.add(item);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (data != null) data.clear();
        notifyDataSetChanged();
    }

}
