/*
 * Drives the guide's pager to its third and last page, where a confirm button exists and the page
 * dots are gone; confirming finishes the guide and starts LaunchActivity. A second start of the
 * guide finishes at once and goes to LaunchActivity, so the first run's having been shown is kept
 * between starts.
 */
package com.fennorix.psdhmapp.busFront;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;

import org.junit.Test;

public class GuideActivityTest extends AppTestCase {

	@Test
	public void lastPageLeadsToLaunchAndTheGuideShowsOnce() {
		GuideActivity guide = start(GuideActivity.class);
		ViewPager pager = guide.findViewById(R.id.vp_guide);
		assertEquals(3, pager.getAdapter().getCount());
		// false skips the scroll animation so the page switch takes effect at once.
		pager.setCurrentItem(2, false);
		waitFor("the last page", () -> guide.findViewById(R.id.btn_confirm) != null);
		assertEquals(View.GONE, guide.findViewById(R.id.lay_points).getVisibility());
		click(guide, R.id.btn_confirm);
		assertTrue(guide.isFinishing());
		waitForStarted(LaunchActivity.class);

		GuideActivity again = start(GuideActivity.class);
		assertTrue(again.isFinishing());
		waitForStarted(LaunchActivity.class);
	}
}
