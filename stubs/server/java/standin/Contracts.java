// Part of the stand-in backend: the e-contract service (contract of a scanned QR code by vid, the
// upload of a hand-written signature, the signing state, mailing a signed contract, the contract
// page). Contracts and the signatures already stored come from data/contracts.json; each upload
// that passes the checks is stored, and a contract's state is computed from what is stored.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Contracts {
	static final String SERVER = "http://app.tour-agency.example";
	static final List<JsonObject> contracts = new CopyOnWriteArrayList<>();
	/** The signature stored for each contract serial: {serial, content, time, pic (Base64 PNG), data}. */
	public static final Map<String, JsonObject> signatures = new ConcurrentHashMap<>();
	/** The mails sent: {serial, loginId, mail}. */
	public static final List<JsonObject> mails = new CopyOnWriteArrayList<>();

	static void register() throws Exception {
		JsonObject data = Backend.json("contracts.json").getAsJsonObject();
		for (JsonElement c : data.getAsJsonArray("contracts")) {
			contracts.add(c.getAsJsonObject());
		}
		for (JsonElement s : data.getAsJsonArray("signatures")) {
			signatures.put(str(s.getAsJsonObject(), "serial"), s.getAsJsonObject());
		}
		// The contract behind a QR code; a signed contract's code is spent.
		Backend.page("/contract/getValueByVid.html", req -> {
			JsonObject c = find("vid", str(req, "vid"));
			JsonObject r = new JsonObject();
			if (c == null || signed(c)) {
				r.addProperty("v", "fail");
				return r;
			}
			JsonObject m = Members.find("login_id", str(c, "loginId"));
			for (String k : new String[] { "serial", "typeIos", "contractId", "loginId", "keyWord", "channel", "orderId" }) {
				r.addProperty(k, str(c, k));
			}
			r.addProperty("loginName", m == null ? "" : str(m, "true_name"));
			r.addProperty("loginEmail", m == null ? "" : str(m, "email"));
			r.addProperty("loginMobile", m == null ? "" : str(m, "mobile"));
			r.addProperty("contractUrl", url(c));
			r.addProperty("v", "ok");
			return r;
		});
		// multipart: serial, content (signer), data (the signature data gram), pic (the PNG)
		Backend.raw("/contract/uploadSignImage\\.html", (ex, body) -> {
			String v;
			try {
				v = upload(multipart(ex, body));
			} catch (Exception e) {
				v = "err";
			}
			Backend.send(ex, 200, "application/json", v(v).getBytes(StandardCharsets.UTF_8));
		});
		Backend.page("/contract/checkSignState.html", req -> {
			JsonObject c = find("serial", str(req, "serial"));
			return v(c != null && signed(c) ? "ok" : "fail");
		});
		Backend.page("/contract/sendMail.html", req -> {
			JsonObject c = find("serial", str(req, "serial"));
			String mail = str(req, "mail");
			if (c == null || !signed(c) || !str(c, "loginId").equals(str(req, "loginId")) || !mail.contains("@")) {
				return v("fail");
			}
			JsonObject sent = new JsonObject();
			sent.addProperty("serial", str(c, "serial"));
			sent.addProperty("loginId", str(c, "loginId"));
			sent.addProperty("mail", mail);
			mails.add(sent);
			return v("ok");
		});
		// The contract page (what ActivityCheckht shows): the contract, its state and the signature.
		Backend.raw("/contract/view\\.html", (ex, body) -> {
			String q = ex.getRequestURI().getRawQuery();
			String serial = q == null ? "" : URLDecoder.decode(q.replaceFirst("^.*serial=([^&]*).*$", "$1"), "UTF-8");
			JsonObject c = find("serial", serial);
			if (c == null) {
				Backend.send(ex, 404, "text/html", "<html><body>没有该合同</body></html>".getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonObject s = signatures.get(serial);
			String html = "<html><head><meta charset=\"utf-8\"><title>旅游合同 " + str(c, "contract_no") + "</title></head><body>"
					+ "<h3>旅游合同 " + str(c, "contract_no") + "</h3><p>订单号 " + str(c, "orderId") + "，游客 "
					+ str(c, "tourist_name") + "</p><p>" + str(c, "keyWord")
					+ (s == null ? "（待签）" : "<img src=\"data:image/png;base64," + str(s, "pic") + "\"/> 签署于 " + str(s, "time"))
					+ "</p></body></html>";
			Backend.send(ex, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
		});
	}

	/** The contracts of an order as the member centre's order list gives them. */
	public static JsonArray ofOrder(String orderId) {
		JsonArray list = new JsonArray();
		for (JsonObject c : contracts) {
			if (str(c, "orderId").equals(orderId)) {
				JsonObject o = new JsonObject();
				o.addProperty("contractLink", url(c));
				o.addProperty("contract_no", str(c, "contract_no"));
				o.addProperty("status", signed(c) ? "YY" : "KR_DQS");
				o.addProperty("tourist_name", str(c, "tourist_name"));
				list.add(o);
			}
		}
		return list;
	}

	/** Stores the signature when the data gram is for this contract and has the pictures. */
	private static String upload(Map<String, byte[]> parts) throws Exception {
		JsonObject c = find("serial", text(parts, "serial"));
		if (c == null || signed(c) || !parts.containsKey("data") || !picture(parts.get("pic"))) {
			return "fail";
		}
		JsonObject gram = JsonParser.parseString(text(parts, "data")).getAsJsonObject();
		JsonArray sigs = gram.has("signatures") ? gram.getAsJsonArray("signatures") : new JsonArray();
		if (!str(c, "serial").equals(str(gram, "serial")) || !str(c, "templateId").equals(str(gram, "templateId"))
				|| sigs.size() == 0) {
			return "fail";
		}
		for (JsonElement e : sigs) {
			if (!picture(Base64.getDecoder().decode(str(e.getAsJsonObject(), "image")))) {
				return "fail";
			}
		}
		JsonObject s = new JsonObject();
		s.addProperty("serial", str(c, "serial"));
		s.addProperty("content", text(parts, "content"));
		s.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		s.addProperty("pic", Base64.getEncoder().encodeToString(parts.get("pic")));
		s.addProperty("data", text(parts, "data"));
		signatures.put(str(c, "serial"), s);
		return "ok";
	}

	static boolean signed(JsonObject c) {
		return signatures.containsKey(str(c, "serial"));
	}

	private static String url(JsonObject c) {
		return SERVER + "/contract/view.html?serial=" + str(c, "serial");
	}

	private static JsonObject find(String field, String value) {
		for (JsonObject c : contracts) {
			if (str(c, field).equals(value)) {
				return c;
			}
		}
		return null;
	}

	private static String v(String v) {
		JsonObject r = new JsonObject();
		r.addProperty("v", v);
		return r.toString();
	}

	private static boolean picture(byte[] b) {
		return b != null && b.length > 0;
	}

	private static String text(Map<String, byte[]> parts, String name) {
		byte[] b = parts.get(name);
		return b == null ? "" : new String(b, StandardCharsets.UTF_8);
	}

	/** The parts of a multipart/form-data body by field name (a file part's bytes as sent). */
	private static Map<String, byte[]> multipart(HttpExchange ex, byte[] body) {
		Map<String, byte[]> parts = new HashMap<>();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.contains("boundary=")) {
			return parts;
		}
		byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			if (next < 0 || start >= body.length) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			String name = headers.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
			at = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String str(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}
}
