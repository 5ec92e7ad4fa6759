// Stand-in for support-v4's ViewCompat, taking the place of r7's (the version the build has), which lacks the
// postInvalidateOnAnimation that hellocharts 1.5.8 calls whenever a chart's data changes. It has the members its
// callers use: r7's ViewPager and hellocharts.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

	public static boolean canScrollHorizontally(View v, int direction) {
		return v.canScrollHorizontally(direction);
	}

	public static int getOverScrollMode(View v) {
		return v.getOverScrollMode();
	}

	public static void postInvalidateOnAnimation(View view) {
		view.postInvalidateOnAnimation();
	}
}
