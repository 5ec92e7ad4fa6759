/*
 * View contract for paged lists: replace the data, append a page, or signal the end.
 */
package com.fennorix.psdhmapp.view;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface CommonView<T> extends IBaseView {

	/**像ListView或者GridView填充数据*/
	void setData(List<T> list);
	/**无更多数据*/
	void noMoreData();
	/**加载更多填充数据*/
	void addData(List<T> list);

}
