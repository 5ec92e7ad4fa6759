/*
 * read() must come before the other calls. It decodes the stream and derives the frame count, and
 * getFrame then renders the animation at a given frame's time into a fresh bitmap.
 */
package com.fennorix.psdhmapp.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.InputStream;

/**
 * Splits a GIF into frames for AnimatedGifDrawable. The GIF itself is decoded by the platform (Movie), which does
 * not expose the GIF's own frames, so frames are taken every FRAME_DELAY ms of the animation.
 */
public class GifDecoder {
	private static final int FRAME_DELAY = 100;
	private Movie movie;
	private int frameCount;

	public void read(InputStream is) {
		movie = Movie.decodeStream(is);
		if (movie == null) {
			// When the stream cannot be decoded, the count is 0.
			frameCount = 0;
		} else {
			// For example, 1250 ms gives 12 frames. Anything under 100 ms, including a still image
			// with duration 0, gives 0, which is raised to 1.
			frameCount = Math.max(1, movie.duration() / FRAME_DELAY);
		}
	}

	public int getFrameCount() {
		return frameCount;
	}

	/**
	 * Every frame lasts the same FRAME_DELAY, whatever n is.
	 */
	public int getDelay(int n) {
		return FRAME_DELAY;
	}

	public Bitmap getFrame(int n) {
		// Each call allocates a new full-size bitmap, which belongs to the caller.
		Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
		// Frame n is the animation at n * 100 ms; frame 3 is at 300 ms.
		movie.setTime(n * FRAME_DELAY);
		movie.draw(new Canvas(bitmap), 0, 0);
		return bitmap;
	}
}
