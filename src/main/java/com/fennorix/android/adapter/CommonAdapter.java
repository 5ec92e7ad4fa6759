package com.fennorix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器：每项使用同一个布局，子类在convert中填充数据
 * @param <T> 数据项的数据类型
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    protected final int itemLayoutId;

    private boolean busy = false;// 是否普通滚动状态

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.context = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = getViewHolder(position, convertView, parent);
        convert(position, holder, getItem(position));
        return holder.getConvertView();
    }

    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, itemLayoutId, position);
    }

    public abstract void convert(int position, ViewHolder helper, T item);

    public boolean isBusy() {
        return busy;
    }

    public List<T> getData() {
        return datas;
    }

    /**
     * 使用调用者的列表（不复制）
     */
    public void setData(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        if (datas == null) datas = new ArrayList<T>();
        datas.add(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> datas) {
        if (this.datas == null) this.datas = new ArrayList<T>();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

}
