/*
 * Lets the user pick an image from the gallery or camera, optionally crop it, preview it and
 * upload it. onClick hands the gallery or camera launch to PhotoPresenter and swaps panels.
 * onActivityResult then sets the shared path field and shows a compressed preview; any other
 * outcome closes the screen. Edit and OK both read path, so a pick must return before either is
 * used. A successful upload returns the server's "path" value to the caller under the extra "key"
 * with RESULT_OK.
 */
package com.fennorix.psdhmapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.imageprocess.ABImageProcess;
import com.fennorix.psdhmapp.presenter.PhotoPresenter;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.FileResourceClient;
import com.fennorix.psdhmapp.view.IPhotoView;
import com.fennorix.psdhmapp.view.MZoomImageView;

import java.io.File;

import org.apache.http.Header;

public class PhotoActivity extends BanhaiActivity implements IPhotoView, View.OnClickListener {
	private PhotoPresenter photoPresenter;
	/** 本地缓存图片的位置 */
	private String path;
	private RelativeLayout rl_add, rl_edit, rl_zoom;
	private MZoomImageView imageView;
	/**
	 * Request code for the system crop activity, matched in onActivityResult alongside the
	 * presenter's camera and gallery codes.
	 */
	public static final int TO_ZOOM_PHOTO = 291;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		photoPresenter = new PhotoPresenter(this);
		this.findViewById(R.id.but_addcamera).setOnClickListener(this);
		this.findViewById(R.id.but_addpic).setOnClickListener(this);
		this.findViewById(R.id.but_cancel).setOnClickListener(this);
		this.findViewById(R.id.btn_ok).setOnClickListener(this);
		this.findViewById(R.id.btn_no).setOnClickListener(this);
		this.findViewById(R.id.btn_edit).setOnClickListener(this);
		// The panel and but_cancel have no case of their own in onClick, so a click on either
		// reaches the default branch and closes the activity.
		rl_add = (RelativeLayout) findViewById(R.id.selectPicSourcePanel);
		rl_add.setOnClickListener(this);
		this.findViewById(R.id.selectPicSourcePanel).setOnClickListener(this);
		rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
		rl_zoom = (RelativeLayout) findViewById(R.id.rl_zoom);
		imageView = (MZoomImageView) findViewById(R.id.mZoomImageView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera writes to the presenter's temp file rather than returning data, so path is
		// taken from the presenter. All three branches compress with the same arguments, so
		// previews look alike whatever the source.
		if (requestCode == PhotoPresenter.TO_CAMEIA && resultCode == RESULT_OK) {// 从摄像机取图片
			path = photoPresenter.getPhotoTempPath();
			imageView.setImageBitmap(ABImageProcess.getCompressedImage(path, 712.0f, 960.0f, 85));
		} else if (requestCode == PhotoPresenter.TO_PHOTO && resultCode == RESULT_OK) {
			// The gallery returns a content URI in data; getImgPath turns it into a file path that
			// the crop and upload steps can open.
			path = PhotoPresenter.getImgPath(this, data.getData());
			imageView.setImageBitmap(ABImageProcess.getCompressedImage(path, 712.0f, 960.0f, 85));
		} else if (requestCode == TO_ZOOM_PHOTO && resultCode == RESULT_OK) {// 图片编辑
			// The crop wrote its output to getZoomPath.
			path = getZoomPath();
			imageView.setImageBitmap(ABImageProcess.getCompressedImage(path, 712.0f, 960.0f, 85));
		} else {
			// Cancelled or unknown results close the activity, including a cancelled crop, so the
			// image already picked is dropped.
			finish();
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_addpic:
			photoPresenter.addFromPhotos();
			// Panels switch as soon as the picker starts, before a result comes back.
			rl_add.setVisibility(View.GONE);
			rl_edit.setVisibility(View.VISIBLE);
			break;
		case R.id.but_addcamera:
			photoPresenter.addFormAamera();
			rl_add.setVisibility(View.GONE);
			rl_edit.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_edit:
			// Requires path from an earlier onActivityResult; the crop output then replaces path
			// when it returns.
			startPhotoZoom(Uri.fromFile(new File(path)));
			break;
		case R.id.btn_no:
			finish();
			break;
		case R.id.btn_ok:
			// Uploads the file at path. onStart shows the loading dialog, and onResponse dismisses
			// it before handling the result.
			FileResourceClient.uploadToAppService(this, new FastHttpResponseHandler() {
				@Override
				public void onResponse(Response response) {
					PhotoActivity.this.cancelLoadingDialog();
					// Finishing without setResult leaves the caller with RESULT_CANCELED.
					if (!response.isSucceed()) {
						PhotoActivity.this.showToastMessage("上传图片失败" + response.getResMsg());
						PhotoActivity.this.finish();
					} else {
						// The value under "path" in the server response is passed back to the
						// caller as the extra "key".
						String imageKey = response.getString("path");
						Intent intent = new Intent();
						intent.putExtra("key", imageKey);
						PhotoActivity.this.setResult(RESULT_OK, intent);
						PhotoActivity.this.finish();
					}
				}

				@Override
				public void onStart() {
					PhotoActivity.this.showLoadingDialog("正在上传图片");
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
					// A transport-level failure also closes the screen without a result.
					PhotoActivity.this.showToastMessage("上传图片失败");
					PhotoActivity.this.finish();
				}
			}, path);
			break;
		default:
			finish();
			break;
		}

	}

	/**
	 * Asks the system crop activity to write a JPEG to the file at getZoomPath instead of
	 * returning bitmap data.
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 调整图片大小
		intent.putExtra("crop", "true");
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// The output file name is fixed, so each crop overwrites the last one; onActivityResult
		// reads the same getZoomPath.
		intent.putExtra("output", Uri.fromFile(new java.io.File(getZoomPath())));
		intent.putExtra("scale", true);
		startActivityForResult(intent, TO_ZOOM_PHOTO);
	}

	/**
	 * Shared by startPhotoZoom and the TO_ZOOM_PHOTO branch of onActivityResult; both must resolve
	 * to the same file.
	 */
	public String getZoomPath() {
		return ABFileUtil.getAppTmpPath() + "/" + "TMP.jpg";
	}
}
