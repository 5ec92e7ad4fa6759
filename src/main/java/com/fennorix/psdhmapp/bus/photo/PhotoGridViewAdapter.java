/*
 * Shows each Image as a grid thumbnail loaded from its file path, and lets the user toggle its
 * selection with the cell's button, up to maxCount (9 unless set). Selection is kept twice: in
 * seletedImages, in tap order, and in each Image's own flag. convert repaints every cell from that
 * flag, and each toggle reports the new count to the listener.
 */
package com.fennorix.psdhmapp.bus.photo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.MCommonAdapter;
import com.fennorix.psdhmapp.bus.adapter.ViewHolder;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridViewAdapter extends MCommonAdapter<Image> {
	/**
	 * Kept in tap order; getSeletedImages hands out this same list, so callers read and change it
	 * directly.
	 */
	private List<Image> seletedImages = new ArrayList<Image>();
	private OnSelectedChangeListener onSelectedChangeListener;
	private int maxCount = 9;
	/**
	 * Built on first use and then reused, so its text keeps the maxCount in force when it was
	 * created.
	 */
	private Toast toast;
	private LoaderImage loaderImage;

	public interface OnSelectedChangeListener {
		void onSelectedChange(int count);
	}

	public PhotoGridViewAdapter(Context context, List<Image> datas) {
		super(context, datas, R.layout.grid_item);
		loaderImage = new LoaderImage(context);
	}

	public List<Image> getSeletedImages() {
		return seletedImages;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
		this.onSelectedChangeListener = onSelectedChangeListener;
	}

	/**
	 * Clears the flags and the list but does not call the listener, so the caller has to reset its
	 * own counters and buttons.
	 */
	public void cancel() {
		for (Image img : seletedImages) {
			img.setIsSeleted(false);
		}
		notifyDataSetChanged();
		seletedImages.clear();
	}

	@Override
	public void convert(ViewHolder viewHelper, final Image item) {
		final ImageView imageView = viewHelper.getView(R.id.id_item_image);
		loaderImage.load(imageView, "file://" + item.getPath());
		final ImageButton selected = viewHelper.getView(R.id.id_item_select);

		selected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!seletedImages.contains(item)) {// 说明是没有被选择的。
					// The limit is checked before adding: with maxCount 3 and three items chosen,
					// a fourth tap only shows the toast.
					if (seletedImages.size() == maxCount) {// 已达到最大可选数量，不能再添加
						if (toast == null) {
							toast = Toast.makeText(getmContext(), "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT);
						}
						toast.show();
						return;
					}

					seletedImages.add(item);
					item.setIsSeleted(true);
					selected.setImageResource(R.drawable.pictures_selected);
					imageView.setColorFilter(Color.parseColor("#aa999999"));
					if (onSelectedChangeListener != null) {
						onSelectedChangeListener.onSelectedChange(seletedImages.size());
					}
				} else {
					seletedImages.remove(item);
					item.setIsSeleted(false);
					selected.setImageResource(R.drawable.picture_unselected);
					imageView.setColorFilter(Color.parseColor("#00000000"));
					if (onSelectedChangeListener != null) {
						onSelectedChangeListener.onSelectedChange(seletedImages.size());
					}
				}
			}
		});

		// Cells can be reused for other items, so the button and tint are set from the item's flag
		// on every bind rather than left from the previous item.
		if (item.isSeleted()) {
			selected.setImageResource(R.drawable.pictures_selected);
			imageView.setColorFilter(Color.parseColor("#aa999999"));
		} else {
			selected.setImageResource(R.drawable.picture_unselected);
			imageView.setColorFilter(Color.parseColor("#00000000"));
		}
	}
}
