// Part of the stand-in backend: the stores (offline service network). Cities and stores with their
// coordinates come from data/stores.json; a city is listed only while it has stores.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.TreeMap;

class Stores {
	static void register() {
		// v2: {cityCode} -> [store]; the app sends a city code, or the located city's name.
		Backend.api("getStoresByCity", body -> inCity(body.has("cityCode") ? body.get("cityCode").getAsString() : ""));
		// v2: {} -> [{city_code, city_name, first_letter}]
		Backend.api("getAllStoreCity", body -> citiesWithStores());
		// v1: {cityName, module} -> {"citsStoreVO":[store]}
		Backend.page(Home.V1 + "retail_sales_list_url.do", req -> {
			JsonObject r = new JsonObject();
			r.add("citsStoreVO", inCity(req.has("cityName") ? req.get("cityName").getAsString() : ""));
			return r;
		});
		// v1: {} -> {"B":["北京:BJS"],..}, grouped by first letter
		Backend.page(Home.V1 + "retail_sales_city_list_url.do", req -> {
			TreeMap<String, JsonArray> groups = new TreeMap<>();
			for (JsonElement c : citiesWithStores()) {
				JsonObject city = c.getAsJsonObject();
				groups.computeIfAbsent(city.get("first_letter").getAsString(), k -> new JsonArray())
						.add(city.get("city_name").getAsString() + ":" + city.get("city_code").getAsString());
			}
			JsonObject r = new JsonObject();
			groups.forEach(r::add);
			return r;
		});
	}

	private static JsonObject data() throws Exception {
		return Backend.json("stores.json").getAsJsonObject();
	}

	/** The stores whose city code or city name is the given one, in the data file's order. */
	static JsonArray inCity(String city) throws Exception {
		JsonArray out = new JsonArray();
		for (JsonElement s : data().getAsJsonArray("stores")) {
			JsonObject store = s.getAsJsonObject();
			if (city.equals(store.get("city_code").getAsString()) || city.equals(store.get("city_name").getAsString())) {
				out.add(store);
			}
		}
		return out;
	}

	static JsonArray citiesWithStores() throws Exception {
		JsonArray out = new JsonArray();
		for (JsonElement c : data().getAsJsonArray("cities")) {
			if (inCity(c.getAsJsonObject().get("city_code").getAsString()).size() > 0) {
				out.add(c);
			}
		}
		return out;
	}
}
