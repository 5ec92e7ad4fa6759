/*
 * A pop-up menu listing two entries, personal info and log out. The user's choice goes back to the
 * caller as a result code. loadData fills the adapter after it is attached, and onItemClick maps
 * each item's id to a Constant action code before finishing. MainTabActivity reads these codes in
 * onActivityResult.
 */
package com.fennorix.psdhmapp.bus;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennorix.psdhmapp.Constant;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.FunctionItemAdapter;
import com.fennorix.psdhmapp.entity.FunctionItem;
import com.fennorix.psdhmapp.service.BanhaiActivity;

public class DialogMenuActivity extends BanhaiActivity implements AdapterView.OnItemClickListener {

	private ListView listView = null;
	private FunctionItemAdapter adapter = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_menu);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new FunctionItemAdapter(false, getApplicationContext(), null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Runs after setAdapter, so the rows added here go into the adapter the list already
		// shows.
		loadData();
	}

	/**
	 * Every key, not only back, closes the menu; returning true consumes the event, and no result
	 * is set.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		finish();
		return true;
	}

	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		FunctionItem item = adapter.get(position);
		// Dispatch goes by item id rather than row position, so reordering loadData keeps the
		// mapping as long as ids 1 and 2 stay.
		switch (item.getId()) {
		case 1:
			toMyInfo(view);
			break;
		case 2:
			logout(view);
			break;
		default:
			break;
		}
	}

	public void toMyInfo(View view) {
		// The result code alone carries the choice; no Intent is returned.
		setResult(Constant.ACTION_TO_MY_INFO);
		finish();
	}

	public void logout(View view) {
		setResult(Constant.ACTION_LOGOUT);
		finish();
	}

	/**
	 * Ids here must match the cases in onItemClick; item2 has no subtitle.
	 */
	private void loadData() {
		FunctionItem item1 = new FunctionItem();
		item1.setId(1);
		item1.setTitle("个人信息");
		item1.setSubtitle("点击查看个人信息");
		adapter.addData(item1);
		FunctionItem item2 = new FunctionItem();
		item2.setId(2);
		item2.setTitle("注销登录");
		adapter.addData(item2);
	}

}
