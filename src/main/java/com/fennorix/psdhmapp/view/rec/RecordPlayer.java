/*
 * Keeps one shared MediaPlayer for voice playback. Each paly call releases the previous player and
 * builds a new one, which starts itself once asynchronous preparation finishes. release drops the
 * player, so isPlay then reports false.
 */
package com.fennorix.psdhmapp.view.rec;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice message at a time: a new paly() releases the one that is playing.
 */
public class RecordPlayer {
	private static final String TAG = "RecordPlayer";
	private static MediaPlayer mediaPlayer;

	/**
	 * Starts the file or URL once it is prepared; the listener is told when it ends.
	 */
	public static void paly(String path, MediaPlayer.OnCompletionListener listener) {
		// Releasing first means a second call stops the earlier message instead of leaving two
		// players running.
		release();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(listener);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "无法播放: " + path, e);
			// On a bad path or source the half-built player is released, so isPlay stays false and
			// a later release does nothing.
			release();
		}
	}

	public static boolean isPlay() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public static void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
