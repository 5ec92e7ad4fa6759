// Stand-in server for the app's backend: the XMPP server (Apache Vysper) on HOST:5222 that pushes chat messages to users.
package standin.server;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.delivery.failure.IgnoreFailureStrategy;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

/** Accounts are the users with an xmppPwd (JID userID@xmppServiceName); messages to an offline user wait for its presence. */
class Xmpp {

	private final Store store;
	private final String domain;
	private final int port;
	private XMPPServer server;

	Xmpp(Store store) {
		this.store = store;
		this.domain = (String) store.seed.services.get("xmppServiceName");
		this.port = ((Number) store.seed.services.get("xmppPort")).intValue();
	}

	void start() throws IOException {
		MemoryStorageProviderRegistry registry = new MemoryStorageProviderRegistry();
		registry.add(new MemoryOfflineStorageProvider());
		AccountManagement accounts = (AccountManagement) registry.retrieve(AccountManagement.class);
		XMPPServer started = new XMPPServer(domain);
		try {
			synchronized (store) {
				for (Store.User u : store.seed.users) {
					if (!u.xmppPwd.isEmpty()) {
						accounts.addUser(jid(u.userID), u.xmppPwd);
					}
				}
			}
			started.setStorageProviderRegistry(registry);
			started.setTLSCertificateInfo((InputStream) null, "");  // an empty key store: TLS is never offered
			started.addEndpoint(new LoopbackEndpoint());
			started.start();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		server = started;
	}

	void stop() {
		if (server != null) {
			server.stop();
		}
	}

	/** Sends a chat message with the given body from one user to another. */
	void push(String fromUserID, String toUserID, String body) throws Exception {
		server.getServerRuntimeContext().getStanzaRelay().relay(jid(toUserID), StanzaBuilder.createMessageStanza(
				jid(fromUserID), jid(toUserID), MessageStanzaType.CHAT, null, body).build(), new IgnoreFailureStrategy());
	}

	private EntityImpl jid(String userID) {
		return new EntityImpl(userID, domain, null);
	}

	/**
	 * Vysper's TCP endpoint on StandInServer.HOST and the seed's xmppPort. The app turns TLS off, so each connection counts as secured from
	 * the start: SASL PLAIN is offered without STARTTLS.
	 */
	private class LoopbackEndpoint implements Endpoint {
		private ServerRuntimeContext context;
		private NioSocketAcceptor acceptor;

		@Override
		public void setServerRuntimeContext(ServerRuntimeContext context) {
			this.context = context;
		}

		@Override
		public void start() throws IOException {
			acceptor = new NioSocketAcceptor();
			DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
			chain.addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
			acceptor.setFilterChainBuilder(chain);
			XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter() {
				@Override
				public void sessionCreated(IoSession session) throws Exception {
					super.sessionCreated(session);
					((SessionStateHolder) session.getAttribute(ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER)).setState(SessionState.ENCRYPTED);
				}
			};
			handler.setServerRuntimeContext(context);
			acceptor.setHandler(handler);
			acceptor.setReuseAddress(true);
			acceptor.bind(new InetSocketAddress(StandInServer.HOST, port));
		}

		@Override
		public void stop() {
			acceptor.unbind();
			acceptor.dispose();
		}
	}
}
