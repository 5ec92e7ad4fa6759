/*
 * Reads the contact screen's pager, which holds several page lists, and checks the teachers,
 * classes and schools it shows after login. pages walks the whole view tree, so the test does not
 * depend on which page is current or on how the pager builds its pages. Switching the radio button
 * loads the schools page.
 */
package com.fennorix.psdhmapp.busCoco.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.CocoMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CocoContactActivityTest extends AppTestCase {

	/** Each page list's rows, as "title" or "title/subtitle" where a subtitle shows. */
	static List<List<String>> pages(View root) {
		List<List<String>> out = new ArrayList<>();
		if (root instanceof ListView) {
			ListView list = (ListView) root;
			ListAdapter adapter = list.getAdapter();
			// A list with header or footer views wraps its adapter, so the inner adapter is
			// unwrapped to count only data rows.
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			List<String> rows = new ArrayList<>();
			// A list that has no adapter yet adds an empty page rather than failing, which lets
			// the wait below poll safely.
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				TextView sub = row.findViewById(R.id.tv_subtitle);
				String title = text(row, R.id.tv_title);
				rows.add(sub.getVisibility() == View.VISIBLE && sub.length() > 0 ? title + "/" + sub.getText() : title);
			}
			out.add(rows);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(pages(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}

	@Test
	public void teachersClassesAndSchoolsFromTheServer() {
		login("13800000001", "123456");
		waitForStarted(CocoMainActivity.class);
		CocoContactActivity contacts = start(CocoContactActivity.class);
		View pager = contacts.findViewById(R.id.viewPage);
		List<String> teachers = List.of("陈志强", "李雪梅");
		List<String> classes = List.of("一年级(1)班/入学年份:2024年", "二年级(1)班/入学年份:2023年");
		// Each page is compared as a whole list, so a missing, extra or reordered row keeps the
		// wait going.
		waitFor("teachers and classes", () -> pages(pager).contains(teachers) && pages(pager).contains(classes));
		// The radio button switches the pager to the schools, which then load from the server.
		click(contacts, R.id.radio_steady);
		List<String> schools = List.of("青禾实验小学", "临江路中学");
		waitFor("the schools", () -> pages(pager).contains(schools));
	}
}
