/*
 * Fills homework list rows for ExamUnfinishInfo items: a title with an optional subject prefix, a
 * coloured completion status, an HTML description, the creator with the assignment time, and the
 * deadline. Rows come from item_homework and are reused through a holder kept in the view tag. The
 * status badge is hidden for users whose identity is 1, and the static dateToMillionTime formats
 * both timestamps.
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
import com.fennorix.psdhmapp.entity.ExamUnfinishInfo;

import java.util.List;

public class ExamUnfinishedInfoAdapter extends EduListAdapter<ExamUnfinishInfo>{
	private Context mContext;
	public ExamUnfinishedInfoAdapter(Context context, List<ExamUnfinishInfo> data) {
		super(context, data);
		mContext = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder; 
		ExamUnfinishInfo exam = data.get(position);
		if(convertView == null){
			// A null parent means the root layout params of item_homework are not applied to the
			// row.
			convertView = layoutInflater.inflate(R.layout.item_homework, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
			viewHolder.tv_isdone = (TextView)convertView.findViewById(R.id.tv_isdone);
			viewHolder.tv_homework_describe = (TextView)convertView.findViewById(R.id.tv_homework_describe);
			viewHolder.tv_creator_name = (TextView)convertView.findViewById(R.id.tv_creator_name);
			viewHolder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(exam!=null){
			if(Util.isEmpty(exam.getSubjectname())){
				viewHolder.tv_title.setText(exam.getName());
			}else{
				// With a subject the title reads "[subject] name"; without one it is just the
				// name.
				viewHolder.tv_title.setText("["+ exam.getSubjectname() +"] "+exam.getName());
			}
			// Identity is compared through its string form, so any value printing as "1" hides the
			// badge.
			if("1".equals(String.valueOf(Token.getUserIdentity()))){
				viewHolder.tv_isdone.setVisibility(View.GONE);
			}else{
				String isDone = exam.getIsDone();
				// isDone values "1", "2" and "3" map to red, forest green and blue labels; any
				// other value, null included, leaves empty black text.
				if("1".equals(isDone))
				{viewHolder.tv_isdone.setTextColor(mContext.getResources().getColor(R.color.red));viewHolder.tv_isdone.setText("未完成");}
				else if("2".equals(isDone))
				{viewHolder.tv_isdone.setTextColor(mContext.getResources().getColor(R.color.forestgreen));viewHolder.tv_isdone.setText("已完成");}
				else if("3".equals(isDone))
				{viewHolder.tv_isdone.setTextColor(mContext.getResources().getColor(R.color.beautiful_blue));viewHolder.tv_isdone.setText("已审批");}
				else 
				{viewHolder.tv_isdone.setTextColor(mContext.getResources().getColor(R.color.black));viewHolder.tv_isdone.setText("");}
			}
			
			String describe = exam.getHomeworkDescribe();
			// An empty description hides its view, and a later item with a description shows it
			// again, which matters because rows are reused.
			if(Util.isEmpty(describe)){
				viewHolder.tv_homework_describe.setVisibility(View.GONE);
			}else{
				viewHolder.tv_homework_describe.setVisibility(View.VISIBLE);
				viewHolder.tv_homework_describe.setText(Html.fromHtml(describe));
			}
			viewHolder.tv_creator_name.setText(exam.getCreatorName()+" 布置于"+ dateToMillionTime(exam.getUploadTime()));
			viewHolder.tv_time.setText("交作业截止时间:"+dateToMillionTime(exam.getDeadlineTime()));
		}
		return convertView;
	}
	
	/**
	 * Formats epoch milliseconds as month and day, then unpadded 12-hour hour and minute in the
	 * device time zone, e.g. 5 March at 14:07 gives "3月5日 2:7".
	 */
	public static String dateToMillionTime(long millionTime){
		String datetime = android.text.format.DateFormat.format("M月d日 h:m", millionTime).toString();
		return datetime;
	}
	private class ViewHolder {
		private TextView tv_title = null;
		private TextView tv_isdone = null;
		private TextView tv_homework_describe = null;
		private TextView tv_creator_name = null;
		private TextView tv_time = null;
	}
}
