// Stand-in for Chris Banes' Android-PullToRefresh (com.github.chrisbanes.pulltorefresh:library, not available
// here): a small working replacement of PullToRefreshListView, written from its callers: a ListView inside
// PullToRefreshBase.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// the attributes are this view's, so the inner list takes the library's own id, not ours
		listView.setId(android.R.id.list);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		View first = list.getChildAt(0);
		return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		View last = list.getChildAt(list.getChildCount() - 1);
		// An empty list is never ready for a pull from the end in this stub, unlike the library,
		// which treats an empty adapter as ready at both ends.
		return list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1 && last != null
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
