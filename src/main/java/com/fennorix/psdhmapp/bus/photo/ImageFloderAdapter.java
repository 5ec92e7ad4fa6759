/*
 * Binds each ImageFloder to a list_dir_item row showing its name, its image count and its first
 * image as a thumbnail, loading the thumbnail from a local file path through LoaderImage.
 */
package com.fennorix.psdhmapp.bus.photo;

import android.content.Context;
import android.widget.ImageView;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.MCommonAdapter;
import com.fennorix.psdhmapp.bus.adapter.ViewHolder;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;

import java.util.List;

public class ImageFloderAdapter extends MCommonAdapter<ImageFloder> {

	private LoaderImage loaderImage;

	public ImageFloderAdapter(Context context,List<ImageFloder> mDatas) {
		super(context, mDatas, R.layout.list_dir_item);
		loaderImage = new LoaderImage(context);
	}

	@Override
	public void convert(ViewHolder helper, ImageFloder item) {
		helper.setText(R.id.id_dir_item_name, item.getName());
		// Appending "" turns the int count into text for setText.
		helper.setText(R.id.id_dir_item_count, item.getCount()+"");
		ImageView view = helper.getView(R.id.id_dir_item_image);
		loaderImage.load(view, "file://"+item.getFirstImgPath());
	}

}
