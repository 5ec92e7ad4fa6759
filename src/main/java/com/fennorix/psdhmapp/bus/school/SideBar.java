/*
 * Draws the 27 index labels in equal slots and turns the touch's y position into a slot index; the
 * chosen slot is drawn highlighted and each new slot is reported to the listener once. Lifting or
 * cancelling the touch clears the choice and the tint.
 */
package com.fennorix.psdhmapp.bus.school;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z index bar (plus "#") drawn top to bottom; touching or dragging over it reports the letter under the finger
 * each time it changes.
 */
public class SideBar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12sp converted to pixels for the screen's density.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float singleHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.DKGRAY);
			// Baseline at the slot's bottom edge: with a height of 540 each slot is 20 px, so "A"
			// sits on y 20 and "#" on y 540.
			canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * i + singleHeight, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 540 and y 270 give 13.5, truncated to 13, "N"; a y just above the top
		// truncates toward zero to 0 too, while one past the bottom gives 27 and is dropped by the
		// range check.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			// Reset so that touching the same letter again reports it again.
			choose = -1;
			break;
		default:
			setBackgroundColor(0x22000000);
			if (c != choose && c >= 0 && c < LETTERS.length) {
				choose = c;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
				}
			}
			break;
		}
		invalidate();
		// Claiming every event keeps the move events coming while the finger drags.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
