/*
 * Feeds a ListView with chat rows. Each ChatMessage's view type picks one of eight item layouts,
 * and convert fills the recycled row with time, avatar, text with emoticon images, pictures,
 * notice panels or a voice bubble. Data arrives through setData or addData, each of which calls
 * notifyDataSetChanged so the list asks for rows again through getView. Voice playback state is
 * shared by every row through animImageView and aniviewType, so a click can tell whether it hits
 * the bubble already playing. Taps on avatars and pictures open the user-info and zoomed-image
 * screens.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.DisplayUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.photo.ZoomImageActivity;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.gif.AnimatedGifDrawable;
import com.fennorix.psdhmapp.gif.AnimatedImageSpan;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.util.ExpressionUtil;
import com.fennorix.psdhmapp.view.rec.RecordPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天列表适配器
 */
public class ChatListAdapter_bak extends BaseAdapter {
	
	protected LayoutInflater mInflater = null;
	protected Context context = null;
	/**
	 * Backing list, null until setData or addData; getCount treats null as empty. setData keeps
	 * the caller's list itself, so clearData later empties that same list.
	 */
	protected List<ChatMessage> mDatas = null;
	
	/**
	 * While true, incoming-image rows (type 2) skip loading their picture, while outgoing ones
	 * (type 3) still load.
	 */
	private boolean busy = false;// 是否普通滚动状态
	
	private LoaderImage loaderImage = null;
	private LoaderImage smallLoaderImage = null;
	private LoaderImage faceLoaderImage = null;
	/**
	 * Null when idle; shared by every RecordOnclickListener and set back to null by the completion
	 * callbacks.
	 */
	private ImageView animImageView = null; // 语音动画view
	/**
	 * View type (6 or 7) of animImageView, used to restore its left or right idle icon.
	 */
	private int aniviewType; // 语音类型
	/**
	 * Written by setViewWidth and read right after it in convert, so the two calls must stay in
	 * that order within a row.
	 */
	private int seconds = 0; // 语音时间
	/**
	 * Matches an emoticon code: '[e', one or two digits, ']', e.g. '[e7]' or '[e12]', but not
	 * '[e123]'.
	 */
	private Pattern EMOTION_URL = Pattern.compile("\\[[e][0-9]{1,2}+\\]");
	private ExpressionUtil expressionUtil;
	/**
	 * Side length in pixels of each static emoticon drawable in
	 * convertNormalStringToSpannableString2.
	 */
	private int mWidth = 0;
	
	/**
	 * Row layouts indexed by view type: ChatMessage.getViewType() is used directly as the index,
	 * so type 0 picks item_chat_from and type 7 item_chatvoice_to.
	 */
	protected final int[] mItemLayoutId;
	
	public ChatListAdapter_bak(Context context,ExpressionUtil expressionUtil) {
		this.context = context;
		mWidth = (int) context.getResources().getDimension(R.dimen.DIMEN_60PX);
		this.expressionUtil=expressionUtil;
		mInflater = LayoutInflater.from(this.context);
		// Avatars load through this one, the single picture of types 2 and 3 through loaderImage,
		// and the type 4 panel thumbnails through smallLoaderImage.
		faceLoaderImage = new LoaderImage(context, 180, 180, LoaderImage.userHeadImageOptions);
		loaderImage = new LoaderImage(context, 256, 256, LoaderImage.chatImageOptions);
		smallLoaderImage = new LoaderImage(context, 210, 210, LoaderImage.chatImageOptions);
		
		mItemLayoutId = new int[]{R.layout.item_chat_from, R.layout.item_chat_to, R.layout.item_chatimage_from,
				R.layout.item_chatimage_to, R.layout.item_chat_divers, R.layout.item_chat_notice, R.layout.item_chatvoice_from, R.layout.item_chatvoice_to};
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}
	
	public boolean isBusy(){
		return busy;
	}

