/*
 * View contract for screens that receive a model list or a load failure.
 */
package com.fennorix.psdhmapp.view;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface ErrorView<T> extends IBaseView {
	/**填充数据*/
	void fillData(List<T> modelList);
	/**数据获取失败*/
	void errorData();

}
