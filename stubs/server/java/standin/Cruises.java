// Part of the stand-in backend: cruises (areas, destinations, routes with dated cabin prices and
// add-ons) from data/cruises.json. The route search filters, sorts and pages; an order is priced
// from the route's own prices and stored in memory.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cruises {
	/** The orders taken, newest last: the OCOrderInfoVo as sent plus orderId and the computed total. */
	public static final List<JsonObject> orders = new CopyOnWriteArrayList<>();
	static JsonObject data;

	static void register() throws Exception {
		data = Backend.json("cruises.json").getAsJsonObject();
		Backend.page(Home.V1 + "l_cruise_list.do", req -> {
			JsonObject r = new JsonObject();
			r.add("cruiseAreaList", areas());
			return r;
		});
		Backend.page(Home.V1 + "l_cruise_route_dest.do", req -> {
			JsonArray list = new JsonArray();
			for (JsonElement d : data.getAsJsonArray("destinations")) {
				JsonObject o = new JsonObject();
				o.add("a", d.getAsJsonObject().get("dest_id"));
				o.add("b", d.getAsJsonObject().get("dest_name"));
				o.add("c", d.getAsJsonObject().get("pinyin"));
				list.add(o);
			}
			JsonObject r = new JsonObject();
			r.add("destList", list);
			return r;
		});
		Backend.page(Home.V1 + "l_cruise_route_list.do", Cruises::search);
		Backend.page(Home.V1 + "l_cruise_route_detail.do", req -> {
			JsonObject route = route(req.getAsJsonObject("RouteInfo").get("routeID").getAsString());
			return route == null ? new JsonObject() : detail(route);
		});
		Backend.page(Home.V1 + "l_cruise_product.do", req -> {
			String team = req.get("teamID").getAsString();
			JsonObject r = new JsonObject();
			r.add("elective", new JsonArray());
			r.add("require", new JsonArray());
			if (team(team) != null) {
				for (JsonElement p : data.getAsJsonArray("products")) {
					JsonObject o = p.getAsJsonObject().deepCopy();
					o.addProperty("team_id", team);
					r.getAsJsonArray(o.get("required").getAsInt() == 1 ? "require" : "elective").add(o);
				}
			}
			return r;
		});
		Backend.page(Home.V1 + "l_cruise_route_order_commit.do", req -> {
			JsonObject order = req.getAsJsonObject("OCOrderInfoVo");
			JsonObject r = new JsonObject();
			Double total = price(order);
			if (total == null) {
				r.addProperty("commonStatus", "1");
				return r;
			}
			order.addProperty("orderId", "OC" + (20270001 + orders.size()));
			order.addProperty("total", total);
			orders.add(order);
			JsonObject info = new JsonObject();
			info.add("orderId", order.get("orderId"));
			r.add("OrderInfo", info);
			r.addProperty("commonStatus", "0");
			return r;
		});
	}

	static JsonArray areas() {
		JsonArray list = new JsonArray();
		for (JsonElement a : data.getAsJsonArray("areas")) {
			JsonObject o = a.getAsJsonObject().deepCopy();
			int n = 0;
			for (JsonObject r : routes()) {
				n += r.get("areaId").equals(o.get("areaId")) ? 1 : 0;
			}
			o.addProperty("routeNum", n);
			list.add(o);
		}
		return list;
	}

	static List<JsonObject> routes() {
		List<JsonObject> list = new ArrayList<>();
		data.getAsJsonArray("routes").forEach(r -> list.add(r.getAsJsonObject()));
		return list;
	}

	static JsonObject route(String id) {
		for (JsonObject r : routes()) {
			if (r.get("routeId").getAsString().equals(id)) {
				return r;
			}
		}
		return null;
	}

	/** {route, team} of a team id, or null. */
	static JsonObject[] team(String teamId) {
		for (JsonObject r : routes()) {
			for (JsonElement t : r.getAsJsonArray("teams")) {
				if (t.getAsJsonObject().get("team_id").getAsString().equals(teamId)) {
					return new JsonObject[] { r, t.getAsJsonObject() };
				}
			}
		}
		return null;
	}

	/** The lowest price of a route: its base price with the cheapest cabin. */
	static int lowest(JsonObject r) {
		int extra = Integer.MAX_VALUE;
		for (JsonElement c : data.getAsJsonArray("cabins")) {
			extra = Math.min(extra, c.getAsJsonObject().get("extra").getAsInt());
		}
		return r.get("priceBase").getAsInt() + extra;
	}

	static String firstDate(JsonObject r) {
		return r.getAsJsonArray("teams").get(0).getAsJsonObject().get("startdate").getAsString();
	}

	static boolean given(JsonObject s, String k) {
		return s.has(k) && !s.get(k).getAsString().isEmpty();
	}

	static boolean hasDest(JsonObject r, String destId) {
		for (JsonElement d : r.getAsJsonArray("destIds")) {
			if (d.getAsString().equals(destId)) {
				return true;
			}
		}
		return false;
	}

	/** l_cruise_route_list: SearchInfoVO filters and orderBy, PageInfo pages. */
	static JsonObject search(JsonObject req) {
		JsonObject s = req.getAsJsonObject("SearchInfoVO");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject r : routes()) {
			int days = r.get("jnyDays").getAsInt();
			int price = lowest(r);
			boolean ok = (!given(s, "destId") || hasDest(r, s.get("destId").getAsString()))
					&& (!given(s, "destIdFilter") || hasDest(r, s.get("destIdFilter").getAsString()))
					&& (!given(s, "destArea") || r.get("areaId").getAsString().equals(s.get("destArea").getAsString()))
					&& (!given(s, "destAreaFilter") || r.get("areaId").getAsString().equals(s.get("destAreaFilter").getAsString()))
					&& (!given(s, "routeName") || r.get("routeName").getAsString().contains(s.get("routeName").getAsString()))
					&& (!given(s, "fromCity") || r.get("startPlace").getAsString().equals(s.get("fromCity").getAsString()));
			if (ok && given(s, "dayNumType")) {
				int t = s.get("dayNumType").getAsInt();
				ok = t == 1 ? days <= 5 : t == 2 ? days >= 6 && days <= 8 : t == 3 ? days >= 9 && days <= 10 : days > 10;
			}
			if (ok && given(s, "priceAreaType")) {
				int t = s.get("priceAreaType").getAsInt();
				ok = t == 1 ? price <= 2000 : t == 2 ? price > 2000 && price <= 5000 : t == 3 ? price > 5000 && price <= 9999
						: t == 4 ? price >= 10000 && price <= 20000 : price > 20000;
			}
			if (ok) {
				found.add(r);
			}
		}
		int orderBy = s.has("orderBy") ? s.get("orderBy").getAsInt() : 0;
		Comparator<JsonObject> by = orderBy <= 2 ? Comparator.comparingInt(r -> r.get("clickCount").getAsInt())
				: orderBy <= 4 ? Comparator.comparing(Cruises::firstDate) : Comparator.comparingInt(Cruises::lowest);
		if (orderBy > 0) {
			found.sort(orderBy % 2 == 0 ? by.reversed() : by);
		}
		JsonArray list = new JsonArray();
		JsonArray places = new JsonArray();
		for (JsonObject r : routes()) {
			if (!places.contains(r.get("startPlace"))) {
				places.add(r.get("startPlace"));
			}
		}
		for (JsonObject r : Articles.page(found, req)) {
			JsonObject o = new JsonObject();
			for (String k : new String[] { "routeId", "routeName", "routeType", "startPlace", "picPath" }) {
				o.add(k, r.get(k));
			}
			o.addProperty("price", String.valueOf(lowest(r)));
			o.addProperty("clickCount", r.get("clickCount").getAsString());
			o.addProperty("jnyDays", r.get("jnyDays").getAsString());
			o.addProperty("startDateStr", firstDate(r));
			o.addProperty("channel", "oc");
			list.add(o);
		}
		JsonArray dests = new JsonArray();
		for (JsonElement d : data.getAsJsonArray("destinations")) {
			JsonObject o = d.getAsJsonObject().deepCopy();
			o.addProperty("area_type", o.remove("areaId").getAsString());
			dests.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("cruiseAreaList", areas());
		out.add("resultInfoVOList", list);
		out.add("destinationList", dests);
		out.add("startPlaceList", places);
		return out;
	}

	/** l_cruise_route_detail: the route, each team's cabin prices, pictures and a day-by-day itinerary. */
	static JsonObject detail(JsonObject r) {
		JsonObject vo = new JsonObject();
		vo.add("route_id", r.get("routeId"));
		vo.add("route_name", r.get("routeName"));
		vo.addProperty("jny_days", r.get("jnyDays").getAsString());
		vo.addProperty("price", String.valueOf(lowest(r)));
		vo.add("start_place", r.get("startPlace"));
		vo.add("outcity", r.get("startPlace"));
		for (String k : new String[] { "linername", "cropname", "visa_req", "note", "memo", "quote_content", "quote_no_content" }) {
			vo.add(k, r.get(k));
		}
		JsonObject prices = new JsonObject();
		JsonArray dates = new JsonArray();
		for (JsonElement t : r.getAsJsonArray("teams")) {
			JsonObject team = t.getAsJsonObject();
			JsonArray cabins = new JsonArray();
			for (JsonElement c : data.getAsJsonArray("cabins")) {
				cabins.add(price(r, team, c.getAsJsonObject()));
			}
			prices.add(team.get("startdate").getAsString(), cabins);
			dates.add(team.get("startdate"));
		}
		JsonArray pics = new JsonArray();
		JsonObject pic = new JsonObject();
		pic.add("route_id", r.get("routeId"));
		pic.add("pic_path", r.get("picPath"));
		pics.add(pic);
		JsonArray days = new JsonArray();
		int n = r.get("jnyDays").getAsInt();
		for (int i = 1; i <= n; i++) {
			JsonObject d = new JsonObject();
			d.add("route_id", r.get("routeId"));
			d.addProperty("day_no", i);
			d.addProperty("travel_title", "第" + i + "天");
			d.addProperty("fromCityName", i == 1 ? r.get("startPlace").getAsString() : "海上巡游");
			d.addProperty("arriveCityName", i == n ? r.get("startPlace").getAsString() : "海上巡游");
			d.addProperty("travel_content", i == 1 ? "登船启航" : i == n ? "抵港离船" : "邮轮航行，享受船上设施");
			JsonArray day = new JsonArray();
			day.add(d);
			days.add(day);
		}
		JsonObject out = new JsonObject();
		out.add("cruiseDetialRouteInfoVO", vo);
		out.add("priceinfoList", prices);
		out.add("routeThemePicVOList", pics);
		out.add("travelInfoLst", days);
		out.add("routeType", r.get("routeType"));
		out.add("start_dates", dates);
		return out;
	}

	/** One cabin's prices on one team: two sharing pay firstprice, a third and fourth bed less. */
	static JsonObject price(JsonObject r, JsonObject team, JsonObject cabin) {
		int first = r.get("priceBase").getAsInt() + cabin.get("extra").getAsInt();
		JsonObject p = new JsonObject();
		for (String k : new String[] { "cabininfo", "cabininfoID", "bunkinfo", "bunkinfoID", "bednum", "remainNum" }) {
			p.add(k, cabin.get(k));
		}
		for (String k : new String[] { "team_id", "startdate", "returndate", "deadlinedate" }) {
			p.add(k, team.get(k));
		}
		p.addProperty("num", cabin.get("remainNum").getAsString());
		p.addProperty("pricetype", "01");
		p.addProperty("firstprice", String.valueOf(first));
		p.addProperty("firstcost", String.valueOf(first * 8 / 10));
		p.addProperty("thirdprice", String.valueOf(first / 2));
		p.addProperty("thirdcost", String.valueOf(first * 4 / 10));
		p.addProperty("fourprice", String.valueOf(first / 2));
		p.addProperty("fourcost", String.valueOf(first * 4 / 10));
		p.addProperty("price", String.valueOf(first));
		p.addProperty("cost", String.valueOf(first * 8 / 10));
		return p;
	}

	/**
	 * The total of an order priced from the team's own cabin prices and add-ons, or null when the
	 * order can't be taken: an unknown team, no tourist, a tourist in a room the team lacks, a
	 * sale price that isn't the cabin's, more tourists than the rooms' beds.
	 */
	static Double price(JsonObject order) {
		JsonObject[] rt = order == null || !order.has("teamId") ? null : team(order.get("teamId").getAsString());
		if (rt == null || !order.has("tourists") || order.getAsJsonArray("tourists").size() == 0 || !order.has("orderRoom")) {
			return null;
		}
		int beds = 0;
		for (JsonElement room : order.getAsJsonArray("orderRoom")) {
			beds += room.getAsJsonObject().get("num").getAsInt() * room.getAsJsonObject().get("bedNum").getAsInt();
		}
		if (order.getAsJsonArray("tourists").size() > beds) {
			return null;
		}
		double total = 0;
		for (JsonElement e : order.getAsJsonArray("tourists")) {
			JsonObject t = e.getAsJsonObject();
			JsonObject cabin = null;
			for (JsonElement c : data.getAsJsonArray("cabins")) {
				if (t.has("roomId") && c.getAsJsonObject().get("bunkinfoID").getAsString().equals(t.get("roomId").getAsString())) {
					cabin = price(rt[0], rt[1], c.getAsJsonObject());
				}
			}
			if (cabin == null || !t.has("priceType") || !t.has("touristName")) {
				return null;
			}
			String key = t.get("priceType").getAsString().equals("05") ? "thirdprice"
					: t.get("priceType").getAsString().equals("06") ? "fourprice" : "firstprice";
			if (!t.has("salePrice") || Double.parseDouble(t.get("salePrice").getAsString()) != cabin.get(key).getAsDouble()) {
				return null;
			}
			total += cabin.get(key).getAsDouble();
			if (t.has("touristAddition") && t.get("touristAddition").isJsonArray()) {
				for (JsonElement a : t.getAsJsonArray("touristAddition")) {
					JsonObject ad = a.getAsJsonObject();
					total += ad.get("num").getAsInt() * ad.get("salePrice").getAsDouble();
				}
			}
		}
		return total;
	}
}
