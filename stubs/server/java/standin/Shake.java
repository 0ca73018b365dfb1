// Part of the stand-in backend: shake for offers. The offers (activities "0", routes "1", coupons
// "2") come from data/shake.json. A shake gets the next offer of the kind it asks for (shakeFlg),
// never one of another kind: the shake screen chooses what its left button opens by the kind it
// asked for. Each coupon goes to a device (markId) once; a device that has had them all gets no
// offer: the kind alone, without its id (codeNo), which the screen shows as "nothing shaken".
// Answers the v2 apiId getShakeInfo ({ShakeInfoVO:{..}}) and the net request OPT_SHAKEDATA (the
// flat offer).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class Shake {
	/** The coupon codes each device has been given. */
	static final Map<String, Set<String>> given = new ConcurrentHashMap<>();
	/** How many shakes each device has made, to walk through the offers of a kind. */
	static final Map<String, Integer> shakes = new ConcurrentHashMap<>();

	static void register() {
		Backend.api("getShakeInfo", body -> {
			JsonObject r = new JsonObject();
			r.add("ShakeInfoVO", pick(body));
			return r;
		});
		Backend.page("/shake/getShakeData.html", Shake::pick);
	}

	/** {hostName, markId, shakeFlg} -> one offer of that kind, or the kind alone when none is left. */
	static synchronized JsonObject pick(JsonObject req) throws Exception {
		String device = req.get("markId").getAsString();
		String kind = req.get("shakeFlg").getAsString();
		Set<String> had = given.computeIfAbsent(device, d -> ConcurrentHashMap.newKeySet());
		int n = shakes.merge(device, 1, Integer::sum);
		List<JsonObject> offers = offers(kind, had);
		if (offers.isEmpty()) {
			JsonObject none = new JsonObject();
			none.addProperty("shakeFlg", kind);
			return none;
		}
		JsonObject offer = offers.get(n % offers.size()).deepCopy();
		if (offer.has("codeNo")) {
			had.add(offer.get("codeNo").getAsString());
		}
		return offer;
	}

	private static List<JsonObject> offers(String kind, Set<String> had) throws Exception {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : Backend.json("shake.json").getAsJsonObject().getAsJsonArray("offers")) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("shakeFlg").getAsString().equals(kind)
					&& !(o.has("codeNo") && had.contains(o.get("codeNo").getAsString()))) {
				out.add(o);
			}
		}
		return out;
	}
}
