package com.fennorix.psdhmapp.gif;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

/**
 * Text span showing an AnimatedGifDrawable: it moves the drawable to its next frame after each frame's delay and
 * always draws the current frame.
 */
public class AnimatedImageSpan extends DynamicDrawableSpan {
	private final AnimatedGifDrawable drawable;

	public AnimatedImageSpan(Drawable d) {
		drawable = (AnimatedGifDrawable) d;
		final Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				drawable.nextFrame();
				handler.postDelayed(this, drawable.getFrameDuration());
			}
		});
	}

	@Override
	public Drawable getDrawable() {
		return drawable.getDrawable();
	}
}
