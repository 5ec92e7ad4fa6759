/*
 * Binds each class event to a list row: title, plain-text brief, creation time, creator name,
 * creator avatar and a three-column grid of image thumbnails. The constructor sizes the thumbnail
 * loader from the screen width once, and convert reuses that loader for every row. The grid's tag
 * records which event's images it already holds, so a recycled row is rebuilt only when it now
 * shows a different event. Tapping a thumbnail opens ZoomImageActivity with all of that event's
 * image URLs and the tapped index.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.util.DisplayUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.photo.ZoomImageActivity;
import com.fennorix.psdhmapp.entity.ClassEvent;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.List;

public class ClassEventAdapter extends CommonAdapter<ClassEvent>{

	private LoaderImage loaderImage = null;
	private LoaderImage userHeadLoaderImage = null;
	private LinearLayout.LayoutParams imageLayoutParams = null;
	int width = 0 ;
	int height =0 ;

	public ClassEventAdapter(Context context, List<ClassEvent> mDatas) {
		super(context, mDatas, R.layout.item_class_event);
		// Thumbnails are square at 28% of the screen width, e.g. a 1080 px wide screen gives
		// (int)302.4 = 302 px each way.
		width = (int)(DisplayUtil.getScreenMetrics(context).x *0.28);
		height = width ;
		loaderImage = new LoaderImage(context, width, height, LoaderImage.chatImageOptions);
		userHeadLoaderImage = new LoaderImage(context,180,180,LoaderImage.userHeadImageOptions);
		imageLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		imageLayoutParams.setMargins(10, 10, 10, 10);	
	}
	
	@Override
	public void convert(final int position, com.fennorix.android.adapter.ViewHolder helper, ClassEvent item) {
		final ClassEvent classEvent = item;
		if(Util.isEmpty(classEvent.getEventName())){
			helper.setVisibility(R.id.tv_title, View.GONE);
		}else{
			helper.setVisibility(R.id.tv_title, View.VISIBLE);
			helper.setText(R.id.tv_title, classEvent.getEventName());
		}
		if(Util.isEmpty(classEvent.getBriefOfEvent())){
			helper.setVisibility(R.id.tv_content, View.GONE);
		}else{
			helper.setVisibility(R.id.tv_content, View.VISIBLE);
			// Html.fromHtml(...).toString() drops the markup, so the brief shows as plain text.
			helper.setText(R.id.tv_content, Html.fromHtml(classEvent.getBriefOfEvent()).toString());
		}
		
		helper.setText(R.id.tv_createTime, Util.formatDateTime(classEvent.getCreateTime()));
		helper.setText(R.id.tv_trueName, classEvent.getCreatorUserName());
		GridLayout gridLayout = helper.getView(R.id.fixGridLayout);
		if(!Util.isEmpty(classEvent.getUrl())){
			// The tag holds the event id whose images are already in the grid
			String groupTag = (String) gridLayout.getTag();
			// The grid is rebuilt only when the tag is unset or belongs to another event;
			// otherwise the existing image views stay and are not loaded again.
			if(groupTag==null || !groupTag.equals(classEvent.getEventID())){
				gridLayout.removeAllViews();
				gridLayout.setUseDefaultMargins(true);
				// The URL field holds comma-separated resource keys, and each key becomes one
				// image view.
				String keys[] = classEvent.getUrl().split(",");
				String[] imgUrls = new String[keys.length];
				int p = 0 ;
				
				// Viewer URLs are built with false as the second argument, while the grid
				// thumbnails below use true.
				for(int i = 0 ; i < keys.length ; i++){
					imgUrls[i]= ResBox.appServiceResource(keys[i], false);
				}
				for(int i = 0 ; i < keys.length ; i ++,p++){
					ImageView imageView = new ImageView(context);
					loaderImage.load(imageView, ResBox.appServiceResource(keys[i],true));
					gridLayout.setColumnCount(3);
					// Position i goes to row i / 3 and column i % 3: with five keys, i = 3 and 4
					// land in row 1, columns 0 and 1.
					GridLayout.Spec rowSpec = GridLayout.spec(i / 3);
					GridLayout.Spec columnSpec = GridLayout.spec(i % 3);
					GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
					gridLayout.addView(imageView,params);	
					// p advances together with i, so it is the tapped image's index into imgUrls.
					imageView.setOnClickListener(new ImageOnClickListener(keys[i],imgUrls,p));
				}	
				gridLayout.setTag(classEvent.getEventID());
			}
		}else{
			// With no URLs the grid is emptied and its tag cleared, so a later event that has
			// images rebuilds it.
			gridLayout.removeAllViews();
			gridLayout.setTag(null);
		}
		UserHeadImage userHeadImage = helper.getView(R.id.iv_userface);
		userHeadImage.setText(classEvent.getCreatorUserName());
		userHeadLoaderImage.load(userHeadImage,ResBox.resourceUserHead(classEvent.getCreatorID()));
		
	}
	
	/**
	 * Captures one thumbnail's key, the event's full URL array and its index; onClick passes on
	 * only the array and the index.
	 */
	private class ImageOnClickListener implements View.OnClickListener {
		private String url = null;
		private String[] keys;
		private int postion;

		public ImageOnClickListener(String url,String[] Keys,int postion) {
			this.url = url;
			this.keys=Keys;
			this.postion=postion;
		}
		@Override
		public void onClick(View v) {
			if(v instanceof ImageView){
				Intent intent = new Intent(context,ZoomImageActivity.class);
				intent.putExtra("urls", keys);
				intent.putExtra("index", postion);
				context.startActivity(intent);
			}
		}
	}
}
