// Part of the stand-in backend: the v1 home's requests (ads, recommendations, version, airports and
// airlines for FlightService, device binding) and the v2 behaviour-track report.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class Home {
	static final String V1 = "/app/";
	/** The behaviour-track reports received, newest last. */
	static final List<JsonObject> tracks = new CopyOnWriteArrayList<>();
	/** The devices bound to members: {loginId, deviceId, registrationId}. */
	static final List<JsonObject> boundDevices = new CopyOnWriteArrayList<>();

	static void register() {
		Backend.page(V1 + "cits_advertising_url.do", req -> {
			JsonArray ads = new JsonArray();
			for (JsonElement ad : Backend.json("home.json").getAsJsonObject().getAsJsonArray("ads")) {
				if (ad.getAsJsonObject().get("location").getAsString().equals(req.get("adLocalName").getAsString())) {
					ads.add(ad);
				}
			}
			JsonObject info = new JsonObject();
			info.add("adInfoVO", ads);
			info.addProperty("serialId", String.valueOf(System.currentTimeMillis()));
			info.addProperty("commonStatus", "0");
			return info;
		});
		Backend.page(V1 + "tourism_routes_url2.do", req -> {
			// The recommendations of the site the request names (FineListSearch.siteInfo).
			String site = req.getAsJsonObject("FineListSearch").get("siteInfo").getAsString();
			JsonArray fine = new JsonArray();
			for (JsonElement route : Backend.json("home.json").getAsJsonObject().getAsJsonArray("fineList")) {
				if (route.getAsJsonObject().get("site").getAsString().equals(site)) {
					fine.add(route);
				}
			}
			JsonObject r = new JsonObject();
			r.add("fineList", fine);
			return r;
		});
		Backend.page(V1 + "updated_version_url.do", req -> {
			JsonObject r = new JsonObject();
			r.addProperty("status", "true");
			r.addProperty("ver", Backend.appVersion);
			r.addProperty("url", "http://app.tour-agency.example/download/android/cits-" + Backend.appVersion + ".apk");
			return r;
		});
		Backend.page(V1 + "flight_airport_world.do", req -> list("airports"));
		Backend.page(V1 + "flight_airlinec_world.do", req -> list("airlines"));
		Backend.page(V1 + "binding_device_url.do", req -> {
			boundDevices.add(req);
			JsonObject r = new JsonObject();
			r.addProperty("commonStatus", req.has("loginId") && req.has("deviceId") ? "0" : "1");
			return r;
		});
		Backend.api("addBehaviorTrack", body -> {
			tracks.add(body);
			return new JsonObject();
		});
	}

	private static JsonObject list(String key) throws Exception {
		JsonObject r = new JsonObject();
		r.add(key, Backend.json("home.json").getAsJsonObject().get(key));
		return r;
	}
}
