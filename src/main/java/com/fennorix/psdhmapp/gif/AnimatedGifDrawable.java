/*
 * Decodes a GIF stream into AnimationDrawable frames, all bounded to one square size, and steps
 * through them by hand. nextFrame moves an index that is separate from AnimationDrawable's own
 * playback and notifies the listener, while getDrawable and getFrameDuration read the frame at
 * that index.
 */
package com.fennorix.psdhmapp.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fennorix.psdhmapp.R;

import java.io.InputStream;

//将inputStream转为Drawerable
public class AnimatedGifDrawable extends AnimationDrawable {
	private UpdateListener mListener;
	private int mCurrentIndex = 0;
	private int bmWidth ;
	private Context context;



	public AnimatedGifDrawable(Context context,InputStream is, UpdateListener listener) {
		mListener = listener;
		GifDecoder decoder = new GifDecoder();
		decoder.read(is);
		this.context = context;
		bmWidth = (int)context.getResources().getDimension(R.dimen.DIMEN_60PX);
		for (int i = 0; i < decoder.getFrameCount(); i++) {
			Bitmap bitmap = decoder.getFrame(i);
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			drawable.setBounds(0,0,bmWidth,bmWidth);
			// Each frame's duration is the delay GifDecoder reports for frame i.
			addFrame(drawable, decoder.getDelay(i));
			if (i == 0) {
				// The outer bounds are set only if a first frame exists, so an empty GIF leaves
				// them unset.
				setBounds(0, 0, bmWidth, bmWidth);
			}
		}
	}

	public void nextFrame() {
		// Wraps around, e.g. with 3 frames index 2 becomes 0. With no frames the modulo throws
		// ArithmeticException.
		mCurrentIndex = (mCurrentIndex + 1) % getNumberOfFrames();
		if (mListener != null) {
			mListener.update();
		}
	}

	public int getFrameDuration() {
		return getDuration(mCurrentIndex);
	}

	public Drawable getDrawable() {
		return getFrame(mCurrentIndex);
	}

	public interface UpdateListener {
		public void update();
	}
}
