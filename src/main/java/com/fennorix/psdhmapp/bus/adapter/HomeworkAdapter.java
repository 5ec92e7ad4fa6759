/*
 * Binds Homework items to item_homework rows: a title prefixed with the subject, a colored
 * completion status, an HTML-rendered description, the creator with the upload time, and the
 * deadline. Whether the status shows depends on the logged-in user's identity from Token. Both
 * timestamps go through the static dateToMillionTime.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.android.adapter.EduListAdapter;
import com.fennorix.android.service.Token;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.entity.Homework;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomeworkAdapter extends EduListAdapter<Homework> {
    /**
     * Same context that is handed to the superclass; used here only to read color resources.
     */
    private Context mContext;
    public HomeworkAdapter(Context context, List<Homework> data) {
        super(context, data);
        mContext =  context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Homework item = data.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_homework, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
            holder.tv_isdone = (TextView)convertView.findViewById(R.id.tv_isdone);
            holder.tv_homework_describe = (TextView)convertView.findViewById(R.id.tv_homework_describe);
            holder.tv_creator_name = (TextView)convertView.findViewById(R.id.tv_creator_name);
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves the recycled row showing what it last held. With a subject name, the
        // title reads "[subject] name", so subject Math and name Unit 3 give "[Math] Unit 3".
        if(item != null){
            if(Util.isEmpty(item.getSubjectname())){
                holder.tv_title.setText(item.getName());
            }else {
                holder.tv_title.setText("["+item.getSubjectname()+"] " + item.getName());
            }
            // The identity is compared as a string, so identity 1 hides the status label. Any
            // other identity shows it, colored and labelled by isDone code 1, 2 or 3; any other
            // code gives an empty label in black.
            if("1".equals(String.valueOf(Token.getUserIdentity()))){
                holder.tv_isdone.setVisibility(View.GONE);
            }else{
                String isDone = item.getIsDone();
                if("1".equals(isDone)){
                    holder.tv_isdone.setTextColor(mContext.getResources().getColor(R.color.red));
                    holder.tv_isdone.setText("未完成");
                }else if("2".equals(isDone)){
                    holder.tv_isdone.setTextColor(mContext.getResources().getColor(R.color.forestgreen));
                    holder.tv_isdone.setText("已完成");
                }else if("3".equals(isDone)){
                    holder.tv_isdone.setTextColor(mContext.getResources().getColor(R.color.beautiful_blue));
                    holder.tv_isdone.setText("已审批");
                }else{
                    holder.tv_isdone.setTextColor(mContext.getResources().getColor(R.color.black));
                    holder.tv_isdone.setText("");
                }
            }
            // The description is parsed as HTML, so its tags render as formatting rather than as
            // literal text.
            holder.tv_homework_describe.setText(Html.fromHtml(item.getHomeworkDescribe()));
            holder.tv_creator_name.setText(item.getCreatorName()+" 布置于" + dateToMillionTime(item.getUploadTime()));
            holder.tv_time.setText("交作业截止时间:"+dateToMillionTime(item.getDeadlineTime()));
        }
        return convertView;
    }
    /**
     * Formats a millisecond timestamp as two-digit month, the 月 character, two-digit day and
     * 24-hour time, using the default locale and time zone. The long is boxed and passed to
     * DateFormat.format(Object), which accepts a Number as epoch milliseconds. A new formatter is
     * built on each call.
     */
    public static String dateToMillionTime(long millionTime) {
        SimpleDateFormat dateformat1 = new SimpleDateFormat("MM月dd HH:mm");
        String result = dateformat1.format(millionTime);
        return result;
    }
    private class ViewHolder {
        private TextView tv_title = null;
        private TextView tv_isdone = null;
        private TextView tv_homework_describe = null;
        private TextView tv_creator_name = null;
        private TextView tv_time = null;
    }
}
