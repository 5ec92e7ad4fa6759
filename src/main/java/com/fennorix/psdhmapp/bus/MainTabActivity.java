/*
 * Main screen frame handling the back and menu keys and the results of the menu, user-info and
 * login screens. Back must be pressed twice within 2000 ms to exit. Menu opens DialogMenuActivity,
 * whose result code leads to toMyInfo or logout. Logout clears the token, broadcasts
 * BROADCAST_LOGOUT, opens the login screen and finishes. showLoadingDialog is overridden to do
 * nothing.
 */
package com.fennorix.psdhmapp.bus;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fennorix.android.service.Token;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.Constant;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busFront.LoginActivity;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;

/**
 * 作业辅助功能模块框架整体
 * 
 * 
 */
public class MainTabActivity extends BanhaiActivity {

	private static int TO_DIALOG_MENU = 11001;

	private long mExitTime = 0;

	/**
	 * Request code 0 is used both for the user-info screen and for the login screen started by
	 * logout.
	 */
	protected int TO_MY_INFO = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: with mExitTime 0, a press at 10000 ms gives a difference above 2000, so it
			// shows a toast and stores 10000. A press at 11500 gives 1500, so the activity
			// finishes.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Util.toastMessage(this, "再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			flag = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Intent intent = new Intent(this, DialogMenuActivity.class);
			startActivityForResult(intent, TO_DIALOG_MENU);
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
		}
		if (flag == false) {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 点击菜单成功后
		if (requestCode == TO_DIALOG_MENU && resultCode == Constant.ACTION_TO_MY_INFO) {
			toMyInfo(null);
		}
		else if (requestCode == TO_DIALOG_MENU && resultCode == Constant.ACTION_LOGOUT) {
			logout();
		}
		/** 点击个人信息后 */
		if (requestCode == TO_MY_INFO && resultCode == Constant.RESULT_CHANGE) {
			Bundle bun = data.getExtras();
			Boolean bool = bun.getBoolean(Constant.MSG_LOGOUT);
			if (bool == true) {
				logout();
			}
		}
	}

	public void toMyInfo(View view) {
		Intent intent = new Intent(this, UserInfoActivity.class);
		// These literal keys match the values of Constant.KEY_USER_ID and Constant.KEY_USER_NAME.
		intent.putExtra("KEY_USER_ID", Token.getUserId());
		intent.putExtra("KEY_USER_NAME", Token.getTrueName());
		startActivityForResult(intent, TO_MY_INFO);
	};

	public void logout() {
		// The token is cleared before the broadcast and before the login screen opens.
		Token.logout(this.getApplicationContext());
		sendLogoutBroadcast();
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, TO_MY_INFO);
		finish();
	}

	// 发出注销登录
	private void sendLogoutBroadcast() {
		Intent newIntent = new Intent();
		newIntent.setAction(Constant.BROADCAST_LOGOUT);
		getApplicationContext().sendBroadcast(newIntent);
	}

	private ImageView loadingView = null;
	private AnimationDrawable loadAnim = null;

	/**
	 * Empty body, so requests to show a loading indicator on this screen do nothing.
	 */
	@Override
	public void showLoadingDialog(String msg) {
	}

	@Override
	public void cancelLoadingDialog() {
		// Still delegates to the base class so any base dialog is dismissed.
		super.cancelLoadingDialog();
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (loadAnim != null) {
			loadAnim.stop();
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

}
