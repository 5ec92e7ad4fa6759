/*
 * Lets the user add images either from the camera or from SelectImageActivity, and returns the
 * chosen paths to its caller as a string array under "images". A camera shot is written to a fresh
 * temp file whose path is kept in tempPath across recreation; after capture that path is
 * registered with AddImageUtils for later cleanup. The activity always finishes once a
 * sub-activity returns, and it sets RESULT_OK only when that sub-activity returned OK.
 */
package com.fennorix.psdhmapp.bus.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;

import java.io.File;

public class AddImageActivity extends BanhaiActivity implements OnClickListener{
    
    private static final int TO_SLECTED = 1;
    private static final int TO_CAMEIA = 2;
    private String tempPath;
    private int count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		findViewById(R.id.but_addcamera).setOnClickListener(this);
		findViewById(R.id.but_addpic).setOnClickListener(this);
		findViewById(R.id.but_cancel).setOnClickListener(this);
		findViewById(R.id.selectPicSourcePanel).setOnClickListener(this);
		
		// Upper bound on how many pictures the picker may return; defaults to 9 when the caller
		// passes none.
		count = getIntent().getIntExtra("count", 9);
		if (savedInstanceState != null) {
			// The activity may be recreated while the camera app runs; without restoring tempPath,
			// the path of the captured file would be lost.
			tempPath = savedInstanceState.getString("tempPath");
		}
		 
	}

	public void onClick(View v) {
		switch(v.getId()){
		    // Tapping the panel behind the buttons dismisses the activity just as cancel does.
		    case R.id.selectPicSourcePanel:
				finish();
				break;
			case R.id.but_addcamera:
				Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
				tempPath = AddImageUtils.getTempImagePath();
                // With EXTRA_OUTPUT set, the camera writes the full image to this file instead of
                // returning a thumbnail.
                getImageByCamera.putExtra (MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPath)));
                getImageByCamera.putExtra ( "android.intent.extra.videoQuality", 1);
                startActivityForResult(getImageByCamera, TO_CAMEIA);
				break;
			case R.id.but_addpic:
				Intent intent = new Intent(this,SelectImageActivity.class);
				intent.putExtra("count", count);//最多选择个数
				startActivityForResult(intent, TO_SLECTED);
				break;
			case R.id.but_cancel:
				finish();
				break;
		}
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempPath", tempPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == TO_SLECTED && resultCode == RESULT_OK && data != null){
            String[] array = data.getExtras().getStringArray("images");
            Bundle bundle = new Bundle();
            bundle.putStringArray("images", array);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }if(requestCode == TO_CAMEIA && resultCode == RESULT_OK){
            // The camera result is wrapped in a one-element array, so callers handle both sources
            // the same way.
            String[] array = new String[]{tempPath};
            AddImageUtils.addTempPath(tempPath);
            Bundle bundle = new Bundle();
            bundle.putStringArray("images", array);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

}
