/*
 * Binds each GrowRecord in the list to an item_grow_record row, reusing rows through a ViewHolder
 * kept in the row's tag. getView refills the text fields and rebuilds the image panel on every
 * call, because a recycled row still carries the previous record's content.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.EduListAdapter;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.entity.GrowRecord;
import com.fennorix.psdhmapp.view.ImageFixGridLayout;

import java.util.List;

public class GrowRecordAdapter extends EduListAdapter<GrowRecord> {

    public GrowRecordAdapter(Context context, List<GrowRecord> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GrowRecord item = data.get(position);
        ViewHolder holder;
        // A row is inflated only when the list offers no recycled view. Its children are looked up
        // once and cached in the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_grow_record, null);
            holder = new ViewHolder();
            holder.tv_leftTime = (TextView)convertView.findViewById(R.id.tv_leftTime);
            holder.tv_recordTitle = (TextView)convertView.findViewById(R.id.tv_recordTitle);
            holder.tv_recordTime = (TextView)convertView.findViewById(R.id.tv_recordTime);
            holder.tv_record_des = (TextView)convertView.findViewById(R.id.tv_record_des);
            holder.imagePanel = (ImageFixGridLayout)convertView.findViewById(R.id.imagePanel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty left time hides the label. The VISIBLE branch is still needed because a
        // recycled row may have been hidden by an earlier record.
        if (Util.isEmpty(item.getLeftTime())) {
            holder.tv_leftTime.setVisibility(View.GONE);
        } else {
            holder.tv_leftTime.setVisibility(View.VISIBLE);
            holder.tv_leftTime.setText(item.getLeftTime());
        }
        holder.tv_recordTitle.setText(item.getRecordTitle());
        holder.tv_recordTime.setText(item.getRecordTime());
        holder.tv_record_des.setText(item.getRecord_des());

        // Clearing first stops a recycled row from adding this record's thumbnails to the last
        // one's. A null image list leaves the panel empty. Each entry adds one ImageView showing
        // the default drawable, so three entries give three placeholders.
        holder.imagePanel.removeAllViews();
        if(item.getImages() != null) {
            for (String s : item.getImages()) {
                ImageView img = new ImageView(context);
                img.setImageResource(R.drawable.default_image);
                holder.imagePanel.addView(img);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_leftTime = null;
        private TextView tv_recordTitle = null;
        private TextView tv_recordTime = null;
        private TextView tv_record_des = null;
        private ImageFixGridLayout imagePanel = null;
    }
}
