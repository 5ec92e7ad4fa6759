/*
 * Shows the two picture-source buttons with an opening animation and closes on any touch. The
 * buttons get no click listeners here and no result is set, so the caller always sees
 * RESULT_CANCELED.
 */
package com.fennorix.psdhmapp.bus;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;

/** 添加作业图片 */
public class DialogAddPicActivity extends BanhaiActivity {
	private ImageView optionImage = null;
	private Button but_addByPic = null;
	private Button but_addByCam = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, unlike the other dialog activities here.
		setContentView(R.layout.dialog_add_pic);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		optionImage = (ImageView) findViewById(R.id.optionImage);
		but_addByPic = (Button) findViewById(R.id.but_addByPic);
		but_addByCam = (Button) findViewById(R.id.but_addByCam);
		but_addByCam.setVisibility(View.VISIBLE);
		but_addByPic.setVisibility(View.VISIBLE);

		// Turns the option icon 45 degrees while the buttons slide out.
		ObjectAnimator ani1 = ObjectAnimator.ofFloat(optionImage, "rotation", 0, 45);

		// Translations are in pixels: the camera button moves 40 right and 160 up, and the picture
		// button moves 160 right and 40 up.
		ObjectAnimator ani2 = ObjectAnimator.ofFloat(but_addByCam, "translationX", 0, 40);
		ObjectAnimator ani3 = ObjectAnimator.ofFloat(but_addByCam, "translationY", 0, -160);
		ObjectAnimator ani4 = ObjectAnimator.ofFloat(but_addByPic, "translationX", 0, 160);
		ObjectAnimator ani5 = ObjectAnimator.ofFloat(but_addByPic, "translationY", 0, -40);

		AnimatorSet animatorSet = new AnimatorSet();// 组合动画
		animatorSet.playTogether(ani1, ani2, ani3, ani4, ani5); // 设置动画

		// All five animators share this 1000 ms duration because they run together.
		animatorSet.setDuration(1000);
		animatorSet.start();
	}

	/**
	 * Any touch that reaches the activity closes it.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return super.onTouchEvent(event);
	}

}
