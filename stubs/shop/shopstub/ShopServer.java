/*
 * Stand-in for the app's shop server (constact.api.base plus the constact.api paths), which can't
 * be had. A small HTTP server on 127.0.0.1 that does the real work in memory: accounts and tokens,
 * catalogue and stock, addresses, orders and their states, a supplier's listings. It starts from
 * stubs/shop/shop-data.json; pictures are placeholders it draws itself. The captcha and the SMS
 * codes are printed on this console; each SMS also goes, as a real gateway's does, to the phones
 * that listen (onSms).
 */
package shopstub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ShopServer {

	private HttpServer server;
	private Shop shop;

	public static ShopServer start(int port) throws IOException {
		ShopServer s = new ShopServer();
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.shop = new Shop(s.base0());
		s.server.createContext("/", s::handle);
		s.server.setExecutor(Executors.newFixedThreadPool(4));
		s.server.start();
		return s;
	}

	private String base0() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String base() {
		return base0();
	}

	public void stop() {
		server.stop(0);
		((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
	}

	/** The SMS code last sent to phone: what the console shows, kept for tests. */
	public String lastSmsCode(String phone) {
		return shop.sms.get(phone);
	}

	/** A phone network that the SMS gateway's messages reach. */
	public interface Sms {
		void arrives(String to, String from, String body);
	}

	/** Each SMS the shop sends from now on is also handed to phones. */
	public void onSms(Sms phones) {
		shop.phones = phones;
	}

	/** The captcha last drawn for phone: what the console shows, kept for tests. */
	public String lastCaptcha(String phone) {
		return shop.captcha.get(phone);
	}

	/** The push ID last bound to phone's account: what the console shows, kept for tests. */
	public String boundPushID(String phone) {
		return shop.pushUserID(phone);
	}

	/** The crash reports the app has sent, oldest first. */
	public java.util.List<String> errorReports() {
		return shop.errorReports;
	}

	/** The transfer amounts the app has confirmed, oldest first: what the console shows, kept for tests. */
	public java.util.List<String> transfers() {
		return shop.transfers;
	}

	/**
	 * The back office's next round now, without waiting shopstub.step: paid orders are confirmed,
	 * confirmed ones shipped.
	 */
	public void step() {
		shop.step();
	}

	/** What the shop holds while it serves a request: a test that holds it keeps the app's requests waiting. */
	public Object lock() {
		return shop;
	}

	/** A brand more in the catalogue, with no models. */
	public void addBrand(String id, String name) {
		shop.addBrand(id, name);
	}

	public static void main(String[] args) throws IOException {
		ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.base());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> p = new HashMap<String, String>();
			form(ex.getRequestURI().getRawQuery(), p);
			form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
			String path = ex.getRequestURI().getPath();
			JsonObject release = path.startsWith("/update/") ? shop.release() : null;
			if (release != null && path.equals(Shop.file(release))) {
				sendRelease(ex, release);
				return;
			}
			Object out = shop.serve(path, p, ex.getRequestHeaders().getFirst("token"));
			if (out instanceof byte[]) {
				send(ex, "image/png", (byte[]) out);
			} else if (out == null) {
				send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
			} else {
				String json = out instanceof String ? (String) out : new Gson().toJson(out);
				send(ex, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			JsonObject o = new JsonObject();
			o.addProperty("code", "500");
			o.addProperty("msg", String.valueOf(e));
			send(ex, 200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	// the offered release's file (its bytes are no real package), sent in twenty pieces at a phone
	// network's pace, so that the download's progress shows
	private static void sendRelease(HttpExchange ex, JsonObject release) throws Exception {
		long size = Long.parseLong(release.get("target_size").getAsString());
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(200, size);
		OutputStream os = ex.getResponseBody();
		byte[] piece = new byte[(int) (size / 20) + 1];
		for (long sent = 0; sent < size; sent += piece.length) {
			Thread.sleep(100);
			os.write(piece, 0, (int) Math.min(piece.length, size - sent));
		}
		os.close();
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		send(ex, 200, type, body);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			bos.write(b, 0, n);
		}
		return bos.toByteArray();
	}

	// application/x-www-form-urlencoded
	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
	}
}
