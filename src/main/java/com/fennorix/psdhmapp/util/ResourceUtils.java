/*
 * Looks up drawables by name at run time.
 */
package com.fennorix.psdhmapp.util;

import android.content.Context;

public class ResourceUtils {

	/**
	 * Id of the app drawable with this name, or 0 when there is none.
	 */
	public static int getDrawableId(Context context, String name) {
		// Searches the app's own package only, in the drawable type.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
