/*
 * Reacts to a closed XMPP connection by scheduling a delayed login again. A normal close, or an
 * error other than a conflict, disconnects the shared connection and starts a Timer that runs
 * Timetask after logintime. Timetask posts an HTTP request. In the response callback, it
 * reconnects, tries to create the account, logs in and announces presence. The Smack reconnection
 * callbacks do nothing.
 */
package com.fennorix.psdhmapp.service.xmpp;

import android.util.Log;

import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;

import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

public class XmppConnectionListener implements ConnectionListener {
	/**
	 * Delay in milliseconds before Timetask runs.
	 */
	private int logintime = 5000;
	private static final String TAG = "XmppConnectionListener";
	private Timer tExit;

	@Override
	public void connectionClosed() {
		Log.e(TAG, "XMPP连接已经断开");
		XmppConnectionManager.getInstance().disconnect();
		tExit = new Timer();
		tExit.schedule(new Timetask(), logintime);
	}

	/**
	 * A conflict means the account was logged in elsewhere; only other errors trigger a reconnect.
	 * @param e
	 */
	@Override
	public void connectionClosedOnError(Exception e) {
		// Compares the exact message text. A conflict skips the reconnect so the other session is
		// not fought over. A null message does not match and so reconnects.
		boolean conflict = "stream:error (conflict)".equals(e.getMessage());
		if (conflict == false) {
			Log.e(TAG, "连接异常，原因：" + e.getMessage());
			XmppConnectionManager.getInstance().disconnect();
			tExit = new Timer();
			tExit.schedule(new Timetask(), logintime);
		} else {
			Log.e(TAG, "连接异常，原因：已经被登录");
		}
	}

	@Override
	public void reconnectingIn(int arg0) {

	}

	@Override
	public void reconnectionFailed(Exception arg0) {

	}

	@Override
	public void reconnectionSuccessful() {

	}

	private class Timetask extends TimerTask {
		@Override
		public void run() {
			try {
				// The response content is not read; any response starts the reconnect.
				BusinessClient.post("http://localhost:8080/msg/recRequest.se",null,new FastHttpResponseHandler(){
					@Override
					public void onResponse(Response response) {
						try {
							XMPPConnection connect = XmppConnectionManager.getInstance().getConnection();
							connect.connect();
							// Account creation runs only with both credentials present. Its
							// failure is ignored, so an account that already exists still goes on
							// to login.
							if (!Util.isEmpty(Token.getUserId()) && !Util.isEmpty(Token.getXmppPwd())) {
								try {
									connect.getAccountManager().createAccount(Token.getUserId(),Token.getXmppPwd());
								} catch (Exception e) {
									
								}
							}
							// Failures of connect or login are only printed, and this task
							// schedules no retry of its own.
							connect.login(Token.getUserId(), Token.getXmppPwd());
							connect.sendPacket(new Presence(Presence.Type.available));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
			}
		}
	}
}
