// Stand-in for Chris Banes' Android-PullToRefresh (com.github.chrisbanes.pulltorefresh:library, not available
// here): a small working replacement of PullToRefreshBase, written from its callers. A LinearLayout holding the
// refreshable view; dragging down while it shows its start calls onPullDownToRefresh, dragging up while it shows
// its end calls onPullUpToRefresh (no header/footer animation). onRefreshComplete ends the refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private final T mRefreshableView;
	private final int mTouchSlop;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private boolean mRefreshing;
	private float mDownY;
	/** 1 while dragging down from the start, -1 while dragging up from the end, 0 otherwise. */
	private int mPull;

	/**
	 * attrs such as ptrMode are ignored here, unlike the library.
	 */
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	protected final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		track(event);
		return mPull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		track(event);
		return event.getActionMasked() != MotionEvent.ACTION_DOWN || isReadyForPullStart() || isReadyForPullEnd();
	}

	private void track(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = event.getY();
				mPull = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - mDownY;
				// Any pull past the touch slop arms a refresh, in either direction; the library
				// waits for a pull past its header's height and by default, with Mode
				// PULL_FROM_START, ignores pulls from the end.
				if (mPull == 0 && dy > mTouchSlop && isReadyForPullStart()) {
					mPull = 1;
				} else if (mPull == 0 && dy < -mTouchSlop && isReadyForPullEnd()) {
					mPull = -1;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mPull != 0 && mOnRefreshListener2 != null && !mRefreshing) {
					mRefreshing = true;
					if (mPull > 0) {
						mOnRefreshListener2.onPullDownToRefresh(this);
					} else {
						mOnRefreshListener2.onPullUpToRefresh(this);
					}
				}
				mPull = 0;
				break;
			case MotionEvent.ACTION_CANCEL:
				mPull = 0;
				break;
		}
	}

	public static interface OnRefreshListener2<V extends View> {

		public void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}
}
