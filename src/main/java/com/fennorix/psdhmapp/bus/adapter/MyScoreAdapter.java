/*
 * Binds ExamInfo items to item_examinfo rows showing the exam name, the personal score (or a gray
 * label when none is set) and the formatted creation time. Rows are reused through a ViewHolder
 * kept in the row's tag.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.android.adapter.EduListAdapter;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.entity.ExamInfo;

import java.util.List;

public class MyScoreAdapter extends EduListAdapter<ExamInfo> {

    public MyScoreAdapter(Context context, List<ExamInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExamInfo item = data.get(position);
        ViewHolder holder;
        // A row is inflated only when no recycled row is offered; its children are looked up once
        // and cached in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_examinfo, null);
            holder = new ViewHolder();
            holder.tv_examName = (TextView)convertView.findViewById(R.id.tv_examName);
            holder.tv_totalScore = (TextView)convertView.findViewById(R.id.tv_totalScore);
            holder.tv_createTime = (TextView)convertView.findViewById(R.id.tv_createTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves the recycled row unchanged.
        if(item != null){
            holder.tv_examName.setText(item.getExamName());
            // An empty score shows the fixed label in gray; otherwise the score string shows in
            // the theme blue. Both branches set the color because a recycled row may carry the
            // other one.
            if(Util.isEmpty(item.getPersonalScore())){
                holder.tv_totalScore.setText("未评分");
                holder.tv_totalScore.setTextColor(context.getResources().getColor(R.color.gray));
            }else{
                holder.tv_totalScore.setText(item.getPersonalScore());
                holder.tv_totalScore.setTextColor(context.getResources().getColor(R.color.theme_main_blue));
            }
            holder.tv_createTime.setText(Util.formatDateTime(item.getCreatTime()));
            if (holder.tv_semester != null) {
                holder.tv_semester.setText(item.getSchoolYear()+" 年 " +item.getSemester());
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_examName = null;
        private TextView tv_totalScore = null;
        private TextView tv_createTime = null;
        private TextView tv_semester = null;
    }
}
