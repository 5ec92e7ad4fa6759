/*
 * Wraps the shared Universal Image Loader singleton to show images from URLs in ImageViews, with
 * an optional resize of each loaded bitmap to maxWidth by maxHeight. The load methods tag each
 * view with its URL. They skip work when the view already carries that URL, or when the URL is in
 * a static failed list that all instances share. The two private listeners add to that list on
 * failure and resize and show the bitmap on success. The loadWithtouCache variants bypass those
 * checks, and clearCache empties the singleton's memory and disk caches for every user of it.
 */
package com.fennorix.psdhmapp.bus.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.fennorix.android.util.DisplayUtil;
import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;

/**
 *  单发图加载器
 *
 */
public class LoaderImage {
	
	/**
	 * Public presets that other code can hand to setOptions or to the options constructors. This
	 * one matches the default options field below: it caches in memory only and shows banhai_image
	 * while loading, for empty URLs and on failure.
	 */
	public static DisplayImageOptions loadBanhaiImage=new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.banhai_image).showImageForEmptyUri(R.drawable.banhai_image)
	.showImageOnFail(R.drawable.banhai_image).resetViewBeforeLoading(false).delayBeforeLoading(100)
	.cacheInMemory(true).cacheOnDisk(false).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
	
	/**
	 * Unlike the banhai preset, chat images also cache on disk and use separate loading and
	 * failure drawables.
	 */
	public static DisplayImageOptions chatImageOptions=new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.img_loading).showImageForEmptyUri(R.drawable.img_load_fail)
	.showImageOnFail(R.drawable.img_load_fail).resetViewBeforeLoading(false).delayBeforeLoading(100)
	.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
	
	/**
	 * Used by the loadWithtouCacheUser methods: def_user stands in for every non-loaded state,
	 * loading waits 1000 ms, and ARGB_8888 keeps the alpha channel that RGB_565 drops.
	 */
	public static DisplayImageOptions userHeadImageOptions=new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.def_user).showImageForEmptyUri(R.drawable.def_user)
	.showImageOnFail(R.drawable.def_user).resetViewBeforeLoading(false).delayBeforeLoading(1000)
	.cacheInMemory(true).cacheOnDisk(false).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	.bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer()).build();
	
	private Context context										= null;
	/**
	 * Zero in either bound turns off the thumbnail step in DefImageLoadingListener;
	 * HomeWorkImageLoadingListener rewrites maxHeight on each completed load.
	 */
	private int maxHeight;
	private int maxWidth											= 0;
	/**
	 * Static, so one list serves every LoaderImage; it is created by the first constructor that
	 * runs and is only ever added to, so a failed URL is skipped by load() for as long as the
	 * class stays loaded.
	 */
	private static List<String>	failedList						= null;																					// 加载失败的列表
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.banhai_image).showImageForEmptyUri(R.drawable.banhai_image)
	.showImageOnFail(R.drawable.banhai_image).resetViewBeforeLoading(false).delayBeforeLoading(100)
	.cacheInMemory(true).cacheOnDisk(false).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
	.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
	
	/**
	 * 默认加载监听器
	 *
	 */
	private class DefImageLoadingListener implements ImageLoadingListener{

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			
		}

		@Override
		public void onLoadingFailed(String url, View view, FailReason failReason) {
			// A UserHeadImage is cleared and tagged with the failed URL, so a later load() of the
			// same URL on it returns at the tag check.
			if (view instanceof UserHeadImage) {
				((UserHeadImage) view).setImageBitmap(null);
				view.setTag(url);
			}
			// add does not check for an existing entry, so a URL can appear more than once; the
			// contains() check in load() is unaffected.
			failedList.add(url);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			// Both bounds must be non-zero. extractThumbnail then scales and center-crops to
			// exactly maxWidth by maxHeight, so a 400x300 bitmap with 128x128 bounds comes out
			// 128x128.
			if (maxHeight != 0 && maxWidth != 0) {
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, maxWidth, maxHeight);
			}
			
			if(view instanceof ImageView) {
				((ImageView)view).setImageBitmap(bitmap);
			}
			else{
				// Non-ImageView targets get the bitmap as a background drawable built with the
				// Context kept by the constructor.
				view.setBackgroundDrawable(new BitmapDrawable(context.getResources(),bitmap));
			}	
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	}
	
	/**
	 * 作业图片加载器
	 *
	 */
	private class HomeWorkImageLoadingListener implements ImageLoadingListener{

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			// Before the bitmap arrives, the view gets a square maxWidth by maxWidth box with a 10
			// dp top margin, so the layout reserves space while loading.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxWidth,maxWidth);
			params.topMargin = DisplayUtil.dip2px(context, 10);
			view.setLayoutParams(params);
		}

		@Override
		public void onLoadingFailed(String url, View view, FailReason failReason) {
			failedList.add(url);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			if (maxWidth != 0) {
				// Height follows the bitmap's aspect ratio with integer division: maxWidth 300 and
				// an 800x600 bitmap give 300*600/800 = 225. The result is written to the instance
				// field, so later loads on this loader start from it.
				maxHeight = maxWidth*bitmap.getHeight()/bitmap.getWidth();
			}
			if (maxHeight != 0 && maxWidth != 0) {
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, maxWidth, maxHeight);
			}
			
			if(view instanceof ImageView) {
				// These new params carry only a 10 dp bottom margin and the computed height,
				// replacing the square box set in onLoadingStarted.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxWidth,maxHeight);
				params.bottomMargin = DisplayUtil.dip2px(context, 10);
				view.setLayoutParams(params);
				((ImageView)view).setImageBitmap(bitmap);
			}
			else{
				view.setBackgroundDrawable(new BitmapDrawable(context.getResources(),bitmap));
			}	
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	}
	
	/**
	 * 构造函数
	 * @param context
	 */
	public LoaderImage(Context context) {
		// Zero sizes mean no resizing; the chained constructor also creates the shared failed list
		// if needed.
		this(context, 0, 0);
	}
	

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}
	
	public LoaderImage(Context context, int maxHeight, int maxWidth, DisplayImageOptions options ) {
		// The chained constructor sets zero sizes and the failed list first; the arguments then
		// overwrite the sizes and options.
		this(context);
		this.maxHeight 	= maxHeight;
		this.maxWidth 	= maxWidth;
		this.options=options;
	}
	
	public LoaderImage(Context context,DisplayImageOptions options ) {
		this(context);
		this.options=options;
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param maxHeight
	 * @param maxWidth
	 */
	public LoaderImage(Context context, int maxHeight, int maxWidth) {
		this.context 	= context;
		this.maxHeight 	= maxHeight;
		this.maxWidth 	= maxWidth;
		// Every constructor ends up here, so failedList exists before any listener or load() uses
		// it.
		if (failedList == null){
			failedList = new ArrayList<String>();
		}
	}
	
	/**
	 * 加载图片
	 * @param imageView
	 * @param url
	 */
	public void load(ImageView imageView, String url,
			ImageLoadingListener loadingListener) {
		if (imageView == null) {
			Log.e("LoaderImage", " ImageView控件为null:"+url);
			return;
		}
		// 防止中错位问题出现  
		String tag = (String) imageView.getTag();  
		// The cast expects a String tag or none. A view already tagged with this URL returns at
		// once, so repeating the same URL on the same view does nothing.
		if (tag != null && tag.equals(url)) {
			return;
		}
		
		// A URL that failed before is not fetched again. Any pending load on the view is cancelled,
		// and the view is cleared and tagged.
		if (failedList.contains(url)) {
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			if (imageView instanceof UserHeadImage) {
				imageView.setImageBitmap(null);
			} else {
				imageView.setImageDrawable(null);
			}
			imageView.setTag(url);
		} else {
			// The tag is set before the asynchronous display call, so a repeated call for this URL
			// stops at the tag check while the load is still running.
			imageView.setTag(url);
			ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView, false), options, 
					loadingListener);
		}
	}
	
	/**
	 * 加载图片
	 * @param view
	 * @param url
	 */
	public void loadWithtouCache (ImageView view, String url){
		// Unlike load(), this has no tag or failed-list check, and drops the url's cached copies,
		// so every call fetches again.
		MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
		// Passes the default listener, so the bitmap is resized under the same rules as load().
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(view, false), options, 
				new DefImageLoadingListener());
	}
	
	/**
	 * 加载图片
	 * @param view
	 * @param url
	 */
	public void loadWithtouCache (ImageView view, String url, ImageLoadingListener listener){
		// The caller's listener replaces the default one, so no thumbnail step from this class
		// runs here.
		MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(view, false), options, 
				listener);
	}
	
	/**
	 * 加载用户头像图片
	 * @param view
	 * @param url
	 */
	public void loadWithtouCacheUser (ImageView view, String url){
		// Uses userHeadImageOptions whatever the options field holds, and does not remove the URL
		// from the memory cache first.
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(view, false), userHeadImageOptions, 
				new DefImageLoadingListener());
	}
	
	/**
	 * 加载用户头像图片
	 * @param view
	 * @param url
	 */
	public void loadWithtouCacheUser(ImageView view, String url, ImageLoadingListener listener){
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(view, false), userHeadImageOptions, 
				listener);
	}
	
	/**
	 * 加载图片
	 * @param view
	 * @param path
	 */
	public void load (ImageView view, String path){
		// Goes through the tag and failed-list checks with DefImageLoadingListener.
		load(view, path, new DefImageLoadingListener());
	}
	
	/**
	 * 加载图片
	 * @param view
	 * @param path
	 */
	public void load (ImageView view, String path, int m){
		// Same checks as load(), but with HomeWorkImageLoadingListener, which sizes the view from
		// maxWidth and the bitmap's aspect ratio.
		load(view, path, new HomeWorkImageLoadingListener());
	}
	
	/**
	 * 加载资源图片
	 * @param view
	 * @param key
	 */
	public void loadImageResource(ImageView view, String key) {
		// ResBox.getImageUrl turns the key into a URL, with false as its second argument, before
		// the default load path runs.
		load(view, ResBox.getImageUrl(key, false));
	}
	
	/**
	 * 清空缓存
	 */
	public static void clearCache(){
		// Clears the singleton's caches, so every loader in the app loses its cached images; the
		// static failed list is left as it is.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
