/*
 * Lets MCommonAdapter choose each row's layout and view type from its position and item.
 */
package com.fennorix.psdhmapp.bus.adapter;

/**
 * Lets one MCommonAdapter show rows of several layouts; view types must be below getViewTypeCount().
 */
public interface MultiItemTypeSupport<T> {

	int getLayoutId(int position, T t);

	int getViewTypeCount();

	int getItemViewType(int position, T t);
}
