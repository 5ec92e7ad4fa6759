/*
 * The span owns one animated drawable. The constructor starts a repeating Handler loop that moves
 * it one frame on and waits that frame's duration. draw() then paints whatever frame is current at
 * the line's bottom, or lifted by the descent when aligned to the baseline.
 */
package com.fennorix.psdhmapp.gif;

import android.graphics.Canvas;
import android.graphics.Paint;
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
		// A Handler made with no Looper argument runs its posts on the constructing thread, so
		// nextFrame is called on that thread.
		final Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				drawable.nextFrame();
				// The loop reposts itself after each frame's duration, so the animation's speed
				// follows getFrameDuration.
				handler.postDelayed(this, drawable.getFrameDuration());
			}
		});
	}

	@Override
	public Drawable getDrawable() {
		return drawable.getDrawable();
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// The span's area is moved down so that the drawable's bottom bound meets the line bottom.
		// For example, bottom 60 with a bounds bottom of 40 gives a shift of 20.
		int transY = bottom - b.getBounds().bottom;
		if (mVerticalAlignment == ALIGN_BASELINE) {
			// With a descent of 8, that shift of 20 becomes 12, which rests the picture on the
			// baseline instead.
			transY -= paint.getFontMetricsInt().descent;
		}
		canvas.translate(x, transY);
		b.draw(canvas);
		// Restoring undoes the translate, so the text drawn after the span is not shifted.
		canvas.restore();
	}
}
