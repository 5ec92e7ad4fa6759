/*
 * Tests registration against StandInServer and offers helpers that other tests reuse. captcha
 * reads the captcha the server stored for this device. smsCode scans the server's outbox for a
 * six-digit code sent to a phone, and sent gives the outbox size that marks where that scan
 * starts. The tests cover a new phone that registers and is then logged in, and the refusals for a
 * wrong captcha, a wrong SMS code and a phone that is already registered.
 */
package com.fennorix.psdhmapp.bus.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.service.Token;
import com.fennorix.psdhmapp.AppTestCase;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busFront.LoginActivity;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.Store;

public class RegisterActivityTest extends AppTestCase {

	/** The captcha the server drew for this device, once the screen has loaded its image (the view disabled meanwhile). */
	public static String captcha(View loading) {
		waitFor("the captcha image", loading::isEnabled);
		Store st = StandInServer.start().store;
		synchronized (st) {
			// The captcha is looked up by Token's device id, the key the server stored it under
			// for this app.
			return st.captchas.get(Token.getDeviceId());
		}
	}

	/** The code in the newest SMS the server sent to the phone after `before` texts, as its owner reads it. */
	public static String smsCode(String phone, int before) {
		Store st = StandInServer.start().store;
		String[] code = new String[1];
		waitFor("an SMS to " + phone, () -> {
			synchronized (st) {
				// Only texts from index before onward are scanned, and a later match overwrites
				// code, so the newest text wins; with before = 3 and an outbox of 5, entries 3 and
				// 4 are scanned.
				for (Map<String, String> sms : st.outbox.subList(before, st.outbox.size())) {
					// The first run of six digits in the text is taken as the code.
					Matcher m = Pattern.compile("(\\d{6})").matcher(sms.get("text"));
					if (phone.equals(sms.get("phone")) && m.find()) {
						code[0] = m.group(1);
					}
				}
			}
			// Returning false keeps waitFor pumping, so a text that has not arrived yet is caught
			// on a later pass.
			return code[0] != null;
		});
		return code[0];
	}

	/**
	 * Call this before the send; the value it returns is the before argument for smsCode.
	 */
	public static int sent() {
		Store st = StandInServer.start().store;
		synchronized (st) {
			return st.outbox.size();
		}
	}

	/** The refusal dialog, once it shows the server's message. */
	private static AlertDialog dialog(String message) {
		waitFor("the dialog: " + message, () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Only a dialog that is showing counts. Its message is compared through String.valueOf
			// because getMessage returns a CharSequence.
			return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newPhoneRegistersThenLogsInAsParent() {
		LoginActivity login = openLogin();
		RegisterActivity reg = open(login, R.id.btn_register, RegisterActivity.class);
		ImageView image = reg.findViewById(R.id.img_correctcode);
		type(reg, R.id.tv_validate_code, captcha(image));
		// The captcha bitmap on screen is expected to be 80 pixels wide.
		assertEquals(80, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		type(reg, R.id.tv_phone, "13900000001");
		int before = sent();
		click(reg, R.id.btn_next);
		String code = smsCode("13900000001", before);
		TextView next = reg.findViewById(R.id.btn_next);
		// The next button turns into a countdown of the form 重发(5Ns), which matches 50 to 59
		// seconds left.
		waitFor("the countdown", () -> next.getText().toString().matches("重发\\(5\\ds\\)"));
		assertFalse(next.isEnabled());
		// The loading dialog shown while the captcha was checked must have been closed again.
		assertFalse("the captcha check's loading dialog closed", ShadowDialog.getLatestDialog().isShowing());

		type(reg, R.id.tv_smsCode, code);
		type(reg, R.id.tv_pwd, "abc123");
		type(reg, R.id.tv_trueName, "吴芳");
		click(reg, R.id.btn_over);
		waitFor("registration", reg::isFinishing);
		// 300 is the result code the screen sets on success; the same code is fed to the login
		// screen below.
		assertEquals(300, shadowOf(reg).getResultCode());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		Intent result = shadowOf(reg).getResultIntent();
		// The login screen receives the result as if it had started the registration itself, and
		// then logs in with the account in the result intent.
		shadowOf(login).receiveResult(new Intent(login.getApplicationContext(), RegisterActivity.class), 300, result);
		waitFor("the login", () -> ShadowToast.showedToast("没有关联到13900000001的学生账号"));
		// After that notice the latest toast is still an error text, and Token holds identity 3
		// for this login.
		assertEquals("用户名和密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(3, Token.getUserIdentity());
	}

	@Test
	public void wrongCodesAndRegisteredPhoneAreRefused() {
		RegisterActivity reg = open(openLogin(), R.id.btn_register, RegisterActivity.class);
		String captcha = captcha(reg.findViewById(R.id.img_correctcode));
		// A four-character captcha that is certain to differ from the real one.
		type(reg, R.id.tv_validate_code, captcha.equals("0000") ? "1111" : "0000");
		type(reg, R.id.tv_phone, "13800000001");
		int before = sent();
		click(reg, R.id.btn_next);
		waitFor("the captcha refusal", () -> "图形验证失败请重新输入".equals(text(reg, R.id.tv_message)));
		// A refused captcha must not send any SMS.
		assertEquals(before, sent());

		type(reg, R.id.tv_validate_code, captcha);
		click(reg, R.id.btn_next);
		String code = smsCode("13800000001", before);
		type(reg, R.id.tv_smsCode, code.equals("000000") ? "111111" : "000000");
		type(reg, R.id.tv_pwd, "abc123");
		type(reg, R.id.tv_trueName, "王建国");
		click(reg, R.id.btn_over);
		// Pressing the dialog's positive button must leave the screen open for another try.
		dialog("短信验证码错误").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(reg.isFinishing());

		type(reg, R.id.tv_smsCode, code);
		click(reg, R.id.btn_over);
		// The right code with an already registered phone brings up this dialog, whose 去登录 button
		// closes the screen.
		AlertDialog dialog = dialog("该手机号已注册，请直接登录");
		assertEquals("去登录", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the screen to close", reg::isFinishing);
	}
}
