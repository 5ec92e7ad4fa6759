/*
 * Hosts four child activities in a TabHost and switches between them from four clickable layouts
 * in its own bottom bar. initView wires that bar, fills the parallel view arrays and starts
 * MessageService, and only then does onCreate add the tabs. The activity is subscribed to EventBus
 * from onCreate until onDestroy. Its submit button posts event 12008, and an incoming event 12006
 * hides that button.
 */
package com.fennorix.psdhmapp.busCoco;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.EduEvent;
import com.fennorix.psdhmapp.busCoco.cococircle.CocoCircleActivity;
import com.fennorix.psdhmapp.busCoco.communication.CommunicationActivity;
import com.fennorix.psdhmapp.busCoco.other.CocoOtherActivity;
import com.fennorix.psdhmapp.busFront.chat.SessionActivity;
import com.fennorix.psdhmapp.service.MessageService;
import com.fennorix.psdhmapp.view.ListViewDialogFragment;

import de.greenrobot.event.EventBus;

/**
 * @Description: 学校
 */
public class CocoMainActivity extends TabActivity implements View.OnClickListener {
	private TabHost tabHost;
	private TextView tv_message;
	private TextView tv_statistics;
	private TextView tv_ranking;
	private TextView tv_other;
	private LinearLayout lay_message;
	private LinearLayout lay_statistics;
	private LinearLayout lay_tv_ranking;
	private LinearLayout lay_other;
	private ImageView iv_tv_ranking;
	private ImageView iv_other;
	private ImageView iv_message;
	private ImageView iv_statistics;
	private RelativeLayout titleView;
	private TextView tv_commonTitle = null;
	private Button but_submit = null;
	private ListViewDialogFragment dialogFragmentclass = null;
	/**
	 * Indexed like normal and checked: 0 message, 1 statistics, 2 ranking, 3 other. Filled in
	 * initView and read by selceted.
	 */
	private ImageView[] imagViews = new ImageView[4];
	private TextView[] textViews = new TextView[4];
	private static final int TO_NEWMSG = 2001;

	/**
	 * Icon for each tab when it is not selected, and checked holds the selected icon at the same
	 * index. Both arrays must keep four entries in the bar's order.
	 */
	private int[] normal = new int[] { R.drawable.tab_message_new,
			R.drawable.circle_no, R.drawable.un_apply,
			R.drawable.tab_other_new };
	private int[] checked = new int[] { R.drawable.tab_message_pro_new,
			R.drawable.circle, R.drawable.apply, R.drawable.tab_other_pro_new };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before any view exists so that events reach onEventMainThread. The matching
		// unregister is in onDestroy; without it the bus would keep referencing this activity
		// after it is destroyed.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_coco_main);
		// Wires the bottom bar and starts MessageService. The tabs are added afterwards.
		initView();

