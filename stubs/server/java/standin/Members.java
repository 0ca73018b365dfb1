// Part of the stand-in backend: the member service (log in by password or by phone, registered
// check, verification codes, register, change password). Members come from data/members.json and
// live in memory; a registration adds one.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Members {
	static final List<JsonObject> members = new CopyOnWriteArrayList<>();
	/** The last code sent to each mobile number (the SMS a test reads). */
	public static final Map<String, String> codes = new ConcurrentHashMap<>();
	private static final Random random = new Random();

	static void register() throws Exception {
		for (JsonElement m : Backend.json("members.json").getAsJsonArray()) {
			members.add(m.getAsJsonObject());
		}
		Backend.page(Home.V1 + "member_login_url.do", req -> {
			String type = req.has("login_type") ? req.get("login_type").getAsString() : "mobile";
			JsonObject m = find("name".equals(type) ? "user_name" : type, req.get("login_name").getAsString());
			boolean ok = m != null && m.get("psw").getAsString().equals(req.get("login_psw").getAsString());
			return loginResult(ok ? m : null);
		});
		Backend.page(Home.V1 + "phonenum_login_url.do", req -> loginResult(find("mobile", req.get("login_name").getAsString())));
		Backend.page(Home.V1 + "memeber_checkusers_url.do", req -> {
			String type = req.get("type").getAsString();
			JsonObject m = find("name".equals(type) ? "user_name" : type, req.get(type).getAsString());
			JsonObject r = new JsonObject();
			r.addProperty("isRegistered", m != null);
			r.addProperty("login_time", m == null ? "" : m.get("login_time").getAsString());
			return r;
		});
		Backend.page(Home.V1 + "verification_code_url.do", req -> {
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(req.get("mobile").getAsString(), code);
			JsonObject r = new JsonObject();
			r.addProperty("verifycode", code);
			return r;
		});
		Backend.page(Home.V1 + "member_rigster_url.do", req -> {
			String mobile = req.get("mobile").getAsString();
			JsonObject r = new JsonObject();
			r.addProperty("mobile", mobile);
			if (find("mobile", mobile) != null) {
				r.addProperty("regist_success", false);
				return r;
			}
			JsonObject m = new JsonObject();
			m.addProperty("login_id", "M" + (10001 + members.size()));
			m.addProperty("user_name", mobile);
			m.addProperty("psw", req.get("psw").getAsString());
			m.addProperty("true_name", "");
			m.addProperty("email", "");
			m.addProperty("mobile", mobile);
			m.addProperty("login_time", "1900-01-01");
			members.add(m);
			r.addProperty("regist_success", true);
			return r;
		});
		Backend.page(Home.V1 + "change_password_url.do", req -> {
			JsonObject m = find("mobile", req.get("mobile").getAsString());
			if (m != null) {
				m.addProperty("psw", req.get("newPsw").getAsString());
			}
			JsonObject r = new JsonObject();
			r.addProperty("status", m != null);
			return r;
		});
	}

	public static JsonObject find(String field, String value) {
		for (JsonObject m : members) {
			if (m.has(field) && m.get(field).getAsString().equalsIgnoreCase(value)) {
				return m;
			}
		}
		return null;
	}

	private static JsonObject loginResult(JsonObject m) {
		JsonObject r = new JsonObject();
		r.addProperty("login_success", m != null);
		if (m == null) {
			r.addProperty("login_fail_reason", 1);
			return r;
		}
		for (String k : new String[] { "login_id", "psw", "user_name", "true_name", "email", "mobile" }) {
			r.addProperty(k, m.get(k).getAsString());
		}
		m.addProperty("login_time", java.time.LocalDate.now().toString());
		return r;
	}
}
