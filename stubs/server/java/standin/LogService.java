// Stand-in for the log service that the log SDK (com.cloud.lts) uploads to: it checks each upload's
// signature, unpacks the gzipped batch, keeps it and answers as the SDK expects. The SDK's url
// setting points it at http://lts.log-service.example, which stubs/server/hosts maps here.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LogService {
	/** The host name that the SDK's url setting names. */
	public static final String HOST = "lts.log-service.example";

	/** The accounts the service knows: access key, secret key and the project they may write to. */
	static final String[][] ACCOUNTS = {
			{"AKSTANDINLTS0001", "standin-lts-secret-0001", "project-standin"},
	};

	/** Upload path: /v3/{project}/lts/groups/{group}/streams/{stream}/tenant/sdk-logs */
	static final Pattern UPLOAD = Pattern.compile("/v3/([^/]+)/lts/groups/([^/]+)/streams/([^/]+)/tenant/sdk-logs/?");
	static final Pattern AUTH = Pattern.compile(
			"V11-HMAC-SHA256 Credential=([^/]+)/([0-9]{8})/([^/]+)/lts, SignedHeaders=([a-z0-9;-]+), Signature=([0-9a-f]{64})");
	/** How far the request's X-Sdk-Date may be from now. */
	static final long MAX_SKEW_MILLIS = 15 * 60 * 1000L;

	/** One accepted upload: where it went, its labels and its log lines (each a JSON object). */
	public static final class Batch {
		public final String project;
		public final String group;
		public final String stream;
		public final JsonObject labels;
		public final List<JsonObject> logs;

		Batch(String project, String group, String stream, JsonObject labels, List<JsonObject> logs) {
			this.project = project;
			this.group = group;
			this.stream = stream;
			this.labels = labels;
			this.logs = logs;
		}
	}

	private static final List<Batch> batches = new ArrayList<>();

	public static void register() {
		Backend.raw(UPLOAD.pattern(), LogService::upload);
	}

	/** The uploads accepted so far, oldest first. */
	public static synchronized List<Batch> batches() {
		return new ArrayList<>(batches);
	}

	/** The log lines accepted so far for one stream, oldest first. */
	public static synchronized List<JsonObject> logs(String stream) {
		List<JsonObject> out = new ArrayList<>();
		for (Batch b : batches) {
			if (b.stream.equals(stream)) {
				out.addAll(b.logs);
			}
		}
		return out;
	}

	static void upload(HttpExchange ex, byte[] body) throws Exception {
		if (!"POST".equals(ex.getRequestMethod())) {
			answer(ex, 405, "LTS.0405", "Method not allowed");
			return;
		}
		Matcher path = UPLOAD.matcher(ex.getRequestURI().getPath());
		path.matches();
		String project = path.group(1);
		String group = path.group(2);
		String stream = path.group(3);
		String problem = checkSignature(ex, body, project);
		if (problem != null) {
			answer(ex, 401, "LTS.0401", problem);
			return;
		}
		JsonObject request;
		try {
			request = JsonParser.parseString(new String(gunzip(body), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			answer(ex, 400, "LTS.0400", "Body is not gzipped JSON");
			return;
		}
		JsonObject labels = request.has("labels") && request.get("labels").isJsonObject()
				? request.getAsJsonObject("labels") : new JsonObject();
		List<JsonObject> logs = new ArrayList<>();
		JsonElement items = request.get("logs");
		if (items == null || !items.isJsonArray()) {
			answer(ex, 400, "LTS.0400", "No logs");
			return;
		}
		for (JsonElement item : items.getAsJsonArray()) {
			JsonElement contents = item.isJsonObject() ? item.getAsJsonObject().get("contents") : null;
			if (contents == null || !contents.isJsonArray()) {
				answer(ex, 400, "LTS.0400", "A log item has no contents");
				return;
			}
			for (JsonElement line : contents.getAsJsonArray()) {
				if (!line.isJsonObject() || !line.getAsJsonObject().has("__client_time__")) {
					answer(ex, 400, "LTS.0400", "A log line has no __client_time__");
					return;
				}
				logs.add(line.getAsJsonObject());
			}
		}
		if (logs.isEmpty()) {
			answer(ex, 400, "LTS.0400", "No logs");
			return;
		}
		synchronized (LogService.class) {
			batches.add(new Batch(project, group, stream, labels, logs));
		}
		answer(ex, 200, "LTS.200", "Report success, " + logs.size() + " logs");
	}

	/** Null when the Authorization header signs this request with a known key, else why not. */
	static String checkSignature(HttpExchange ex, byte[] body, String project) throws Exception {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		String date = ex.getRequestHeaders().getFirst("X-Sdk-Date");
		if (auth == null || date == null) {
			return "Authorization or X-Sdk-Date missing";
		}
		Matcher m = AUTH.matcher(auth);
		if (!m.matches()) {
			return "Malformed Authorization";
		}
		String accessKey = m.group(1);
		String day = m.group(2);
		String region = m.group(3);
		String signedHeaders = m.group(4);
		String[] account = null;
		for (String[] a : ACCOUNTS) {
			if (a[0].equals(accessKey)) {
				account = a;
			}
		}
		if (account == null) {
			return "Unknown access key";
		}
		if (!account[2].equals(project)) {
			return "Access key may not write to project " + project;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date sent;
		try {
			sent = format.parse(date);
		} catch (Exception e) {
			return "Malformed X-Sdk-Date";
		}
		if (Math.abs(System.currentTimeMillis() - sent.getTime()) > MAX_SKEW_MILLIS || !date.startsWith(day)) {
			return "X-Sdk-Date out of range";
		}
		if (!signedHeaders.contains("x-sdk-date") || !signedHeaders.contains("content-type")) {
			return "X-Sdk-Date and Content-Type must be signed";
		}
		StringBuilder headers = new StringBuilder();
		for (String name : signedHeaders.split(";")) {
			String value = ex.getRequestHeaders().getFirst(name);
			if (value == null) {
				return "Signed header " + name + " missing";
			}
			headers.append(name).append(':').append(value.trim().replaceAll("\\s+", " ")).append('\n');
		}
		String canonical = String.join("\n", ex.getRequestMethod(), canonicalUri(ex.getRequestURI().getRawPath()),
				canonicalQuery(ex.getRequestURI().getRawQuery()), headers.toString(), signedHeaders, hex(sha256(body)));
		String scope = day + "/" + region + "/lts";
		String toSign = String.join("\n", "V11-HMAC-SHA256", day, scope, hex(sha256(canonical.getBytes(StandardCharsets.UTF_8))));
		byte[] prk = hmac(accessKey.getBytes(StandardCharsets.UTF_8), account[1].getBytes(StandardCharsets.UTF_8));
		byte[] info = (scope + "\u0001").getBytes(StandardCharsets.UTF_8);
		String derived = hex(hmac(prk, info));
		String expected = hex(hmac(derived.getBytes(StandardCharsets.UTF_8), toSign.getBytes(StandardCharsets.UTF_8)));
		return expected.equals(m.group(5)) ? null : "Signature mismatch";
	}

	/** Each path segment percent-encoded (space %20, * %2A, ~ kept), each followed by "/". */
	static String canonicalUri(String rawPath) throws Exception {
		StringBuilder out = new StringBuilder();
		String[] segments = rawPath.split("/");
		for (String s : segments) {
			out.append(encode(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"))).append('/');
		}
		return out.length() == 0 ? "/" : out.toString();
	}

	static String canonicalQuery(String rawQuery) throws Exception {
		if (rawQuery == null || rawQuery.isEmpty()) {
			return "";
		}
		Map<String, List<String>> sorted = new TreeMap<>();
		for (String pair : rawQuery.split("&")) {
			int i = pair.indexOf('=');
			String k = encode(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"));
			String v = encode(URLDecoder.decode(i < 0 ? "" : pair.substring(i + 1), "UTF-8"));
			sorted.computeIfAbsent(k, key -> new ArrayList<>()).add(v);
		}
		StringBuilder out = new StringBuilder();
		for (Map.Entry<String, List<String>> e : sorted.entrySet()) {
			e.getValue().sort(null);
			for (String v : e.getValue()) {
				out.append(out.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(v);
			}
		}
		return out.toString();
	}

	static String encode(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}

	static void answer(HttpExchange ex, int code, String errorCode, String message) throws Exception {
		JsonObject r = new JsonObject();
		r.addProperty("errorCode", errorCode);
		r.addProperty("errorMessage", message);
		Backend.send(ex, code, "application/json", r.toString().getBytes(StandardCharsets.UTF_8));
	}

	static byte[] gunzip(byte[] data) throws Exception {
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
			return Backend.readAll(in);
		}
	}

	static byte[] sha256(byte[] data) throws Exception {
		return MessageDigest.getInstance("SHA-256").digest(data);
	}

	static byte[] hmac(byte[] key, byte[] data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, "HmacSHA256"));
		return mac.doFinal(data);
	}

	static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
