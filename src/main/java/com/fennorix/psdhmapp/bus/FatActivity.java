/*
 * Replaces the base loading dialog with an animated ImageView when the current layout has one, and
 * falls back to the base dialog when it does not. The view and its animation are looked up lazily
 * and cached in fields.
 */
package com.fennorix.psdhmapp.bus;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;

/**
 * 重写showLoading方法
 * 
 */
public class FatActivity extends BanhaiActivity{

	private ImageView loadingView = null;
	private AnimationDrawable loadAnim = null;

	@Override
	public void showLoadingDialog(String msg) {
		// The lookup is deferred to the first call because the subclass sets the layout, so the
		// view does not exist at construction.
		if (loadingView == null) {
			loadingView = (ImageView) findViewById(R.id.loadingView);
		}
		if (loadingView == null) {
			super.showLoadingDialog(msg);
		} else {
			if (loadAnim == null) {
				// The drawable must be an AnimationDrawable; msg is not shown in this branch.
				loadAnim = (AnimationDrawable) loadingView.getDrawable();
			}
			loadAnim.start();
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void cancelLoadingDialog() {
		// Always calls the base version too, covering the case where showLoadingDialog fell back
		// to the base dialog.
		super.cancelLoadingDialog();
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (loadAnim != null) {
			loadAnim.stop();
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}

	}
}
