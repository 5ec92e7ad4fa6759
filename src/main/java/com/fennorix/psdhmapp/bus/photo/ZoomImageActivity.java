package com.fennorix.psdhmapp.bus.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.view.MZoomImageView;
import com.fennorix.psdhmapp.view.ZoomViewPager;

import java.util.ArrayList;
import java.util.List;

public class ZoomImageActivity extends BanhaiActivity implements MZoomImageView.OnViewTapListener {
	private ZoomViewPager viewPager;
	private ZoomAdapter adapter;
	private List<String> datas = new ArrayList<String>();
	private int index = 0;
	private TextView textView;
	/**
	 * Loading and failure placeholders, memory and disk caching, power-of-two downsampling and
	 * RGB_565 bitmaps (two bytes per pixel) for every page.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.banhai_image).showImageOnLoading(R.drawable.drawable_touming)
			.showImageForEmptyUri(R.drawable.banhai_image)
			.resetViewBeforeLoading(false)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer())
			.build();
	private LoaderImage loaderImage;
	private RelativeLayout loading_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opaque black window background behind the pages.
		getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
		setContentView(R.layout.activity_zoom_image);
		loaderImage = new LoaderImage(this);
		loaderImage.setOptions(options);
		viewPager = (ZoomViewPager) findViewById(R.id.viewPager);

		String[] urls = getIntent().getStringArrayExtra("urls");
		if (urls != null) {
			for (String url : urls) {
				// Values already starting with http or file are kept as they are; anything else is
				// treated as a local path.
				if (url.startsWith("http") || url.startsWith("file")) {
					datas.add(url);
				} else {
					datas.add("file://" + url);
				}
			}
		} else {
			String url = getIntent().getStringExtra("url");
			// A missing "url" is added as null, so the pager still gets one page.
			if (url != null && !url.startsWith("http") && !url.startsWith("file")) {
				datas.add("file://" + url);
			} else {
				datas.add(url);
			}
		}

		adapter = new ZoomAdapter();
		textView = (TextView) findViewById(R.id.textView);
		// The counter is written only for more than one image; a single image leaves the layout's
		// own text.
		if (datas.size() > 1) {
			textView.setText("1/" + datas.size());
		}
		viewPager.setAdapter(adapter);
		// The cast applies to density before multiplying, so a density of 2.75 gives 2 * 10 = 20
		// pixels.
		viewPager.setPageMargin((int) getResources().getDisplayMetrics().density * 10);
		// Keeps up to three pages on each side of the current one alive, so swiping back does not
		// reload them at once.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				textView.setText((arg0 + 1) + "/" + datas.size());
			}
		});
		index = getIntent().getIntExtra("index", 0);
		// Set after the listener is attached, so a non-zero start index also updates the counter.
		viewPager.setCurrentItem(index);
	}

	class ZoomAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// One inflated page per position, added to the pager and returned as the page's key
			// object.
			final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_zoom, null);
			MZoomImageView imageView = (MZoomImageView) view.findViewById(R.id.imageView);
			loaderImage.loadWithtouCache(imageView, datas.get(position));
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setOnViewTapListener(ZoomImageActivity.this);
			return view;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key returned by instantiateItem is the page view itself, so identity is the
			// match.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is removed first; then its bitmap is detached and recycled to free memory.
			container.removeView((View) object);
			try {
				ImageView imageView = (ImageView) ((View) object).findViewById(R.id.imageView);
				Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
				imageView.setImageBitmap(null);
				// If the drawable is missing or not a BitmapDrawable, the resulting exception is
				// ignored and only the view removal takes effect.
				bitmap.recycle();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		// A tap on any page closes the viewer.
		finish();
	}
}