		try {
			tabHost = getTabHost();
			// Tab order here (session, circle, communication, other) is the index order that
			// setCurrentTab and the icon arrays use.
			tabHost.addTab(tabHost
					.newTabSpec("tab_1")
					.setContent(
							new Intent(CocoMainActivity.this,
									SessionActivity.class)).setIndicator("TAB1"));
			tabHost.addTab(tabHost
					.newTabSpec("tab_2")
					.setContent(
							new Intent(CocoMainActivity.this,
									CocoCircleActivity.class))
					.setIndicator("TAB2"));
			tabHost.addTab(tabHost
					.newTabSpec("tab_3")
					.setContent(
							new Intent(CocoMainActivity.this,
									CommunicationActivity.class))
					.setIndicator("TAB3"));
			tabHost.addTab(tabHost
					.newTabSpec("tab_4")
					.setContent(
							new Intent(CocoMainActivity.this,
									CocoOtherActivity.class))
					.setIndicator("TAB4"));
			// Starts on the message tab. selceted is not called here, so the bar icons keep their
			// layout defaults until the first tap.
			tabHost.setCurrentTab(0);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.d("EXCEPTION", ex.getMessage());
		}

	}

	/**
	 * Delivered on the main thread for each posted EduEvent. Type 12006 hides the submit button;
	 * 12007 and every other type change nothing.
	 */
	public void onEventMainThread(EduEvent eduEvent) {
		switch (eduEvent.getType()) {
		case 12007:
			break;
		case 12006:
			but_submit.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 切换工作台
	 * 
	 * @param view
	 */
	public void switchTab(View view) {
		// Maps three bar ids to tabs: bar_contacts to 0, bar_profile to 1 and bar_other to 2. Any
		// other id is ignored.
		switch (view.getId()) {
		case R.id.bar_contacts:
			tabHost.setCurrentTab(0);
			selceted(0);
			setTabBarTitle("信息");
			break;
		case R.id.bar_other:// 设置
			selceted(2);
			tabHost.setCurrentTab(2);
			setTabBarTitle("设置");
			break;
		case R.id.bar_profile:// 统计
			tabHost.setCurrentTab(1);
			setTabBarTitle("统计");
			selceted(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Looks the title view up on first use and caches it, so later calls skip findViewById.
	 */
	public void setTabBarTitle(String title) {
		if (tv_commonTitle == null) {
			tv_commonTitle = (TextView) findViewById(R.id.tv_commonTitle);
		}
		tv_commonTitle.setText(title);
	}

	public void initView() {
		lay_message = (LinearLayout) findViewById(R.id.lay_message);
		lay_message.setOnClickListener(this);
		lay_statistics = (LinearLayout) findViewById(R.id.lay_statistics);
		lay_statistics.setOnClickListener(this);
		lay_tv_ranking = (LinearLayout) findViewById(R.id.lay_ranking);
		lay_tv_ranking.setOnClickListener(this);
		lay_other = (LinearLayout) findViewById(R.id.lay_other);
		lay_other.setOnClickListener(this);

		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_statistics = (TextView) findViewById(R.id.tv_statistics);
		tv_ranking = (TextView) findViewById(R.id.tv_ranking);
		tv_other = (TextView) findViewById(R.id.tv_other);
		textViews[0] = tv_message;
		textViews[1] = tv_statistics;
		textViews[2] = tv_ranking;
		textViews[3] = tv_other;

		iv_tv_ranking = (ImageView) findViewById(R.id.iv_ranking);
		iv_message = (ImageView) findViewById(R.id.iv_message);
		iv_statistics = (ImageView) findViewById(R.id.iv_statistics);
		iv_other = (ImageView) findViewById(R.id.iv_other);
		imagViews[0] = iv_message;
		imagViews[1] = iv_statistics;
		imagViews[2] = iv_tv_ranking;
		imagViews[3] = iv_other;
		// The submit button also goes through onClick, where it posts event 12008.
		but_submit = (Button) findViewById(R.id.but_submit);
		but_submit.setOnClickListener(this);
		titleView = (RelativeLayout) findViewById(R.id.titleView);
		// Runs on every onCreate. If the service is already running, startService delivers the new
		// intent to it instead of creating a second instance.
		Intent intent = new Intent(this, MessageService.class);
		startService(intent);
	}

	/**
	 * Highlights tab i in blue with its checked icon and resets the other three to grey with their
	 * normal icons. For example, selceted(1) gives index 1 colour #ff22beec and checked[1], and
	 * gives indexes 0, 2 and 3 colour #ff808080. An i outside 0..3 never equals p, so all four
	 * tabs are reset.
	 */
	public void selceted(int i) {
		for (int p = 0; p < 4; p++) {
			if (p == i) {
				textViews[i].setTextColor(Color.parseColor("#ff22beec"));
				imagViews[i].setBackgroundResource(checked[i]);
			} else {
				textViews[p].setTextColor(Color.parseColor("#ff808080"));
				imagViews[p].setBackgroundResource(normal[p]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The title bar is shown only for the message tab and hidden for the other three. The
		// submit button is hidden on tabs 0 and 3 and left as it was on tabs 1 and 2. The ranking
		// case sets no title text, so the previous title stays.
		switch (v.getId()) {
		case R.id.lay_message:
			tabHost.setCurrentTab(0);
			selceted(0);
			but_submit.setVisibility(View.GONE);
			setTabBarTitle("信息");
			titleView.setVisibility(View.VISIBLE);
			break;
		case R.id.lay_statistics:
			tabHost.setCurrentTab(1);
			setTabBarTitle("校长圈子");
			selceted(1);
			titleView.setVisibility(View.GONE);
			break;
		case R.id.lay_ranking:
			selceted(2);
			tabHost.setCurrentTab(2);
			titleView.setVisibility(View.GONE);
			break;
		case R.id.lay_other:
			selceted(3);
			tabHost.setCurrentTab(3);
			setTabBarTitle("设置");
			but_submit.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			break;
		case R.id.but_submit:
			// onEventMainThread has no case for 12008, so only other subscribers react to this
			// event.
			EventBus.getDefault().post(new EduEvent(12008));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
