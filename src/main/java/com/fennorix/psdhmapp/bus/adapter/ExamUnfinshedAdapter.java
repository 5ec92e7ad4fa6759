/*
 * Fills homework list rows for ExamUnfinished items from the item_homework layout and reuses views
 * through a holder stored in the view tag. Each row shows a title built from the exam name, a
 * coloured completion status, an HTML paper description, the author with the assignment time, and
 * the deadline. Users whose identity is 1 get no status badge.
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
import com.fennorix.psdhmapp.entity.ExamUnfinished;

import java.util.List;

public class ExamUnfinshedAdapter extends EduListAdapter<ExamUnfinished>{
	private Context mContext;
	public ExamUnfinshedAdapter(Context context, List<ExamUnfinished> data) {
		super(context, data);
		mContext = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder; 
		ExamUnfinished exam = data.get(position);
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
			if(Util.isEmpty(exam.getExamName())){
				viewHolder.tv_title.setText(exam.getExamName());
			}else{
				viewHolder.tv_title.setText("["+ exam.getExamName() +"] "+exam.getExamName());
			}
			// Identity is compared through its string form; "1" hides the badge.
			if("1".equals(String.valueOf(Token.getUserIdentity()))){
				viewHolder.tv_isdone.setVisibility(View.GONE);
			}else{
				String isDone = exam.getIsDone(); 
				// "1", "2" and "3" give red, forest green and blue labels; any other value, null
				// included, gives empty black text.
				if("1".equals(isDone))
				{viewHolder.tv_isdone.setTextColor(mContext.getResources().getColor(R.color.red));viewHolder.tv_isdone.setText("未完成");}
				else if("2".equals(isDone))
				{viewHolder.tv_isdone.setTextColor(mContext.getResources().getColor(R.color.forestgreen));viewHolder.tv_isdone.setText("已完成");}
				else if("3".equals(isDone))
				{viewHolder.tv_isdone.setTextColor(mContext.getResources().getColor(R.color.beautiful_blue));viewHolder.tv_isdone.setText("已审批");}
				else 
				{viewHolder.tv_isdone.setTextColor(mContext.getResources().getColor(R.color.black));viewHolder.tv_isdone.setText("");}
			}
			String describe = exam.getPagerDescribe();
			// No visibility change is made here, so the view keeps whatever visibility the layout
			// gives it.
			viewHolder.tv_homework_describe.setText(Html.fromHtml(describe));
			viewHolder.tv_creator_name.setText(exam.getAuthor()+" 布置于"+ dateToMillionTime(exam.getUploadTime()));
			viewHolder.tv_time.setText("交作业截止时间:"+dateToMillionTime(exam.getDeadlineTime()));
		}
		return convertView;
	}
	
	/**
	 * Uses the same unpadded 12-hour "M月d日 h:m" pattern, e.g. 9 January at 08:30 gives "1月9日
	 * 8:30".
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
