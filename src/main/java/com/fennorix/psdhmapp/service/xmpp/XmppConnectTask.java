/*
 * Logs in to XMPP on a background thread and reports the outcome as an ordered broadcast.
 * doInBackground uses the shared connection from XmppConnectionManager. If it is already
 * connected, only presence is sent. Otherwise it connects, checks the Token credentials, logs in,
 * announces availability and registers a chat listener. Every failure closes the shared connection
 * and becomes a result code, which onPostExecute turns into an alert message and a status flag for
 * sendChannelBroadcast.
 */
package com.fennorix.psdhmapp.service.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.fennorix.android.service.Token;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.PsdApplication;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;

public class XmppConnectTask extends AsyncTask<String, Integer, Integer> {

	private static final String TAG = "XmppConnectTask";

	/** 该版本为新版本*/
	public static final int IS_NEW_VERSION = 2 ;
	
	/** 有新版本*/
	public static final int HAS_NEW_VERSION =1 ;
	
	/** 登陆成功*/
	public static final int SECCESS =0;
	
	/** 登陆错误*/
	public static final int LOGIN_ERROR_ACCOUNT_PASS=3;
	
	
	/** 无法连接服务器*/
	public static final int SERVER_UNAVAILABLE =4;
	
	/** 未知异常*/
	public static final int LOGIN_ERROR = 5;

	/** 已经登陆了*/
	public static final int LOGINED = 6;

	/**
	 * May be null; sendChannelBroadcast then falls back to the application context.
	 */
	private Context context =null;

	public XmppConnectTask(Context context){
		this.context = context;
	}

	@Override
	protected Integer doInBackground(String... params) {
		try {
			// The connection is shared through the manager, so the disconnects below close it for
			// every user of the manager.
			XMPPConnection connect =  XmppConnectionManager.getInstance().getConnection();
			// An open connection is taken as already logged in: presence is re-sent, but no login
			// is done and no further chat listener is added.
			if (connect.isConnected()) { 
				connect.sendPacket(new Presence(Presence.Type.available));
				return LOGINED;
			}
				
			Log.e(TAG, "开始XMPP连接.......");
			// The connection is opened before credentials are checked; without an account it is
			// closed again, so the next run logs in from the start.
			connect.connect();
			if (Util.isEmpty(Token.getUserId()) || Util.isEmpty(Token.getXmppPwd())) {
				Log.e(TAG, "没有XMPP的账号和密码...");
				XmppConnectionManager.getInstance().disconnect();
				// -1 has no named constant; onPostExecute handles it as incomplete account data.
				return -1;
			}
			connect.login(Token.getUserId(),Token.getXmppPwd());
			connect.sendPacket(new Presence(Presence.Type.available));
			ChatManager chatManager = connect.getChatManager();
			// The listener is only registered after a fresh login, so the LOGINED path does not
			// add a second one.
			chatManager.addChatListener(new EduChatManagerListener(context));
		} catch (Exception xee) {
			// Disconnecting first means the next run of this task starts again with connect().
			XmppConnectionManager.getInstance().disconnect();
			xee.printStackTrace();
			if (xee instanceof XMPPException) {
				XMPPException xe = (XMPPException) xee;
				XMPPError error = xe.getXMPPError();
				// The code stays 0 when the exception has no XMPPError, which maps to
				// SERVER_UNAVAILABLE. For example, 401 or 403 gives LOGIN_ERROR_ACCOUNT_PASS, and
				// 503 gives SERVER_UNAVAILABLE.
				int errorCode=0;
				if (error!=null) {
					errorCode = xe.getXMPPError().getCode();
				}
				return  errorCode == 401 ? LOGIN_ERROR_ACCOUNT_PASS:(errorCode == 403 ? LOGIN_ERROR_ACCOUNT_PASS:SERVER_UNAVAILABLE);
			}
			// Any exception that is not an XMPPException ends here.
			return LOGIN_ERROR;
		}
		
		return SECCESS;
	}
	
	

	@Override
	protected void onPostExecute(Integer result) {
		// Runs on the UI thread with the code returned by doInBackground.
		switch (result) {
			case LOGIN_ERROR_ACCOUNT_PASS:
				Log.e(TAG, "XMPP账户或者密码错误"+Token.getUserId());
				sendChannelBroadcast("通讯故障，请尝试注销后重新登录!",false);
				break;
			case SERVER_UNAVAILABLE:
				Log.e(TAG, "XMPP服务器连接失败");
				sendChannelBroadcast("您的手机网络不稳定，接收消息可能会延时!", false);
				break;
				case LOGIN_ERROR:
				Log.e(TAG, "XMPP未知异常"+Token.getUserId());
				sendChannelBroadcast("糟糕,您的账号在另外一台设备登录了!", false);
				break;
			case -1:
				Log.e(TAG, "账号信息不完整，不能接受消息");
				sendChannelBroadcast("账号信息不完整，请尝试重新登录!",false);
				break;
			// SECCESS and LOGINED are the only results broadcast with status true.
			case SECCESS:
				Log.d(TAG, "XMPP登录成功");
				sendChannelBroadcast("连接正常",true);
				break;
			case LOGINED:
				sendChannelBroadcast("连接正常",true);
				break;
			default:
				break;
		}
		super.onPostExecute(result);
	}

	private void sendChannelBroadcast(String alertMessage,boolean status) {
			if(context==null){
				context = PsdApplication.getContext();
			}
			Intent intent= new Intent();
			intent.setAction("com.edu.action.broadcast.networkFault");
			intent.putExtra("EXTRA_ALERT_MESSAGE", alertMessage);
			intent.putExtra("EXTRA_NETWORK_STATUS", status);
			// Receivers get the broadcast in priority order, with the message and status in the
			// EXTRA_ALERT_MESSAGE and EXTRA_NETWORK_STATUS extras.
			context.sendOrderedBroadcast(intent, null);
	}
	
}
