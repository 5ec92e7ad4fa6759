/*
 * View contract that adds a class selection list of FunctionItem entries to AddInfoView.
 */
package com.fennorix.psdhmapp.util;

import com.fennorix.psdhmapp.busFront.chat.AddInfoView;
import com.fennorix.psdhmapp.entity.FunctionItem;

import java.util.List;

public interface HomeWorkView extends AddInfoView {

	/**显示班级选择列表*/
	void showClassSelectList(List<FunctionItem> dataList);

}
