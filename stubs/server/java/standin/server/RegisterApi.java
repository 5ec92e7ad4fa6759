// Stand-in server for the app's backend: registration and password recovery (captcha image, SMS codes kept in Store.outbox).
package standin.server;

import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.User;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

class RegisterApi {

	private static final Random RANDOM = new SecureRandom();
	/** Lit segments a..g (bits 0..6) of each digit, and each segment as x1,y1,x2,y2 on a 1x2 cell. */
	private static final int[] DIGITS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };
	private static final int[][] SEGMENTS = { { 0, 0, 1, 0 }, { 1, 0, 1, 1 }, { 1, 1, 1, 2 }, { 0, 2, 1, 2 }, { 0, 1, 0, 2 },
			{ 0, 0, 0, 1 }, { 0, 1, 1, 1 } };

	static void register(StandInServer server) {
		Store st = server.store;
		server.route(st.path("businessUrl", "m/code/get.d"), req -> captcha(st, req));
		server.route(st.path("businessUrl", "m/code/ckCode.d"), req -> {
			synchronized (st) {
				String text = st.captchas.get(req.p("devtoken"));
				return text != null && text.equals(req.p("code").trim()) ? Reply.ok(new LinkedHashMap<>())
						: Reply.fail("200001", "图形验证码错误");
			}
		});
		server.route(st.path("businessUrl", "m/reg/register.se"), req -> registerStep1(st, req));
		server.route(st.path("businessUrl", "m/reg/register2.se"), req -> registerStep2(st, req));
		server.route(st.path("businessUrl", "m/userinfomodify/sendRetrievePawSms.d"), req -> retrieveSms(st, req));
		server.route(st.path("businessUrl", "m/userinfomodify/updatePawBySms.d"), req -> updatePawBySms(st, req));
	}

	/** A fresh 4-digit text for the device token, drawn as a PNG. */
	static Reply captcha(Store st, Req req) throws IOException {
		String text = String.format("%04d", RANDOM.nextInt(10000));
		synchronized (st) {
			st.captchas.put(req.p("devtoken"), text);
		}
		BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setStroke(new BasicStroke(2));
		for (int i = 0; i < text.length(); i++) {
			g.setColor(new Color(RANDOM.nextInt(150), RANDOM.nextInt(150), RANDOM.nextInt(150)));
			int x = 8 + i * 18, y = 5 + RANDOM.nextInt(3);
			for (int s = 0; s < 7; s++) {
				if ((DIGITS[text.charAt(i) - '0'] >> s & 1) != 0) {
					int[] p = SEGMENTS[s];
					g.drawLine(x + p[0] * 10, y + p[1] * 10, x + p[2] * 10, y + p[3] * 10);
				}
			}
		}
		g.setColor(Color.LIGHT_GRAY);
		for (int i = 0; i < 3; i++) {
			g.drawLine(RANDOM.nextInt(80), RANDOM.nextInt(30), RANDOM.nextInt(80), RANDOM.nextInt(30));
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Reply("image/png", out.toByteArray());
	}

	/** Sends a new 6-digit code to the phone: it goes to the outbox (and the console). */
	static void sendSms(Store st, String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		String text = "【校长助手】您的验证码是" + code + "，请勿告诉他人。";
		Map<String, String> sms = new LinkedHashMap<>();
		sms.put("phone", phone);
		sms.put("text", text);
		synchronized (st) {
			st.smsCodes.put(phone, code);
			st.outbox.add(sms);
		}
		System.out.println("stand-in server: SMS to " + phone + ": " + text);
	}

	/** Whether the code is the one last sent to the phone; a matching code is used up. */
	static boolean takeSmsCode(Store st, String phone, String code) {
		synchronized (st) {
			if (code.isEmpty() || !code.equals(st.smsCodes.get(phone))) {
				return false;
			}
			st.smsCodes.remove(phone);
			return true;
		}
	}

	/** The SMS code goes to the phone; the reply names the userId the registration will get. */
	static Reply registerStep1(Store st, Req req) {
		sendSms(st, req.p("phone").trim());
		Map<String, Object> data = new LinkedHashMap<>();
		synchronized (st) {
			data.put("userId", nextUserId(st));
		}
		return Reply.ok(data);
	}

	/** Creates the user (a parent, as the registration screen is theirs) that login then finds by phone. */
	static Reply registerStep2(Store st, Req req) {
		String phone = req.p("phone").trim();
		if (!takeSmsCode(st, phone, req.p("smsCode").trim())) {
			return Reply.fail("200001", "短信验证码错误");
		}
		if (st.userByLogin(phone) != null) {
			return Reply.fail("100101", "该手机号已注册，请直接登录");
		}
		User u = new User();
		u.phone = phone;
		u.password = req.p("password");
		u.trueName = req.p("trueName");
		u.type = "3";
		u.xmppPwd = UUID.randomUUID().toString().substring(0, 8);
		u.createTime = String.valueOf(System.currentTimeMillis());
		synchronized (st) {
			u.userID = nextUserId(st);
			st.seed.users.add(u);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("userId", u.userID);
		return Reply.ok(data);
	}

	private static String nextUserId(Store st) {
		long max = 0;
		for (User u : st.seed.users) {
			try {
				max = Math.max(max, Long.parseLong(u.userID));
			} catch (NumberFormatException e) {
				// not a numeric id
			}
		}
		return String.valueOf(max + 1);
	}

	/** The code goes to the phone bound to the account named by phoneReg. */
	static Reply retrieveSms(Store st, Req req) {
		User u = st.userByLogin(req.p("phoneReg").trim());
		if (u == null) {
			return Reply.fail("100102", "用户不存在");
		}
		if (!u.phone.equals(req.p("bindphone").trim())) {
			return Reply.fail("100103", "手机号与绑定的手机号不符");
		}
		sendSms(st, u.phone);
		return Reply.ok(new LinkedHashMap<>());
	}

	static Reply updatePawBySms(Store st, Req req) {
		User u = st.userByLogin(req.p("phoneReg").trim());
		if (u == null) {
			return Reply.fail("100102", "用户不存在");
		}
		if (!takeSmsCode(st, u.phone, req.p("smsCode").trim())) {
			return Reply.fail("200001", "短信验证码错误");
		}
		synchronized (st) {
			u.password = req.p("newPassword");
		}
		return Reply.ok(new LinkedHashMap<>());
	}
}
