/*
 * Holds the view and starts the camera or the gallery through its activity, each with its own
 * request code. It also turns a returned image uri into a file path.
 */
package com.fennorix.psdhmapp.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fennorix.android.util.ABFileUtil;
import com.fennorix.psdhmapp.view.IPhotoView;

import java.io.File;

/**
 * Starts the camera or the gallery for PhotoActivity; the results come back to it under TO_CAMEIA / TO_PHOTO.
 */
public class PhotoPresenter {
	/**
	 * Both codes are the requestCode values handed to startActivityForResult, so the activity can
	 * tell the two results apart.
	 */
	public static final int TO_CAMEIA = 1001;
	public static final int TO_PHOTO = 1002;
	private IPhotoView view;

	public PhotoPresenter(IPhotoView view) {
		this.view = view;
	}

	/**
	 * File the camera writes its picture to.
	 */
	public String getPhotoTempPath() {
		// The same fixed file name is used each time, so a new photo overwrites the last one.
		return ABFileUtil.getAppTmpPath() + "/TMP.jpg";
	}

	public void addFormAamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT, the camera saves the full picture to that file instead of returning a
		// small bitmap in the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPhotoTempPath())));
		view.getActivity().startActivityForResult(intent, TO_CAMEIA);
	}

	public void addFromPhotos() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Limits the pick to images of any format.
		intent.setType("image/*");
		view.getActivity().startActivityForResult(intent, TO_PHOTO);
	}

	/**
	 * File path of a picked image: the path of a file uri, else the media store's DATA column (null if unknown).
	 */
	public static String getImgPath(Context context, Uri uri) {
		// A file uri already holds the path, so no query is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Asks only for the DATA column, which is then read at index 0.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			// An empty cursor, or a null cursor, leaves the path null.
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			// The cursor is closed once the value has been read.
			cursor.close();
		}
		return path;
	}
}
