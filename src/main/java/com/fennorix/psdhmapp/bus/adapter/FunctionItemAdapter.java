/*
 * Shows a list of function entries, each with an icon, title, subtitle and a "new" marker, using
 * the item_category_group layout and reusing views through a holder kept in the view tag. A simple
 * flag fixed at construction hides the icon and arrow, leaving a compact text-only row.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.EduListAdapter;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.entity.FunctionItem;

import java.util.List;

public class FunctionItemAdapter extends EduListAdapter<FunctionItem> {
	
	private boolean simple=false;
	/**
	 * This constructor leaves simple false, so the icon and arrow are shown.
	 */
	public FunctionItemAdapter(Context context, List<FunctionItem> data) {
		super(context, data);
	}
	
	public FunctionItemAdapter(boolean simple,Context context, List<FunctionItem> data) {
		super(context, data);
		this.simple = simple;
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.item_category_group, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_classify_list = (ImageView)convertView.findViewById(R.id.iv_classify_list);
			viewHolder.tv_title_classify_list = (TextView)convertView.findViewById(R.id.tv_title_classify_list);
			viewHolder.iv_shownew = (ImageView)convertView.findViewById(R.id.iv_shownew);
			viewHolder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
			viewHolder.tv_jiantou_classify_list=(ImageView)convertView.findViewById(R.id.tv_jiantou_classify_list);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FunctionItem item_zhinet = data.get(position);
		// An icon resource of 0 falls back to icon_boutique_apps.
		viewHolder.iv_classify_list.setImageResource(item_zhinet.getIoc_res()==0?R.drawable.icon_boutique_apps:item_zhinet.getIoc_res());
		viewHolder.tv_title_classify_list.setText(item_zhinet.getTitle());
		// When the item is not new, the marker is set to GONE, so it takes no space in the row
		// rather than just being invisible.
		viewHolder.iv_shownew.setVisibility(item_zhinet.getIsNew() ? View.VISIBLE:View.GONE);
		viewHolder.tv_subtitle.setText(item_zhinet.getSubtitle());
		// Simple mode hides both the arrow and the icon; otherwise both are made visible.
		if(simple){
			viewHolder.tv_jiantou_classify_list.setVisibility(View.GONE);
			viewHolder.iv_classify_list.setVisibility(View.GONE);
		}else{
			viewHolder.tv_jiantou_classify_list.setVisibility(View.VISIBLE);
			viewHolder.iv_classify_list.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	private class ViewHolder {
		private ImageView iv_classify_list = null;
		private ImageView iv_shownew = null;
		private ImageView tv_jiantou_classify_list = null;
		private TextView tv_title_classify_list = null;
		private TextView tv_subtitle = null;

	}

}
