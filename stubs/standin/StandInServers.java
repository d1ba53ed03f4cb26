/*
 * Stand-in for the game's own servers and Facebook's Graph, which cannot be had here: the game
 * server and the coin server over HTTP on 127.0.0.1:80, the Graph over HTTPS on 127.0.0.1:443
 * (certificate in stubs/graph.p12). stubs/hosts points the app's host names here. State is kept
 * in memory; each answer is computed from what was sent.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServers {
	public static final GameServer GAME = new GameServer();
	public static final CoinServer COINS = new CoinServer();
	public static final GraphServer GRAPH = new GraphServer();

	private static boolean started;

	/** A request path and its query and form parameters; answers with a status and a body (JSON text, or PNG bytes). */
	interface Handler {
		Object answer(String method, String path, Map<String, String> params, int[] status) throws Exception;
	}

	/** Starts the servers once; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (started)
			return;
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/vue/", serve(GAME));
		http.createContext("/coins/", serve(COINS));
		http.start();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		https.createContext("/", serve(GRAPH));
		https.start();
		started = true;
	}

	/** Forgets all state, as servers freshly set up. */
	public static synchronized void reset() {
		GAME.reset();
		COINS.reset();
		GRAPH.reset();
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = "standin".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream("stubs/graph.p12");
		try {
			keys.load(in, password);
		} finally {
			in.close();
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	private static HttpHandler serve(final Handler handler) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				int[] status = { 200 };
				Object body;
				try {
					Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
					params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
					synchronized (StandInServers.class) {
						body = handler.answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, status);
					}
				} catch (Exception e) {
					status[0] = 500;
					body = "{\"error\":{\"message\":\"" + e + "\"}}";
				}
				byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
				exchange.sendResponseHeaders(status[0], bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		};
	}

	static Map<String, String> parse(String form) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (form == null || form.isEmpty())
			return params;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	/** A number the client sent, or 0 when it sent none or no number. */
	static int number(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
