// Stand-in for the app's servers (which can't be had here): one in-process HTTP server on
// 127.0.0.1:80 that stubs/server/hosts points every host name at. Each answer is computed from
// the request and the data files in stubs/server/data.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class Backend {
	/** The shared secrets the app's code names (placeholders in this build). */
	static final String DES3_KEY = "YOUR_3DES_KEY_PLACEHOLDER";
	static final String API_KEY = "YOUR_API_KEY";
	static final String DES_KEY = "YOUR_DES_KEY";

	/** A v2 api.html operation: the decrypted request body in, the responseBody out. */
	public interface Api {
		JsonElement answer(JsonObject body) throws Exception;
	}

	/** A v1 page: the request (form fields, decrypted cits JSON or raw JSON) in, the reply out. */
	public interface Page {
		Object answer(JsonObject request) throws Exception;
	}

	/** A page that answers from the raw request (headers, bytes) through the exchange itself. */
	public interface Raw {
		void answer(HttpExchange ex, byte[] body) throws Exception;
	}

	static final Map<String, Raw> raws = new HashMap<>();

	/** Serves every path that matches pathRegex with raw. */
	static void raw(String pathRegex, Raw raw) {
		raws.put(pathRegex, raw);
	}

	static final Map<String, Api> apis = new HashMap<>();
	static final Map<String, Page> pages = new HashMap<>();

	static void api(String apiId, Api api) {
		apis.put(apiId, api);
	}

	static void page(String path, Page page) {
		pages.put(path, page);
	}
	static final Path DATA = Paths.get(System.getProperty("standin.data", "stubs/server/data"));

	private static HttpServer server;
	/** The version that version.txt announces; a test may set another. */
	public static String appVersion;
	/** How many requests each path has had, so that a run can wait for a reply that shows nothing. */
	public static final Map<String, Integer> served = new java.util.concurrent.ConcurrentHashMap<>();

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		LogService.register();
		try {
			api("getAD", body -> ads(body));
			Home.register();
			Cruises.register();
			Articles.register();
			Contracts.register();
			TravelNotes.register();
			Hotels.register();
			Visas.register();
			Tickets.register();
			Pay.register();
			MemberCentre.register();
			TravelServices.register();
			Messages.register();
			Shake.register();
			Tours.register();
			FreeWalker.register();
			Stores.register();
			Flights.register();
			Members.register();
			appVersion = json("version.json").getAsJsonObject().getAsJsonObject("verinfo")
					.get("andriod_version").getAsString();
			server = HttpServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), 80), 50);
			server.createContext("/", Backend::handle);
			server.setExecutor(Executors.newFixedThreadPool(4));
			server.start();
		} catch (Exception e) {
			throw new IllegalStateException("stand-in backend can't start on port 80", e);
		}
	}

	static JsonElement json(String file) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8));
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			served.merge(path, 1, Integer::sum);
			byte[] body = readAll(ex.getRequestBody());
			Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
			}
			for (Map.Entry<String, Raw> raw : raws.entrySet()) {
				if (path.matches(raw.getKey())) {
					raw.getValue().answer(ex, body);
					return;
				}
			}
			if (pages.containsKey(path)) {
				page(ex, path, form, body, type);
			} else if (path.endsWith("/api-json/api.html")) {
				send(ex, 200, "application/json", apiHtml(form).getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/version.txt")) {
				send(ex, 200, "text/plain", version().getBytes(StandardCharsets.UTF_8));
			} else if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
				send(ex, 200, "image/png", Images.png(path));
			} else {
				send(ex, 404, "text/plain", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String version() {
		JsonObject v = new JsonObject();
		v.addProperty("status", "true");
		JsonObject info = new JsonObject();
		info.addProperty("andriod_version", appVersion);
		info.addProperty("andriod_url", "http://app.tour-agency.example/download/android/cits-" + appVersion + ".apk");
		v.add("verinfo", info);
		return v.toString();
	}

	/** v2 api.html: requestHeader {apiId, deviceId, token}, requestBody 3DES+Base64 JSON. */
	private static String apiHtml(Map<String, String> form) throws Exception {
		JsonObject header = JsonParser.parseString(form.get("requestHeader")).getAsJsonObject();
		String apiId = header.get("apiId").getAsString();
		String encrypted = form.get("requestBody");
		String token = md5(API_KEY + encrypted + apiId + header.get("deviceId").getAsString());
		if (!token.equals(header.get("token").getAsString())) {
			return reply("0", "token无效", null);
		}
		Api api = apis.get(apiId);
		if (api == null) {
			return reply("0", "未知接口:" + apiId, null);
		}
		return reply("1", "成功", api.answer(JsonParser.parseString(decrypt(encrypted)).getAsJsonObject()));
	}

	/**
	 * v1 pages: a form with cits (DES+Base64 JSON, token = MD5(DES key + JSON); or plain JSON with
	 * token = MD5(JSON)), a raw JSON post (its reply URL-encoded, as the app decodes it), or plain
	 * form fields.
	 */
	private static void page(HttpExchange ex, String path, Map<String, String> form, byte[] body, String type)
			throws Exception {
		JsonObject req;
		boolean raw = type != null && type.startsWith("application/json");
		if (raw) {
			req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
		} else if (form.containsKey("cits")) {
			String cits = form.get("cits");
			String json = cits.trim().startsWith("{") ? cits : decryptDes(cits);
			String token = cits.trim().startsWith("{") ? md5(json) : md5(DES_KEY + json);
			if (!token.equals(form.get("token"))) {
				send(ex, 403, "text/plain", "token无效".getBytes(StandardCharsets.UTF_8));
				return;
			}
			req = JsonParser.parseString(json).getAsJsonObject();
		} else {
			req = new Gson().toJsonTree(form).getAsJsonObject();
		}
		String answer = String.valueOf(pages.get(path).answer(req));
		if (raw) {
			answer = java.net.URLEncoder.encode(answer, "UTF-8");
		}
		send(ex, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
	}

	private static JsonArray ads(JsonObject req) throws IOException {
		JsonArray out = new JsonArray();
		for (JsonElement ad : json("ads.json").getAsJsonArray()) {
			JsonObject o = ad.getAsJsonObject();
			if (o.get("channel").getAsString().equals(req.get("channel").getAsString())
					&& o.get("position").getAsString().equals(req.get("position").getAsString())) {
				out.add(o);
			}
		}
		return out;
	}

	static String reply(String msgId, String msg, JsonElement body) {
		JsonObject header = new JsonObject();
		header.addProperty("msgId", msgId);
		header.addProperty("msg", msg);
		JsonObject r = new JsonObject();
		r.add("responseHeader", header);
		if (body != null) {
			r.add("responseBody", body);
		}
		return r.toString();
	}

	static String decrypt(String base64) throws Exception {
		byte[] key = Arrays.copyOf(DES3_KEY.getBytes(StandardCharsets.UTF_8), 24);
		Cipher c = Cipher.getInstance("DESede");
		c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
		return new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
	}

	static String decryptDes(String base64) throws Exception {
		byte[] key = Arrays.copyOf(DES_KEY.getBytes(StandardCharsets.UTF_8), 8);
		Cipher c = Cipher.getInstance("DES");
		c.init(Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "DES"));
		return new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	static Map<String, String> parseForm(String s) throws IOException {
		Map<String, String> m = new HashMap<>();
		if (s == null || s.isEmpty()) {
			return m;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		return m;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
