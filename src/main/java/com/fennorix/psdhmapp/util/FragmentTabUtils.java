/*
 * Keeps the list, the manager, the container and the index of the fragment on show. Each switch
 * hides the current fragment and then shows or first adds the new one in a single transaction.
 */
package com.fennorix.psdhmapp.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one fragment of a list at a time in a container: the first one at once, the others added the first time
 * they are chosen and afterwards only hidden and shown, so they keep their state.
 */
public class FragmentTabUtils {
	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	private int containerId;
	/**
	 * Starts at 0 to match the fragment added in the constructor.
	 */
	private int currentIndex;

	public FragmentTabUtils(List<Fragment> fragments, FragmentManager fragmentManager, int containerId) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
		this.containerId = containerId;
		// commit() only schedules the add, so the first fragment appears once the manager runs it.
		fragmentManager.beginTransaction().add(containerId, fragments.get(0)).commit();
	}

	public void changeFragmentByIndex(int index) {
		// Choosing the tab already shown changes nothing.
		if (index == currentIndex) {
			return;
		}
		Fragment fragment = fragments.get(index);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.hide(fragments.get(currentIndex));
		// For example, going 0 to 2 adds fragment 2, and going back from 2 to 0 hides 2 and shows
		// 0 again.
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(containerId, fragment);
		}
		ft.commit();
		currentIndex = index;
	}
}
