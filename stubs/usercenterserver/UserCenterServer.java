package usercenterserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the user center server, not a rebuild of it: a small HTTP server on loopback with
 * the endpoints that the user center library calls. Every answer is {"code":"10000","info":"..."}
 * with the info as JSON text. Balances are 0 until a test's own call sets one.
 */
public class UserCenterServer {

	private interface Endpoint {
		JSONObject answer(JSONObject request) throws Exception;
	}

	private final HttpServer server;
	private final Map<String, Integer> balances = new ConcurrentHashMap<String, Integer>();
	/** The signed-in phones: imei to {userId, token}. */
	private final Map<String, String[]> phones = new ConcurrentHashMap<String, String[]>();
	/** The behaviour reports that the server received, oldest first. */
	public final List<JSONObject> reports = new CopyOnWriteArrayList<JSONObject>();

	public UserCenterServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		serve("/account/money", request -> money("1", request.getString("userId")));
		serve("/account/pay", this::pay);
		serve("/sms/quickregist", this::signIn);
		serve("/behaviour", request -> {
			reports.add(request);
			return new JSONObject().put("status", "1");
		});
		server.start();
	}

	public void setBalance(String userId, int money) {
		balances.put(userId, money);
	}

	public int getBalance(String userId) {
		return balances.getOrDefault(userId, 0);
	}

	public void stop() {
		server.stop(0);
	}

	private JSONObject money(String status, String userId) throws Exception {
		return new JSONObject().put("status", status).put("money", String.valueOf(getBalance(userId)));
	}

	/** Deducts the price when the balance covers it, else refuses with status 0. */
	private synchronized JSONObject pay(JSONObject request) throws Exception {
		String userId = request.getString("userId");
		int price = request.getInt("price");
		if (getBalance(userId) < price)
			return money("0", userId);
		balances.put(userId, getBalance(userId) - price);
		return money("1", userId);
	}

	/** Signs the phone in by its imei: the same phone keeps its userId and gets a new token. */
	private JSONObject signIn(JSONObject request) throws Exception {
		String[] user = phones.computeIfAbsent(request.getString("imei"),
				imei -> new String[] { String.valueOf(100000 + phones.size()), null });
		user[1] = UUID.randomUUID().toString().replace("-", "");
		return new JSONObject().put("status", "1").put("userId", user[0]).put("token", user[1]);
	}

	private void serve(String path, Endpoint endpoint) {
		server.createContext(path, exchange -> {
			int status = 200;
			String body;
			try {
				JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
						StandardCharsets.UTF_8));
				body = new JSONObject().put("code", "10000").put("info", endpoint.answer(request).toString())
						.toString();
			} catch (Exception e) {
				status = 400;
				body = "{\"code\":\"40000\"}";
			}
			send(exchange, status, body);
		});
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
