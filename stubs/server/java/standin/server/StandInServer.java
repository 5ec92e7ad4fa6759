// Stand-in server for the app's backend: HTTP on HOST (127.0.0.1 unless -Dstandin.host) :9101 and :7098, a router keyed by path, the reply envelope; XMPP on :5222 (Xmpp).
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

	public static final int[] PORTS = { 9101, 7098 };
	/** The loopback address it listens on (-Dstandin.host, 127.0.0.1 by default). */
	public static final String HOST = System.getProperty("standin.host", "127.0.0.1");

	/** Request parameters from the query string and a form-encoded or multipart body; a multipart body's files. */
	public static class Req {
		public final String method;
		public final String path;
		public final Map<String, String> params = new HashMap<>();
		public final List<Multipart.Part> files = new ArrayList<>();

		Req(String method, String path) {
			this.method = method;
			this.path = path;
		}

		/** The parameter, or "" when it was not sent. */
		public String p(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		/** The parameter as a page number, counting from 1; 1 when absent or not a number. */
		public int page(String key) {
			return (int) Math.max(1, Store.number(p(key)));
		}

		/** The currPage'th (from 1) run of pageSize rows. */
		public <T> List<T> page(List<T> rows) {
			return Store.page(rows, page("currPage"), page("pageSize"));
		}
	}

	/** A reply: the JSON envelope the app's Response reads, or raw bytes. */
	public static class Reply {
		final String contentType;
		final byte[] body;

		Reply(String contentType, byte[] body) {
			this.contentType = contentType;
			this.body = body;
		}

		public static Reply ok(Map<String, Object> data) {
			return envelope("000000", "成功", data);
		}

		public static Reply fail(String code, String msg) {
			return envelope(code, msg, new LinkedHashMap<>());
		}

		/** {resCode,resMsg,code,msg,data:{...}} with every data key repeated at the root. */
		static Reply envelope(String code, String msg, Map<String, Object> data) {
			Map<String, Object> root = new LinkedHashMap<>();
			root.put("resCode", code);
			root.put("resMsg", msg);
			root.put("code", code);
			root.put("msg", msg);
			root.put("data", data);
			for (Map.Entry<String, Object> e : data.entrySet()) {
				root.putIfAbsent(e.getKey(), e.getValue());
			}
			return new Reply("application/json;charset=UTF-8", Store.GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Handles a request; a null reply is a 404. */
	public interface Endpoint {
		Reply handle(Req req) throws Exception;
	}

	private static StandInServer instance;

	public final Store store;
	private final Map<String, Endpoint> routes = new HashMap<>();
	private final HttpServer[] servers = new HttpServer[PORTS.length];
	private final ExecutorService pool = Executors.newCachedThreadPool();
	final Xmpp xmpp;

	private StandInServer(Store store) {
		this.store = store;
		this.xmpp = new Xmpp(store);
		SessionApi.register(this);
		SettingsApi.register(this);
		FileApi.register(this);
		NoticeApi.register(this);
		ForumApi.register(this);
		ContactsApi.register(this);
		ChatApi.register(this);
		RegisterApi.register(this);
		InboxApi.register(this);
		EvaluateApi.register(this);
		ReleaseApi.register(this);
		StatsApi.register(this);
		ReportApi.register(this);
	}

	/** Registers an endpoint under its server path (repeated '/' collapsed); a path ending in '/' also takes the paths under it. */
	void route(String path, Endpoint endpoint) {
		routes.put(normalize(path), endpoint);
	}

	static String normalize(String path) {
		return path.replaceAll("/{2,}", "/");
	}

	/** Starts the server on both ports once; later calls return the running instance. */
	public static synchronized StandInServer start() {
		if (instance != null) {
			return instance;
		}
		StandInServer s;
		try {
			s = new StandInServer(Store.load(Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json"))));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		try {
			for (int i = 0; i < PORTS.length; i++) {
				s.servers[i] = HttpServer.create(new InetSocketAddress(HOST, PORTS[i]), 0);
				s.servers[i].createContext("/", s::serve);
				s.servers[i].setExecutor(s.pool);
				s.servers[i].start();
			}
			s.xmpp.start();
			instance = s;
			return s;
		} catch (IOException e) {
			s.stop();
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		synchronized (StandInServer.class) {
			for (HttpServer server : servers) {
				if (server != null) {
					server.stop(0);
				}
			}
			pool.shutdownNow();
			xmpp.stop();
			if (instance == this) {
				instance = null;
			}
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			Req req = new Req(ex.getRequestMethod(), normalize(ex.getRequestURI().getPath()));
			parseForm(ex.getRequestURI().getRawQuery(), req.params);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = ex.getRequestBody().readAllBytes();
			if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(body, StandardCharsets.UTF_8), req.params);
			} else if (type.startsWith("multipart/form-data")) {
				Multipart.parse(type, body, req);
			}
			Endpoint endpoint = routes.get(req.path);
			for (String p = req.path; endpoint == null && p.lastIndexOf('/', p.length() - 2) >= 0; ) {
				p = p.substring(0, p.lastIndexOf('/', p.length() - 2) + 1);
				endpoint = routes.get(p);
			}
			Reply reply = endpoint == null ? null : endpoint.handle(req);
			if (reply == null) {
				System.err.println("stand-in server: nothing at " + req.method + " " + req.path);
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", reply.contentType);
			ex.sendResponseHeaders(200, reply.body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply.body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stand-in server on " + HOST + ":" + PORTS[0] + " and :" + PORTS[1]);
		Thread.currentThread().join();
	}
}
