/*
 * Walks the forgotten-password flow against the server. It solves the captcha, sees a phone that
 * does not match the account refused, then receives an SMS code. A wrong code is refused and the
 * right one sets the new password. Logging in afterwards checks that the old password now fails
 * and the new one is accepted. The captcha and SMS helpers come from RegisterActivityTest.
 */
package com.fennorix.psdhmapp.bus.main;

import static com.fennorix.psdhmapp.bus.other.RegisterActivityTest.captcha;
import static com.fennorix.psdhmapp.bus.other.RegisterActivityTest.sent;
import static com.fennorix.psdhmapp.bus.other.RegisterActivityTest.smsCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busFront.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordActivityTest extends AppTestCase {

	/**
	 * Reuses the login screen the test opened first instead of building a new one.
	 */
	private static void logIn(LoginActivity login, String password) {
		type(login, R.id.user_name_login, "13800000071");
		type(login, R.id.password_login, password);
		click(login, R.id.btn_login);
	}

	@Test
	public void smsCodeSetsTheNewPassword() {
		LoginActivity login = openLogin();
		ForgetPasswordActivity forget = open(login, R.id.rr_login, ForgetPasswordActivity.class);
		type(forget, R.id.et_identify, captcha(forget.findViewById(R.id.tv_tooimage)));
		type(forget, R.id.et_username, "13800000071");
		type(forget, R.id.et_userphone, "13800000072");
		click(forget, R.id.btn_give_identify);
		waitFor("the phone refusal", () -> ShadowToast.showedToast("手机号与绑定的手机号不符"));

		type(forget, R.id.et_userphone, "13800000071");
		// Counts the texts sent so far, so smsCode only looks at texts sent after this request.
		int before = sent();
		click(forget, R.id.btn_give_identify);
		String code = smsCode("13800000071", before);
		Button resend = forget.findViewById(R.id.btn_give_identify);
		waitFor("the countdown", () -> resend.getText().toString().endsWith("秒后重发"));

		// Picks a six-digit code that is certain to differ from the real one.
		type(forget, R.id.et_smsidentify, code.equals("000000") ? "111111" : "000000");
		type(forget, R.id.et_newpwd, "newpass8");
		type(forget, R.id.et_oknewpwd, "newpass8");
		click(forget, R.id.btn_submit);
		waitFor("the code refusal", () -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(forget, R.id.et_smsidentify, code);
		click(forget, R.id.btn_submit);
		waitFor("the new password", forget::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());

		// The login screen opened at the start is still in place under the finished password
		// screen.
		logIn(login, "123456");
		waitFor("the old password's refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		logIn(login, "newpass8");
		// Reaching this notice instead of the wrong-password toast shows the new password was
		// accepted.
		waitFor("the login", () -> ShadowToast.showedToast("没有关联到13800000071的学生账号"));
	}
}