	public List<ChatMessage> getData() {
		return mDatas;
	}
	
	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public ChatMessage getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * getItemViewType must stay within 0 to 9 for the ListView's view recycling.
	 */
	@Override
	public int getViewTypeCount(){return 10;}
	
	@Override
	public int getItemViewType(int position) {
		// No null check: relies on getCount returning 0 before any data exists, so the list never
		// asks.
		ChatMessage message = mDatas.get(position);
		return message.getViewType();
	}
	
	public void clearData(){
		if(mDatas!=null)mDatas.clear();
		notifyDataSetChanged();
	}
	
	public void addData(ChatMessage data){
		// Created lazily so adding works before any setData call.
		if(mDatas==null)mDatas = new ArrayList<ChatMessage>();
		mDatas.add(data);
		notifyDataSetChanged();
	}
	
	public void addData(List<ChatMessage> datas){
		if(mDatas==null)mDatas = new ArrayList<ChatMessage>();
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}
	
	public void setData(List<ChatMessage> datas){
		this.mDatas=datas;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stays null if any step throws; the exception is only printed, and the list receives null
		// for this row.
		View convertView1=null;
		try {		
        	ViewHolder viewHolder = getViewHolder(position, convertView, parent);
    		convert(position, viewHolder, getItem(position));
    		convertView1=viewHolder.getConvertView();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return convertView1;
	}

	private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent){
		ViewHolder holder = null;
		try {
			// A view type with no entry in mItemLayoutId (outside 0 to 7) throws here, and the row
			// falls back to the first layout, item_chat_from.
			holder = ViewHolder.get(context, convertView, parent, mItemLayoutId[getItemViewType(position)], position);
		} catch (Exception e) {
			System.out.println("下标出错了:"+position+" - "+getItemViewType(position)+" - "+((ChatMessage)mDatas.get(position)).getJson());
			e.printStackTrace();
			holder = ViewHolder.get(context, convertView, parent, mItemLayoutId[0], position);
		}
		return holder;
	}
	

	
	/**
	 * Fills a row in place. Avatar and picture views are looked up in every layout and set only
	 * when present; the switch then fills the parts that depend on the view type. Views are
	 * recycled, so texts and listeners are set again on each call.
	 */
	public void convert(int position, ViewHolder helper,final ChatMessage item) {
		  helper.setText(R.id.tv_time, Util.formatDateTime(item.getTime()));
		  UserHeadImage userHeadImage = (UserHeadImage) helper.getView(R.id.iv_userface);
		  if(userHeadImage!=null){ 
			  userHeadImage.setText(item.getSenderName());
			  faceLoaderImage.loadWithtouCache(userHeadImage,ResBox.resourceUserHead(item.getSenderId()));
			  userHeadImage.setOnClickListener(new UserHeadImageOnclickListener(item.getSenderId(), item.getSenderName()));
		  }
		  ImageView imageContent= ((ImageView) helper.getView(R.id.iv_imageContent));
		  if (imageContent!=null) {
			  imageContent.setOnClickListener(new ImageContentOnClockListener(item.getcUrl()));
		  }
		  
         // Case 0 has no break and runs into case 1, which adds the sender name only for type 0.
         switch (item.getViewType()) {
			 case 0:

			 case 1:
			 TextView tv_content = (TextView) helper.getView(R.id.tv_content);
				 tv_content.setText(convertNormalStringToSpannableString2(item.getContent(),tv_content));
				 if(item.getViewType()==0){
					 helper.setText(R.id.tv_userName, item.getSenderName());
				 }
			 break;
			 case 2: {
				 helper.setText(R.id.tv_userName, item.getSenderName());
				 if(!isBusy()){
					 loaderImage.load(imageContent, item.getcUrl());
				 }
			 }
				 break;
			 case 3:
				 loaderImage.load(imageContent, item.getcUrl());
				 break;
			 case 4: {
				 helper.setText(R.id.tv_content, item.getContent());
				 helper.setText(R.id.tv_title, item.getTitle());
				 helper.setText(R.id.tv_userName, item.getSenderName());
				 // For messages of type 3 the panel gets a click handler that only logs the type
				 // and session type.
				 if(item.getType()==3){
					 LinearLayout linearLayout2 =((LinearLayout) helper.getView(R.id.linearLayout));
					 linearLayout2.setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 Log.d("==============",item.getType()+"---------"+item.getSessionType());
						 		}
					 	});
				 	}
				 LinearLayout linearLayout =((LinearLayout) helper.getView(R.id.imagePanel));
				 // objectId holds comma-separated image keys; 'a1,b2' builds two thumbnails.
				 if(Util.isEmpty(item.getObjectId())){
					 linearLayout.setVisibility(View.GONE);
				 } else {
					 String[] imgKeys = item.getObjectId().split(",");
					 if(imgKeys==null || imgKeys.length== 0 || (imgKeys.length == 1 && Util.isEmpty(imgKeys[0]))){
						 // This break leaves the switch, so the panel keeps its earlier visibility
						 // and children.
						 break;
					 }
					 linearLayout.setVisibility(View.VISIBLE);
					 String tag=(String) linearLayout.getTag();
					 // The tag holds the uid of the message whose thumbnails the panel already
					 // shows; a recycled panel from a different message is cleared and rebuilt.
					 if(tag!=null&&tag.equals(item.getUid())){ //增加判断，避免重复设置加载图片
						 break;
					 }
					 linearLayout.setTag(item.getUid());
					 linearLayout.removeAllViews();
					 for (String k : imgKeys) {
						 // Stops at the first empty key, so 'a,,b' shows only 'a'.
						 if (Util.isEmpty(k)) {
							 break;
						 }
						 ImageView imageView = new ImageView(context);
						 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						 layoutParams.setMargins(10, 10, 10, 10);
						 imageView.setLayoutParams(layoutParams);
						 linearLayout.addView(imageView);
						 // The loader gets the URL built from the key, while the click handler
						 // below gets the raw key.
						 smallLoaderImage.load(imageView, ResBox.getImageUrl(k));
						 imageView.setOnClickListener(new ImageContentOnClockListener(k));
					 }
				 }
			 }
			 break;
			 case 5:
				 helper.setText(R.id.tv_content, item.getContent());
				 helper.setText(R.id.tv_title, item.getTitle());
				 helper.setText(R.id.tv_userName, item.getSenderName());
				 break;
			 case 6:{
				 ImageView animactionleft = (ImageView) helper.getView(R.id.tv_content);
				 // Widens the bubble from the duration in the content and updates seconds, which
				 // the label below reads.
				 setViewWidth(animactionleft, item);
				 animactionleft.setOnClickListener(new RecordOnclickListener(item));
				 animactionleft.setImageResource(R.drawable.voice_a_left);
				 TextView tv_time = (TextView) helper.getView(R.id.play_time_left);
				 // The incoming label shows the number then a quote mark, e.g. 12"; the outgoing
				 // one puts the mark first.
				 tv_time.setText(seconds + "\"");
			 }
			 break;
			 case 7:{
				 ImageView animactionright = (ImageView) helper.getView(R.id.tv_content);
				 setViewWidth(animactionright, item);
				 animactionright.setOnClickListener(new RecordOnclickListener(item));
				 animactionright.setImageResource(R.drawable.voice_a_right);
				 TextView tv_time = (TextView) helper.getView(R.id.play_time_right);
				 tv_time.setText("\"" + seconds);
			 }
			 break;

		}
	}
	
	/**
	 * 设置语音布局长度并拿到语音时间
	 */
	private void setViewWidth(View view, ChatMessage item) {
		try {
			// Content is read as text, ':', then whole seconds, and arg[1] is parsed; without a
			// second part nothing changes, and a non-numeric one throws, is printed, and the width
			// stays as it was.
			String[] arg = item.getContent().split(":");
			if (arg.length >= 2) {
				seconds = Integer.parseInt(arg[1]);
				Point point = DisplayUtil.getScreenMetrics(context);
				ViewGroup.LayoutParams params = view.getLayoutParams();
				// Width is 20% of screen width plus seconds/60 of a further 40%: on a 1080-pixel
				// screen, 30 s gives 216 + 0.5 × 432 = 432 px and 60 s gives 648 px.
				params.width = (int) (point.x * 0.2f + (seconds / 60.0f * (point.x * 0.4f)));
				view.setLayoutParams(params);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/** 语音点击播放监听. */
	public class RecordOnclickListener implements View.OnClickListener {
		
		private ChatMessage chatMessage = null;

		public RecordOnclickListener(ChatMessage chatMessage) {
			this.chatMessage = chatMessage;
		}

		/**
		 * Three cases by shared state: nothing playing starts this bubble; a click on the bubble
		 * whose tag matches this content toggles stop or replay; any other bubble restores the old
		 * one's idle icon and takes over. The down_voice_list drawables are cast to
		 * AnimationDrawable and started, so they must be animation-list resources.
		 */
		public void onClick(final View v) {
			int viewType = chatMessage.getViewType();
			if (animImageView == null) { // 未开始播放
				animImageView = (ImageView) v;
				aniviewType = viewType;
				if (viewType == 6) {
					animImageView.setImageResource(R.drawable.down_voice_list_left);
				}
				else if (viewType == 7) {
					animImageView.setImageResource(R.drawable.down_voice_list_right);
				}
				((AnimationDrawable) animImageView.getDrawable()).start();
				Log.i("URLTTT", chatMessage.getcUrl());
				// When playback finishes, the player is released, the idle icon restored by
				// aniviewType and animImageView cleared, returning to the idle case.
				RecordPlayer.paly(chatMessage.getcUrl(), new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						RecordPlayer.release();
						if (aniviewType == 6) {
							animImageView.setImageResource(R.drawable.voice_a_left);
						}
						else if (aniviewType == 7) {
							animImageView.setImageResource(R.drawable.voice_a_right);
						}
						animImageView = null;
					}
				});
			} else { // 播放过程中
				String tag=(String) animImageView.getTag();
				if(tag!=null && tag.equals(chatMessage.getContent())){//同一个播放开始和暂停播放
				// Playing: restore the idle icon and release, keeping animImageView so the next
				// click on this bubble replays it.
				if (RecordPlayer.isPlay()) {
					if (viewType == 6) {
						animImageView.setImageResource(R.drawable.voice_a_left);
					}
					else if (viewType == 7) {
						animImageView.setImageResource(R.drawable.voice_a_right);
					}
					RecordPlayer.release();
				} else {
						if (viewType == 6) {
							animImageView.setImageResource(R.drawable.down_voice_list_left);
						}
						else if (viewType == 7) {
							animImageView.setImageResource(R.drawable.down_voice_list_right);
						}
						((AnimationDrawable) animImageView.getDrawable()).start();
						RecordPlayer.paly(chatMessage.getcUrl(), new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								RecordPlayer.release();
								if (aniviewType == 6) {
									animImageView.setImageResource(R.drawable.voice_a_left);
								}
								else if (aniviewType == 7) {
									animImageView.setImageResource(R.drawable.voice_a_right);
								}
								animImageView = null;
							}
						});
					}
				} else{  //播放中点击不一样的语音
					Log.d("aaaa", "播放中点击不一样的语音");
					// aniviewType still refers to the old bubble here, so its own left or right
					// idle icon is restored before the fields move to v.
					if (aniviewType == 6) {
						animImageView.setImageResource(R.drawable.voice_a_left);
					}
					else if (aniviewType == 7) {
						animImageView.setImageResource(R.drawable.voice_a_right);
					}
					animImageView = (ImageView) v;
					aniviewType = viewType;
					if (viewType == 6) {
						animImageView.setImageResource(R.drawable.down_voice_list_left);
					}
					else if (viewType == 7) {
						animImageView.setImageResource(R.drawable.down_voice_list_right);
					}
					((AnimationDrawable) animImageView.getDrawable()).start();
					RecordPlayer.paly(chatMessage.getcUrl(), new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							RecordPlayer.release();
							if (aniviewType == 6) {
								animImageView.setImageResource(R.drawable.voice_a_left);
							}
							else if (aniviewType == 7) {
								animImageView.setImageResource(R.drawable.voice_a_right);
							}
							animImageView = null;
						}
					});
				}
			}
			// Tagging the bubble with its message content lets the next click recognise it as the
			// same voice; two messages with equal content count as the same.
			animImageView.setTag(chatMessage.getContent());
		}
	}

	/**
	 * Counts emoticon codes in the message; '[e1] hi [e2]' gives 2.
	 */
	private int getExpressionSum(String message) {
		int sum = 0;
		Matcher localMatcher = EMOTION_URL.matcher(message);
		while (localMatcher.find()) {
			sum++;
		}
		return sum;
	}

	/**
	 * Replaces each known emoticon code with an animated GIF span read from the raw resource that
	 * expressionUtil returns; each frame update posts an invalidate on tv so the text redraws.
	 */
	private SpannableString convertNormalStringToSpannableString(String message,final TextView tv) {
		SpannableString value = SpannableString.valueOf(message);
		Matcher localMatcher = EMOTION_URL.matcher(value);
		while (localMatcher.find()) {
			String str2 = localMatcher.group(0);
			int k = localMatcher.start();
			int m = localMatcher.end();
			// k and m bound the match, e.g. '[e12]' at the start gives k=0 and m=5.
			if (m - k < 8) {
				final int face = expressionUtil.getExpressions(str2);
				// -1 marks a code expressionUtil does not know; that text stays as typed.
				if (-1!=face) {
					WeakReference<AnimatedImageSpan> localImageSpanRef = new WeakReference<AnimatedImageSpan>(
							new AnimatedImageSpan(new AnimatedGifDrawable(context,context.getResources().openRawResource(face), new AnimatedGifDrawable.UpdateListener(){
								@Override
								public void update() {
									tv.postInvalidate();
								}
								})));
						value.setSpan(localImageSpanRef.get(), k, m,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
		}
		return value;
	}
	
	/**
	 * Same scan as above but with static drawables drawn at mWidth × mWidth on the baseline; a
	 * face of 0 is skipped too, since 0 is never a valid resource id.
	 */
	private SpannableString convertNormalStringToSpannableString2(String message,final TextView tv) {
	    SpannableString value = SpannableString.valueOf(message);
		Matcher localMatcher = EMOTION_URL.matcher(value);
		while (localMatcher.find()) {
			String str2 = localMatcher.group(0);
			int k = localMatcher.start();
			int m = localMatcher.end();
			if (m - k < 8) {
				int face = expressionUtil.getExpressions(str2);
				if ((-1 != face) && (face != 0)) {
					Drawable drawable = context.getResources().getDrawable(face);
					drawable.setBounds(0, 0, mWidth, mWidth);
					value.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), k, m, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
		}
		return value;
	}
	
	/** 点击图片查看大图. */
	private class ImageContentOnClockListener implements View.OnClickListener {
		/**
		 * Either a message's cUrl or a raw image key from the type 4 panel, passed unchanged as
		 * the 'url' extra.
		 */
		String objectId =null;
		
		private ImageContentOnClockListener(String objectId) {
			this.objectId = objectId;
		}

		public void onClick(View v) {
			Intent intent = new Intent(context, ZoomImageActivity.class);
			intent.putExtra("url", objectId);
			context.startActivity(intent);
		}
	}

/**
 * Opens UserInfoActivity for the tapped avatar, passing the sender's id and name as extras.
 */
private class UserHeadImageOnclickListener implements View.OnClickListener {

	private String userId;
	private String userName;

	public UserHeadImageOnclickListener(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public void onClick(View v) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		intent.putExtra("KEY_USER_ID", userId);
		intent.putExtra("KEY_USER_NAME", userName);
		context.startActivity(intent);
	}
}
}
