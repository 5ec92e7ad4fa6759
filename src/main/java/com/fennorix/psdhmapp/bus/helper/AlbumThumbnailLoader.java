package com.fennorix.psdhmapp.bus.helper;

import android.content.Context;

/**
 * 专辑缩略图加载器
 */
@SuppressWarnings("unused")
public class AlbumThumbnailLoader extends LoaderImage {

	/**
	 * 构造函数
	 * @param context
	 */
	public AlbumThumbnailLoader(Context context) {
		// The 128x128 size is passed on to the other constructor, which stores it.
		this(context, 128, 128);
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param maxWidth
	 * @param maxHeight
	 */
	public AlbumThumbnailLoader(Context context, int maxWidth, int maxHeight) {
		// maxWidth and maxHeight are stored here. Only LoaderImage(context, maxHeight, maxWidth)
		// stores a size, and it takes height first.
		super(context, maxHeight, maxWidth);
	}

}
