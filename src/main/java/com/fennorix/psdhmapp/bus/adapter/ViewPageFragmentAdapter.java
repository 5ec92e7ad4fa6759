/*
 * Serves fragments from a fixed list by position and doubles as the ViewPager's page listener,
 * forwarding each scroll, selection and state event to the optional extra listener. The extra
 * listener can be set or swapped at any time; events that arrive while it is null are dropped.
 */
package com.fennorix.psdhmapp.bus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Pages over a fixed list of fragments. It registers itself as the pager's page listener and passes the page
 * events on to an OnExtraPageChangeListener, if one is set; a later setOnPageChangeListener on the pager replaces it.
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
	private List<Fragment> fragments;
	private OnExtraPageChangeListener onExtraPageChangeListener;

	public ViewPageFragmentAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
		// Registered here rather than by the caller, so forwarding works from the first page
		// event.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the list's own instance; FragmentPagerAdapter asks for it only when no fragment
		// is yet added for this position.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
		this.onExtraPageChangeListener = onExtraPageChangeListener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
		}
	}

	/**
	 * The same three callbacks as ViewPager.OnPageChangeListener under other names, so one class
	 * can implement both.
	 */
	public interface OnExtraPageChangeListener {
		void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onExtraPageSelected(int position);

		void onExtraPageScrollStateChanged(int state);
	}
}
