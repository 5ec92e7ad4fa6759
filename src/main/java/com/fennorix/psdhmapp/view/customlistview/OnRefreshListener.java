/*
 * Callbacks that a pull-to-refresh list fires when a refresh starts, when a load-more starts, and
 * on each scroll.
 */
package com.fennorix.psdhmapp.view.customlistview;

import android.widget.AbsListView;

public interface OnRefreshListener {

    void onPullDownRefresh();

    void onLoadMoring();

    void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
