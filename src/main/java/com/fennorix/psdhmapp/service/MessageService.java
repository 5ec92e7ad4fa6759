/*
 * Every start request creates and runs a new connect task, whether or not one is already running.
 */
package com.fennorix.psdhmapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fennorix.psdhmapp.service.xmpp.XmppConnectTask;

/**
 * Keeps the XMPP session that receives chat messages: each start runs XmppConnectTask, which connects and logs in,
 * or only re-announces presence when already connected.
 */
public class MessageService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; the service is only started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new XmppConnectTask(this).execute();
		// START_STICKY lets the system restart the service after killing it, which runs
		// onStartCommand and the connect task again.
		return START_STICKY;
	}
}
