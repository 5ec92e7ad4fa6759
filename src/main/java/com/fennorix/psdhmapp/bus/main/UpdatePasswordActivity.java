/*
 * Lets a logged-in user change their password. Three fields are checked for being filled and for
 * the two new entries matching, then the old and new passwords are posted with the user id and
 * token. On a success code the device binding is removed on the server, the local login is
 * cleared, the login screen is started and a logout broadcast is sent before this screen closes.
 * One ButtonListener handles both the submit click and press-and-hold touches on the three eye
 * buttons, which show a field in plain text while held.
 */
package com.fennorix.psdhmapp.bus.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busFront.LoginActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;

public class UpdatePasswordActivity extends BanhaiActivity {
	private EditText old_password;
	private EditText new_password;
	private EditText newtwo_password;
	private String old_pwd;
	private String new_pwd;
	private String newtwo_pwd;
	private Button btn_submit;
	private TextView tv_com_title;
	private Button old_look_visible,new_look_visible,newtwo_look_visible;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepassword);
		initview();
	}

	private void initview() {
		ButtonListener buttonListener = new ButtonListener();
		tv_com_title = (TextView) findViewById(R.id.tv_com_title);
		tv_com_title.setText("修改密码");
		old_password = (EditText) findViewById(R.id.old_password);
		old_look_visible=(Button) findViewById(R.id.old_look_visible);
		new_password = (EditText) findViewById(R.id.new_password);
		new_look_visible=(Button) findViewById(R.id.new_look_visible);
		newtwo_password = (EditText) findViewById(R.id.newtwo_password);
		newtwo_look_visible=(Button) findViewById(R.id.newtwo_look_visible);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(buttonListener);
		old_look_visible.setOnTouchListener(buttonListener);
		new_look_visible.setOnTouchListener(buttonListener);
		newtwo_look_visible.setOnTouchListener(buttonListener);
	}

	/*
	 * oldPassword:原始密码 newPassword:新密码 token:令牌
	 */
	private void presenter(String oldPassword, String newPassword) {
		// Sends the change request, and the handler maps result codes: "100001" shows an
		// original-password error, "000000" or "000" runs the logout sequence, and other codes
		// produce no message or action.
		RequestParams params = new RequestParams();
		params.add("userID", Token.getUserId());
		params.add("oldPassword", oldPassword);
		params.add("newPassword", newPassword);
		params.add("token", Token.getTokenJson());
		BusinessClient.post(ResBox.updatePaw(), params,
				new FastHttpResponseHandler() {
					@Override
					public void onResponse(Response response) {
						if ("100001".equals(response.getResCode())) {
							showToastMessage("原始密码错误");
						} else if ("000000".equals(response.getResCode()) || "000".equals(response.getResCode())) {
							showToastMessage("修改密码成功");
							// Must run before Token.logout, because it reads the user id and
							// session token key synchronously while building its request.
							deleteDeviceTokenInfo();
							Token.logout(getApplicationContext());
							Intent intent=new Intent(UpdatePasswordActivity.this, LoginActivity.class);
							startActivity(intent);
							// Order here: clear the login, open LoginActivity, broadcast the
							// logout action, then finish this screen so back does not return to
							// it.
							sendLogoutBroadcast();
							finish();
						}
					}
				});
	}

	class ButtonListener implements android.view.View.OnClickListener,android.view.View.OnTouchListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_submit) {
				old_pwd = old_password.getText().toString();
				new_pwd = new_password.getText().toString();
				newtwo_pwd = newtwo_password.getText().toString();
				// All three fields must be non-empty per Util.isEmpty before the match check;
				// otherwise a single "fill in completely" toast is shown and nothing is sent.
				if (!Util.isEmpty(old_pwd) && !Util.isEmpty(new_pwd)&& !Util.isEmpty(newtwo_pwd)) {
					if (!new_pwd.equals(newtwo_pwd)) {
						showToastMessage("两次密码输入不一样");
					} else if (new_pwd.equals(newtwo_pwd)) {
						// 确定要修改密码
						presenter(old_pwd, new_pwd);
					}
				} else {
					showToastMessage("请填写完整");
				}
			}
			
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Action 1 is MotionEvent.ACTION_UP: releasing an eye button re-masks its field with
			// PasswordTransformationMethod and shows the gone_look icon.
			if(event.getAction()==1){
				if(v.getId()==R.id.old_look_visible){
					old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					Editshow(old_password);
					old_look_visible.setBackground(getResources().getDrawable(R.drawable.gone_look));
				}else if(v.getId()==R.id.new_look_visible){
					new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					Editshow(new_password);
					new_look_visible.setBackground(getResources().getDrawable(R.drawable.gone_look));
				}else if(v.getId()==R.id.newtwo_look_visible){
					newtwo_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					Editshow(newtwo_password);
					newtwo_look_visible.setBackground(getResources().getDrawable(R.drawable.gone_look));
				}
			}
			// Action 0 is MotionEvent.ACTION_DOWN: while pressed, HideReturnsTransformationMethod
			// shows the field's characters and the icon switches to vis_llok, so text is visible
			// only for the duration of the press.
			if(event.getAction()==0){
				if(v.getId()==R.id.old_look_visible){
					old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					Editshow(old_password);
					old_look_visible.setBackground(getResources().getDrawable(R.drawable.vis_llok));
				}else if(v.getId()==R.id.new_look_visible){
					new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					Editshow(new_password);
					new_look_visible.setBackground(getResources().getDrawable(R.drawable.vis_llok));
				}else if(v.getId()==R.id.newtwo_look_visible){
					newtwo_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					Editshow(newtwo_password);
					newtwo_look_visible.setBackground(getResources().getDrawable(R.drawable.vis_llok));
				}
			}
			// Returns false so the touch is not consumed and the button's own touch handling still
			// runs.
			return false;
		}

	}
	/**
	 * 是密文还是明文显示 将光标移到最后
	 * @param editText
	 */
	private void Editshow(EditText editText) {
		// After a transformation change the text is redrawn and the cursor is placed after the
		// last character; only Spannable text can carry a selection, so other text is left as is.
		editText.postInvalidate();
		CharSequence charSequence = editText.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
	}
	/**
	 *	发送一个退出的广播
	 */
	private void sendLogoutBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.edu.action.broadcast.logout");
		getApplicationContext().sendBroadcast(intent);
	}

	/*
	 * 删除用户与设备绑定信息
	 */
	public void deleteDeviceTokenInfo() {
		// The response is ignored: the caller goes on to log out without waiting for this request
		// to finish.
		RequestParams params = new RequestParams();
		params.put("userID", Token.getUserId());
		params.put("sessionToken", Token.getTokenKey());
		BusinessClient.post(ResBox.deleteDeviceTokenInfo(), params,
				new FastHttpResponseHandler() {
					@Override
					public void onResponse(Response response) {
					}
				});
	}

}
