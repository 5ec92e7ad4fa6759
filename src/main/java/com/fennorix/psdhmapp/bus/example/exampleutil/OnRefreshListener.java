/*
 * Callbacks a pull-to-refresh list can raise: a pull-down refresh, a load-more request and
 * forwarded scroll positions.
 */
package com.fennorix.psdhmapp.bus.example.exampleutil;

import android.widget.AbsListView;

public interface  OnRefreshListener {
    public void onPullDownRefresh();
    public void onLoadMoring();
    public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount);
}
