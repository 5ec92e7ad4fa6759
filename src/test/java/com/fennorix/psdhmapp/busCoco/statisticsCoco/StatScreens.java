/*
 * Helpers for tests on the statistics screens: texts flattens the visible text of a whole view
 * tree into one string that a test can search, and drag fakes a one-finger vertical drag by
 * feeding touch events straight to the view's own dispatch.
 */
package com.fennorix.psdhmapp.busCoco.statisticsCoco;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the statistics screens show, and the gestures the tests make on them. */
public class StatScreens {

	/** The texts on screen under the view, each followed by '|'. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		// Only shown TextViews count, so hidden labels drop out; Buttons and EditTexts are
		// TextViews too and are included.
		if (v instanceof TextView && v.isShown()) {
			sb.append(((TextView) v).getText()).append('|');
		}
		// Depth first in child order, so the texts appear in layout order, each child's subtree
		// whole before the next.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	/** A finger drag across the middle of the view by dy (negative: up). */
	public static void drag(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		// All three events share downTime t and skip the window; move and up come 50 and 100 ms
		// later at the same x, so the whole gesture is dy straight down or up.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
