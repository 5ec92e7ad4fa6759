/*
 * Binds each Question in the list to an item_question row for display. getView inflates a row only
 * when no recycled one is given, caches its child views in a ViewHolder kept as the row's tag, and
 * reads that holder back when the row is reused. Every row's head image goes through the single
 * LoaderImage made in the constructor, so all rows share one loader.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.android.adapter.EduListAdapter;
import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.entity.Question;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.List;

/**
 * 问题适配器
 * 
 */
public class QuestionAdapter extends EduListAdapter<Question>{
	
	/**
	 * Built once in the constructor from the adapter's context and shared by every row, so rows do
	 * not each create a loader.
	 */
	private LoaderImage userHeadImgLoad = null;

	public QuestionAdapter(Context context, List<Question> data) {
		super(context, data);
		userHeadImgLoad = new LoaderImage(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Question item = data.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the row is not attached here; the list attaches the
			// returned view itself.
			convertView =layoutInflater.inflate(R.layout.item_question, null);
			holder = new ViewHolder();
			holder.iv_userface = (UserHeadImage) convertView.findViewById(R.id.iv_userface);
			holder.tv_aqname = (TextView) convertView.findViewById(R.id.tv_aqname);
			holder.tv_aqdetail = (TextView) convertView.findViewById(R.id.tv_aqdetail);
			holder.tv_creatorName = (TextView) convertView.findViewById(R.id.tv_creatorName);
			holder.tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
			holder.tv_sameque_num = (TextView) convertView.findViewById(R.id.tv_sameque_num);
			holder.tv_result_num = (TextView) convertView.findViewById(R.id.tv_result_num);
			convertView.setTag(holder);
		}else {
			// A recycled row already carries the ViewHolder set as its tag when it was inflated,
			// so no findViewById lookups are repeated.
			holder = (ViewHolder)convertView.getTag();
		}
		// A null item leaves a recycled row showing whatever it last displayed.
		if (item != null) {
			holder.tv_aqname.setText(item.getAqName());
			// The detail text is parsed as HTML, so markup in it is rendered rather than shown
			// raw.
			holder.tv_aqdetail.setText(Html.fromHtml(item.getAqDetail()));
			holder.tv_creatorName.setText(item.getCreatorName());
			holder.tv_sameque_num.setText("同问："+item.getSameQueNumber());
			holder.tv_result_num.setText("追问："+item.getResutltNumber());
			// The head image view gets the creator's name as text, and the image for the creator's
			// id is loaded into it on the next line.
			holder.iv_userface.setText(item.getCreatorName());
			userHeadImgLoad.load(holder.iv_userface, ResBox.resourceUserHead(item.getCreatorID()));
		}
		
		return convertView;
	}

	
	private class ViewHolder{
		private UserHeadImage iv_userface = null;	//头像
		private TextView tv_aqname = null;	//问题名
		private TextView tv_aqdetail = null;	//内容
		private TextView tv_creatorName = null;	//提问人
		private TextView tv_createTime = null;	//提问时间
		private TextView tv_sameque_num = null;	//同问数
		private TextView tv_result_num = null;	//追问数
	}
}
