package com.fennorix.psdhmapp.bus.helper;

import android.app.Activity;
import android.view.View;

/**
 * 界面助手
 *
 */
public class UiUtils {

	/**
	 * 为一组视图添加OnClick事件
	 * @param view
	 * @param listener
	 * @param viewIds
	 */
	public static void setOnClickListener(Activity view, View.OnClickListener listener, int ...viewIds) {
		// Each id must exist in the activity's layout; findViewById returns null for an id it
		// can't find, and the call on it then throws.
		for (int I : viewIds) {
			view.findViewById(I).setOnClickListener(listener);
		}
	}
	
	/**
	 * 为一组视图添加OnClick事件
	 * @param view
	 * @param listener
	 * @param viewIds
	 */
	public static void setOnClickListener(View view, View.OnClickListener listener, int ...viewIds) {
		for (int displayId : viewIds) {
			// Views are looked up only under this view, and an id that is missing throws.
			view.findViewById(displayId).setOnClickListener(listener);
		}
	}
}
