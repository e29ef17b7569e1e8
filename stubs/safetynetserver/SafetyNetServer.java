package safetynetserver;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.Signature;
import java.util.Base64;
import java.util.UUID;

/**
 * Replacement for the SafetyNet server on 127.0.0.1. It holds its apps' definitions by package and
 * answers check.php?package=P with P's ({} if none), nonce.php with a nonce, and a JWS posted to
 * jws with its payload if SafetyNet's key signed it ({} if not).
 */
public class SafetyNetServer {
	private final JSONObject definitions;
	private final HttpServer server;

	public SafetyNetServer(String definitions) throws Exception {
		this.definitions = new JSONObject(definitions);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

	public void stop() { server.stop(0); }

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String answer = "{}";
		if (path.equals("/check.php")) {
			answer = definitions.optString(exchange.getRequestURI().getQuery().replaceFirst("^package=", ""), answer);
		} else if (path.equals("/nonce.php")) {
			answer = UUID.randomUUID().toString();
		} else {
			String[] jws = new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("\\.");
			try {
				Signature signature = Signature.getInstance("SHA256withRSA");
				signature.initVerify(SafetyNetApi.KEYS.getPublic());
				signature.update((jws[0] + "." + jws[1]).getBytes());
				if (signature.verify(Base64.getUrlDecoder().decode(jws[2]))) answer = new String(Base64.getUrlDecoder().decode(jws[1]), "UTF-8");
			} catch (Exception e) {
				// not a JWS that SafetyNet signed
			}
		}
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
