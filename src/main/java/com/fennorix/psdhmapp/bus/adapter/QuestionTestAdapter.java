/*
 * Binds each UnitTestInfo to an item_unittest row, using the same ViewHolder-as-tag recycling, to
 * show the test name, optional remark, grade, subject, creation time and a finished or unfinished
 * icon. It also shows a month header on each row that opens a new month. The first item gets one,
 * and any later item gets one when its month differs from the item before it. The two static
 * helpers turn epoch milliseconds into the full time text and the yyyy-MM month key.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.EduListAdapter;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.data.SubjectData;
import com.fennorix.psdhmapp.entity.UnitTestInfo;

import java.text.SimpleDateFormat;
import java.util.List;

public class QuestionTestAdapter extends EduListAdapter<UnitTestInfo>{
	
	

	public QuestionTestAdapter(Context context, List<UnitTestInfo> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UnitTestInfo item = data.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView =layoutInflater.inflate(R.layout.item_unittest, null);
			holder = new ViewHolder();
			holder.tv_testName = (TextView) convertView.findViewById(R.id.tv_testName);
			holder.tv_questionTeamMark = (TextView) convertView.findViewById(R.id.tv_questionTeamMark);
			holder.tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
			holder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.img_isanswer = (ImageView) convertView.findViewById(R.id.img_isanswer);
			holder.tv_time_fenduan = (TextView) convertView.findViewById(R.id.tv_month);
			holder.v_line_moth = convertView.findViewById(R.id.lin_month);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		if (item != null) {
			holder.tv_testName.setText(item.getTestName());
			// Both branches set visibility because a recycled row may still be hidden or shown
			// from its previous item.
			if (Util.isEmpty(item.getQuestionTeamMark())) {
				holder.tv_questionTeamMark.setVisibility(View.GONE);
			}else{
				holder.tv_questionTeamMark.setVisibility(View.VISIBLE);
				// The remark is parsed as HTML, so its markup is rendered.
				holder.tv_questionTeamMark.setText(Html.fromHtml(item.getQuestionTeamMark()));
			}
			holder.tv_grade.setText(item.getGradename());
			holder.tv_subject.setText(SubjectData.getSubjectName(item.getSubjectID()));
			// The createtime string is parsed with the yyyy-MM-dd HH:mm:ss pattern into
			// milliseconds, then re-formatted by dateToMillionTime.
			holder.tv_time.setText("时间："+dateToMillionTime(Util.fromatDateTimeChange1(item.getCreatetime(), "yyyy-MM-dd HH:mm:ss")));
			String isAnswer = item.getIsAnswered();//0:未完成 1：已完成
			// Only the exact string "0" shows the unfinished icon; any other value, null included,
			// shows the finished one.
			if ("0".equals(isAnswer)) {
				holder.img_isanswer.setBackgroundResource(R.drawable.img_homework_finish_no);
			}else{
				holder.img_isanswer.setBackgroundResource(R.drawable.img_homework_finish);
			}
			//时间分段
			holder.v_line_moth.setVisibility(View.GONE);
			// The header was hidden just above so a recycled row drops any earlier one. The loop
			// finds each index whose notesID equals this item's and shows the header if that index
			// is 0 or the entry before it is in another month. For example, items in months A, A,
			// B get headers at positions 0 and 2 only. The scan runs over the whole list for every
			// row drawn.
			for (int i = 0; i < data.size(); i++) {
				if (i==0) {
					// Index 0 needs no month comparison, because the first item always opens a
					// group.
					if (data.get(i).getNotesID().equals(item.getNotesID())){
						holder.tv_time_fenduan.setText(dateToMillionTime3(Util.fromatDateTimeChange1(item.getCreatetime(), "yyyy-MM-dd HH:mm:ss") ));
						holder.v_line_moth.setVisibility(View.VISIBLE);
					}
				}else{
					// Comparing yyyy-MM strings makes any two days of the same month match, so
					// only a change of month or year shows a header.
					if (item.getNotesID().equals(data.get(i).getNotesID()) && 
							!dateToMillionTime3(Util.fromatDateTimeChange1(item.getCreatetime(), "yyyy-MM-dd HH:mm:ss")).equals(dateToMillionTime3( Util.fromatDateTimeChange1(data.get(i-1).getCreatetime(),"yyyy-MM-dd HH:mm:ss")))) {
						holder.tv_time_fenduan.setText(dateToMillionTime3(Util.fromatDateTimeChange1(item.getCreatetime(), "yyyy-MM-dd HH:mm:ss")));
						holder.v_line_moth.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Holds the row's child views, looked up once at inflation and reused on every rebind.
	 */
	private class ViewHolder{
		private TextView tv_testName = null;	//考试名
		private TextView tv_questionTeamMark = null;	//问题团评语
		private TextView tv_grade= null;	//年级&班级
		private TextView tv_subject = null;	//科目
		private TextView tv_time = null;	//发布时间
		private ImageView img_isanswer = null;	//完成状态
		private TextView tv_time_fenduan = null;	//时间分段标识
		private View v_line_moth = null;	//时间分段视图 
	}
	/**
	 * 日期转string
	 */
	public static String dateToMillionTime( long millionTime ) {
		   // A new SimpleDateFormat is made on each call and uses the default locale and time
		   // zone. The pattern gives year, 年, month, 月, day, then hour:minute.
		   SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy年MM月dd HH:mm");
		   String a1 = dateformat1.format(millionTime);
		   return a1;
	}
	
	/**
	 * The yyyy-MM result is both the header text and the key that getView compares to decide where
	 * a month group starts.
	 */
	public static String dateToMillionTime3( long millionTime ) {
		   SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM");
		   String a1 = dateformat1.format(millionTime);
		   return a1;
	}

}
