/*
 * Resets a password in three server steps: the user passes an image captcha, which leads to an SMS
 * code request for the bound phone, then submits that code with a new password. The captcha image
 * is reloaded with all image caches cleared, so each request fetches a fresh image. Its refresh
 * button stays disabled while a load runs. A 60-second TimeCount, started after the SMS request
 * succeeds, locks the send button, and a successful reset returns RESULT_OK and closes the screen.
 */
package com.fennorix.psdhmapp.bus.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.mvp.BaseActivity;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.service.ResBox;

import org.apache.http.Header;

/** 
* @ClassName: ForgetPasswordActivity 
* @Description:忘记密码
*/
@SuppressLint("NewApi")
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_username,et_userphone,et_identify,et_smsidentify,et_newpwd,et_oknewpwd;
	private Button btn_give_identify,tv_tooimage;//发送短信验证码
	private ImageView img_identify;
	/**
	 * Created in initview before the first captcha load; loadCodeImage does nothing while it is
	 * null.
	 */
	private LoaderImage loaderImage                      =null;
	private TimeCount time;
	
	@Override
	protected void onCreate(Bundle inState) {
		super.onCreate(inState);
		setContentView(R.layout.activity_forget_pwd);
		setText(R.id.tv_com_title, "忘记密码");
		initview();
	}
	private void initview() {
		setOnClickListener(R.id.btn_submit, this);
		tv_tooimage= (Button) findViewById(R.id.tv_tooimage); 
		et_username= (EditText) findViewById(R.id.et_username);
		et_userphone= (EditText) findViewById(R.id.et_userphone);
		et_identify= (EditText) findViewById(R.id.et_identify);
		et_smsidentify= (EditText) findViewById(R.id.et_smsidentify);
		et_newpwd= (EditText) findViewById(R.id.et_newpwd);
		et_oknewpwd= (EditText) findViewById(R.id.et_oknewpwd);
		btn_give_identify= (Button) findViewById(R.id.btn_give_identify);
		img_identify= (ImageView) findViewById(R.id.img_identify);
		
		
		btn_give_identify.setOnClickListener(this);
		tv_tooimage.setOnClickListener(this);
		this.loaderImage                 = new LoaderImage(this);
		loadCodeImage();
		// Sixty seconds in one-second ticks; it has to exist before giveidentify can call start().
		time = new TimeCount(60000,1000);
	}
	
	/**
	* @Description:加载验证码图片
	* @return　　void 返回类型
	* @param 
	*/
	private void loadCodeImage(){
		if (loaderImage != null) {
			// Disabled here and re-enabled by the failed, complete and cancelled callbacks below,
			// so repeated taps cannot stack loads.
			tv_tooimage.setEnabled(false);
			// Emptying the memory and disk caches, with loadWithtouCache also dropping the URL
			// from memory, makes the same captcha URL fetch a new image each time. It also clears
			// cached images for the rest of the app.
			LoaderImage.clearCache();
			loaderImage.loadWithtouCache(img_identify, ResBox.getCorrectCode(),new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					tv_tooimage.setEnabled(true);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					tv_tooimage.setEnabled(true);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					tv_tooimage.setEnabled(true);
				}
			});
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tooimage:
			loadCodeImage();
			break;
		case R.id.btn_give_identify:
			RequestParams params=new RequestParams();
			// The typed captcha goes with the device id, and only a successful check moves on to
			// the SMS request.
			params.put("devtoken", Token.getDeviceId());
			params.put("code", et_identify.getText().toString());
			BusinessClient.post(ResBox.isCorrectCode(), params, new FastHttpResponseHandler() {
				
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onResponse(Response response) {
					if (!response.isSucceed()) {
						showToastMessage("图形验证失败请重新输入");
					} else {
						giveidentify();
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] h, byte[] r, Throwable e) {
					showToastMessage("由于网络原因图形验证失败");
				}
			});
			break;
		case R.id.btn_submit:
			findpassword();
			break;
		}
	}
	
	/**
	* @Description: 发送验证码
	* @return　　void 返回类型
	* @param 
	*/
	private void giveidentify(){
		// Username and phone are checked only after the captcha passes, so a passed captcha can
		// still end in this toast.
		if (Util.isEmpty(et_username.getText().toString())||
			Util.isEmpty(et_userphone.getText().toString())) {
			showToastMessage("请输入用户名和手机号");
		} else {
			RequestParams params=new RequestParams();
			params.add("phoneReg", et_username.getText().toString());
			params.add("bindphone", et_userphone.getText().toString());
			BusinessClient.post(ResBox.sendRetrievePawSms(), params, new FastHttpResponseHandler() {
				@Override
				public void onResponse(Response response) {
					if (!response.isSucceed()) {
						showToastMessage(response.getResMsg());
					} else {
						// The countdown starts only once the server accepts the SMS request.
						time.start();
					}
				}
			});
		}
	}
	
	/**
	* @Description: 找回密码
	* @return　　void 返回类型
	* @param 
	*/
	private void findpassword(){
		// All six fields must be non-empty, but the request carries only the username, SMS code
		// and new password; the phone and captcha fields are not sent.
		if (Util.isEmpty(et_username.getText().toString())||
				Util.isEmpty(et_userphone.getText().toString())||
				Util.isEmpty(et_identify.getText().toString())||
				Util.isEmpty(et_smsidentify.getText().toString())||
				Util.isEmpty(et_newpwd.getText().toString())||
				Util.isEmpty(et_oknewpwd.getText().toString()) ) {
			showToastMessage("请将信息填写完整");
		} else {
			if (!et_newpwd.getText().toString().equals(et_oknewpwd.getText().toString())) {
				showToastMessage("两次密码输入不一致");
			} else {
				RequestParams params=new RequestParams();
				params.add("phoneReg", et_username.getText().toString());
				params.add("smsCode", et_smsidentify.getText().toString());
				params.add("newPassword", et_newpwd.getText().toString());
				BusinessClient.post(ResBox.updatePawBySms(), params, new FastHttpResponseHandler() {
					@Override
					public void onResponse(Response response) {
						if (!response.isSucceed()) {
							showToastMessage(response.getResMsg());
						} else {
							// RESULT_OK tells the calling screen the reset succeeded before this
							// one closes.
							setResult(RESULT_OK);
							finish();
						}
					}
				});
			}
		}
	}
	
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔           
		}
		
		@Override
		public void onFinish() {// 计时完毕时触发
			// When the minute is up, the button turns blue and clickable again with a resend
			// label.
			btn_give_identify.setText("重新发送");
			btn_give_identify.setBackground(getResources().getDrawable(R.drawable.shape_main_btn_bule));
			btn_give_identify.setClickable(true);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick keeps the button unclickable and grey and shows the whole seconds left, so
			// 45300 ms left shows 45秒后重发.
			btn_give_identify.setClickable(false);
			btn_give_identify.setBackground(getResources().getDrawable(R.drawable.shape_main_btn_hui));
			btn_give_identify.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}
}
