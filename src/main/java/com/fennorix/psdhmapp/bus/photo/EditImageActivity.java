/*
 * Shows one image, local or http, in a zoomable view and lets the user rotate or crop it, delete
 * it, or confirm the edit. Every edit goes to a single temp file tracked by tempPath: rotation
 * saves the rotated bitmap there, and cropping asks the system crop activity to write its output
 * there. Confirm returns that path under "url" with RESULT_OK, and delete returns result code 301.
 * Back and delete both remove the temp file. The confirm button is made visible after a rotation
 * or a completed crop.
 */
package com.fennorix.psdhmapp.bus.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.ImageUtil;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.view.MZoomImageView;

import java.io.File;
import java.io.FileNotFoundException;

public class EditImageActivity extends BanhaiActivity implements OnClickListener {

	private MZoomImageView mZoomImageView;
	private LinearLayout rl_confirm;
	private LinearLayout rl_delete;
	private Matrix matrix;
	private LoaderImage loaderImage;
	private Uri uri;
	private String url;
	private String tempPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_photo);
		
		mZoomImageView = (MZoomImageView) findViewById(R.id.imageView);
		loaderImage = new LoaderImage(this);
		url = getIntent().getStringExtra("url");
		if(!StringUtil.isEmpty(url)){
			loaderImage.load(mZoomImageView, url.startsWith("http")?url:"file://"+url);
		}else{
			loaderImage.load(mZoomImageView, "drawable://"+R.drawable.v2_fennorix);
		}
		findViewById(R.id.rl_rotation).setOnClickListener(this);
		findViewById(R.id.rl_edit).setOnClickListener(this);
		findViewById(R.id.rl_back).setOnClickListener(this);
		rl_confirm = (LinearLayout) findViewById(R.id.rl_confirm);
		rl_confirm.setOnClickListener(this);
		rl_delete = (LinearLayout) findViewById(R.id.rl_delete);
		rl_delete.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rl_back:
				if(tempPath!=null)new File(tempPath).delete();
				finish();
				break;
			case R.id.rl_edit:
				if(tempPath==null)tempPath=AddImageUtils.getTempImagePath();
				// The crop always reads the original url and writes into the temp file,
				// overwriting any rotated copy already saved there.
				Uri temp = Uri.parse(url.startsWith("http")?url:"file://"+url);
				uri = Uri.fromFile(new File(tempPath));
				cropImageUri(temp, uri);
				break;
			case R.id.rl_rotation:
				// The matrix is built once with a fixed 90° turn. Each tap rotates whatever is
				// currently on screen, so two taps give 180° and four bring the image back to its
				// start.
				if(matrix==null){
					matrix=new Matrix();
					matrix.setRotate(90);
				}
				Bitmap bitmap = ImageUtil.drawableToBitmap(mZoomImageView.getDrawable());
				bitmap = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				
				if(Util.isEmpty(tempPath))tempPath=AddImageUtils.getTempImagePath();
				// The temp file always holds the latest on-screen rotation, saved at quality 100.
				ABFileUtil.saveBitmap2SDAbsolute(tempPath,bitmap,100);
				mZoomImageView.setImageBitmap(bitmap);
				rl_confirm.setVisibility(View.VISIBLE);
				break;
			case R.id.rl_delete:
				// 301 is a custom result code, separate from RESULT_OK, that signals deletion of
				// this image to the caller.
				setResult(301);
				if(tempPath!=null)new File(tempPath).delete();
				finish();
				break;
			case R.id.rl_confirm:
				Intent intent = new Intent();
				intent.putExtra("url", tempPath);
				setResult(RESULT_OK,intent);
				finish();
				break;
			 
		}
	}
	boolean isEdit;
	int REQUST_CODE_ACTION_ZOOM=1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUST_CODE_ACTION_ZOOM 
				&& RESULT_OK == resultCode){
			// Because return-data is false, no bitmap comes back in the intent, so the image is
			// reloaded from the temp file the crop wrote.
			Bitmap bitmap = decodeUriAsBitmap(Uri.fromFile(new File(tempPath)));
			mZoomImageView.setImageBitmap(bitmap);
			rl_confirm.setVisibility(View.VISIBLE);
		}
	}   
	
	/**
	 * Returns null when the file cannot be opened; decodeStream also returns null for data it
	 * cannot decode.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri){
		Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
	
	
	/**
	 * The system crop action writes its result to outPutUri as JPEG and returns no inline bitmap,
	 * which keeps large images out of the result intent.
	 */
	private void cropImageUri(Uri uri, Uri outPutUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");//让其保持在裁切的框中
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, REQUST_CODE_ACTION_ZOOM);
	}
	
}
