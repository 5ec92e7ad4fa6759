/*
 * A single, eagerly made instance hands out one shared connection, built lazily from ResBox
 * settings. disconnect() drops it, so the next getConnection() builds a new one and reads the
 * settings again.
 */
package com.fennorix.psdhmapp.service.xmpp;

import com.fennorix.psdhmapp.service.ResBox;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Holds the one XMPP connection to the server named by ResBox. A connection is made on first use after start or
 * after disconnect(); once it has connected it gets an XmppConnectionListener, which does the reconnecting
 * (Smack's own reconnection is off). TLS is off: the device has no trust store Smack can use.
 */
public class XmppConnectionManager {
	/**
	 * Made when the class loads, so the creation listener is registered exactly once.
	 */
	private static final XmppConnectionManager instance = new XmppConnectionManager();
	private XMPPConnection connection;

	private XmppConnectionManager() {
		// Smack only takes connection listeners once connected.
		Connection.addConnectionCreationListener(new ConnectionCreationListener() {
			@Override
			public void connectionCreated(Connection connection) {
				// Each connection Smack creates gets its own new listener.
				connection.addConnectionListener(new XmppConnectionListener());
			}
		});
	}

	public static XmppConnectionManager getInstance() {
		return instance;
	}

	/**
	 * Synchronized with disconnect, so two threads cannot both build a connection.
	 */
	public synchronized XMPPConnection getConnection() {
		if (connection == null) {
			ConnectionConfiguration config = new ConnectionConfiguration(ResBox.getXmppHost(),
					ResBox.getXmppPort(), ResBox.getXmppServiceName());
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setReconnectionAllowed(false);
			// Building the connection does not open it; the caller still has to connect and log
			// in.
			connection = new XMPPConnection(config);
		}
		return connection;
	}

	/**
	 * Closes the connection and forgets it. It is forgotten first, because closing tells the listener, which calls
	 * this again.
	 */
	public synchronized void disconnect() {
		XMPPConnection old = connection;
		connection = null;
		if (old != null) {
			old.disconnect();
		}
	}
}
