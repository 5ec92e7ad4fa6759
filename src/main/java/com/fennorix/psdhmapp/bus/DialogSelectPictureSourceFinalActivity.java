/*
 * A chooser that reports the picture source as a bare result code, with no data Intent. A touch
 * that reaches the activity closes it with RESULT_CANCELED.
 */
package com.fennorix.psdhmapp.bus;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;

public class DialogSelectPictureSourceFinalActivity extends BanhaiActivity implements View.OnClickListener {
	/**
	 * Returned through setResult, so the caller compares its resultCode against these values.
	 */
	public static final int SELECT_PICTURE = 201;
	public static final int SELECT_CAMERA = 202;

	private Button but_addByPic = null;
	private Button but_addByCam = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_pic_source);
		initIvew();
	}

	private void initIvew() {
		but_addByPic = (Button) findViewById(R.id.but_addByPic);
		but_addByCam = (Button) findViewById(R.id.but_addByCam);
		but_addByPic.setOnClickListener(this);
		but_addByCam.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any clicked view other than but_addByPic counts as the camera choice.
		if (v.getId() == R.id.but_addByPic) {
			setResult(SELECT_PICTURE);
			finish();
		} else {
			setResult(SELECT_CAMERA);
			finish();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return super.onTouchEvent(event);
	}

}
