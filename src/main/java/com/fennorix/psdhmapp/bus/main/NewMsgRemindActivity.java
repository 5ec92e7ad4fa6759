/*
 * Shows and edits message-notification settings: two toggle buttons for sound and vibration,
 * stored as ints through ABPrefsUtil, and two rows that wipe stored chat sessions or chat messages
 * through LitePal after a confirm dialog. initview binds the preferences and paints each toggle
 * from its stored value. onClick flips the stored value and repaints, so the stored int, not the
 * button, decides the state.
 */
package com.fennorix.psdhmapp.bus.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.fennorix.android.util.ABPrefsUtil;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.dialog.ConfirmDailog;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.entity.ChatSession;
import com.fennorix.psdhmapp.service.BanhaiActivity;

import org.litepal.crud.DataSupport;

public class NewMsgRemindActivity extends BanhaiActivity implements
		View.OnClickListener {
	private Button btn_sett_voice;
	private Button btn_sett_shock;
	private int is_shock;
	private int is_voice;
	/**
	 * Preference keys for the vibration and sound flags; each stored int is 0 for on and 1 for
	 * off, and a missing key reads as 0, so both start as on.
	 */
	public static final String IS_SHOCK = "2001";
	public static final String IS_VOICE = "2002";
	private SharedPreferences prefs;
	private ABPrefsUtil util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmsg_remind);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		initview();
	}

	private void initview() {
		setText(R.id.tv_com_title, "消息设置");
		setOnClickListener(R.id.lin_clean_list, this);
		setOnClickListener(R.id.lin_clean_record, this);
		btn_sett_voice = (Button) findViewById(R.id.btn_sett_voice);
		btn_sett_shock = (Button) findViewById(R.id.btn_sett_shock);
		btn_sett_shock.setOnClickListener(this);
		btn_sett_voice.setOnClickListener(this);
		// Initialises the shared ABPrefsUtil on the "newpresf" preferences file before
		// getInstance, so util reads and writes that file.
		ABPrefsUtil.init(this, "newpresf", 0);
		util = ABPrefsUtil.getInstance();
		is_shock = util.getInt(IS_SHOCK, 0);// 0 震动 1不震动
		is_voice = util.getInt(IS_VOICE, 0);// 0 声音 1不铃声
		if (is_shock == 0) {
			btn_sett_shock.setBackground(getResources().getDrawable(
					R.drawable.handle_on));
		} else {
			btn_sett_shock.setBackground(getResources().getDrawable(
					R.drawable.handle_off));
		}
		if (is_voice == 0) {
			btn_sett_voice.setBackground(getResources().getDrawable(
					R.drawable.handle_on));
		} else {
			btn_sett_voice.setBackground(getResources().getDrawable(
					R.drawable.handle_off));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sett_voice:
			// Re-reads the stored flag rather than trusting the field, so a click flips what is
			// persisted: stored 0 becomes 1 and the button shows handle_off, stored 1 becomes 0
			// and it shows handle_on.
			is_voice = util.getInt(IS_VOICE, 0);// 0 声音 1不铃声
			if (is_voice == 0) {
				// 点击由开转关
				util.putInt(IS_VOICE, 1).commit();
				btn_sett_voice.setBackground(getResources().getDrawable(
						R.drawable.handle_off));
			} else {
				// 由关转开
				util.putInt(IS_VOICE, 0).commit();
				btn_sett_voice.setBackground(getResources().getDrawable(
						R.drawable.handle_on));
			}
			break;
		case R.id.btn_sett_shock:
			is_shock = util.getInt(IS_SHOCK, 0);// 0 震动 1不震动
			if (is_shock == 0) {// 点击由开转关

				util.putInt(IS_SHOCK, 1).commit();
				btn_sett_shock.setBackground(getResources().getDrawable(
						R.drawable.handle_off));
			} else {// 由关转开
				util.putInt(IS_SHOCK, 0).commit();
				btn_sett_shock.setBackground(getResources().getDrawable(
						R.drawable.handle_on));
			}
			break;
		case R.id.lin_clean_list:
			// Deletion runs only in onConfirm; cancelling the dialog leaves the chat sessions
			// untouched, and the clear-record row below works the same way for chat messages.
			ConfirmDailog.getInstance("提示", "确定要清空所有消息列表吗?",
					new ConfirmDailog.OnConfirmListener() {
						@Override
						public void onConfirm() {
							DataSupport.deleteAll(ChatSession.class, "");
							showToastMessage("已清空");
						}

						@Override
						public void onCancle() {

						}
					}).show(getFragmentManager(), "");
			break;
		case R.id.lin_clean_record:
			ConfirmDailog.getInstance("提示", "确定要清空所有聊天记录吗?",
					new ConfirmDailog.OnConfirmListener() {
						@Override
						public void onConfirm() {
							DataSupport.deleteAll(ChatMessage.class, "");
							showToastMessage("已清空");
						}

						@Override
						public void onCancle() {

						}
					}).show(getFragmentManager(), "");
			break;
		default:
			break;
		}

	}

}
