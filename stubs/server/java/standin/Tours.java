// Part of the stand-in backend: group tours (domestic and outbound) and free-walker packages.
// Routes, teams, prices, hot cities, hot picks, recommender codes and promotions come from
// data/tours.json (the coupons are the member centre's); team dates are days from today. Route
// searches filter, sort and page; orders are priced from the request and stored.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class Tours {
	static final int PAGE = 10;
	/** The group-tour orders received, newest last (the request plus orderId and computed price). */
	static final List<JsonObject> orders = new CopyOnWriteArrayList<>();
	private static int nextOrder = 70000001;

	static void register() throws Exception {
		Backend.page(Home.V1 + "tourism_hot_cites_url.do", req -> {
			JsonElement c = data().getAsJsonObject("hotCities").get(str(req, "localId"));
			return c == null ? new JsonArray() : c;
		});
		Backend.page(Home.V1 + "tourism_routes_url.do", Tours::routes);
		Backend.page(Home.V1 + "tourism_route_detail_url.do", req -> {
			JsonObject r = route(str(req, "route_id"));
			return r == null ? new JsonObject() : detail(r);
		});
		Backend.page(Home.V1 + "duowei_url.do", req -> {
			JsonObject r = route(str(req, "routeId"));
			JsonArray teams = new JsonArray();
			if (r != null) {
				for (JsonElement t : r.getAsJsonArray("teams")) {
					teams.add(team(r, t.getAsJsonObject()));
				}
			}
			JsonObject o = new JsonObject();
			o.add("detailList", teams);
			return o;
		});
		Backend.page(Home.V1 + "hot_tuijian.do", req -> {
			String channel = str(req, "channel");
			JsonArray ls = new JsonArray();
			JsonArray ids = data().getAsJsonObject("hotPicks").getAsJsonArray(channel);
			for (JsonElement id : ids == null ? new JsonArray() : ids) {
				JsonObject r = route(id.getAsString());
				JsonObject p = new JsonObject();
				p.addProperty("routeId", r.get("route_id").getAsString());
				p.addProperty("routeName", r.get("route_name").getAsString());
				p.addProperty("routeType", String.valueOf(r.get("product_type").getAsInt()));
				p.addProperty("picPath", "/pic/" + r.get("route_id").getAsString() + ".jpg");
				p.addProperty("price", r.get("online_price").getAsString());
				p.addProperty("startPlace", r.get("start_place").getAsString());
				p.addProperty("channel", channel);
				ls.add(p);
			}
			JsonObject o = new JsonObject();
			o.add("productLs", ls);
			return o;
		});
		Backend.page(Home.V1 + "tourism_start_places.do", req -> data().get("startPlaces"));
		Backend.page(Home.V1 + "visa_cities_url.do", req -> data().get("visaCities"));
		Backend.page(Home.V1 + "tuijianma_url.do", req -> {
			JsonObject rec = recommender(str(req, "code"));
			if (rec == null) {
				return "";
			}
			JsonObject o = rec.deepCopy();
			o.remove("code");
			return o;
		});
		Backend.page("/coupon/queryPromotion.html", req -> {
			double total = num(str(req, "totalPrice"));
			JsonArray groups = new JsonArray();
			for (JsonElement p : data().getAsJsonArray("promotions")) {
				JsonObject o = p.getAsJsonObject();
				if (total >= num(o.get("moneymin").getAsString()) && total <= num(o.get("moneymax").getAsString())) {
					JsonArray g = new JsonArray();
					g.add(o);
					groups.add(g);
				}
			}
			return groups;
		});
		Backend.page(Home.V1 + "tourism_create_order.do", Tours::createOrder);
	}

	private static JsonObject data() throws Exception {
		return Backend.json("tours.json").getAsJsonObject();
	}

	static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static JsonObject route(String id) throws Exception {
		for (JsonElement r : data().getAsJsonArray("routes")) {
			if (r.getAsJsonObject().get("route_id").getAsString().equals(id)) {
				return r.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject recommender(String code) throws Exception {
		for (JsonElement r : data().getAsJsonArray("recommenders")) {
			if (r.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) {
				return r.getAsJsonObject();
			}
		}
		return null;
	}

	static String day(int inDays) {
		return LocalDate.now().plusDays(inDays).toString();
	}

	/** A team as the multi-price reply carries it: dates from today, the route's prices. */
	static JsonObject team(JsonObject r, JsonObject t) {
		int in = t.get("in_days").getAsInt();
		JsonObject o = new JsonObject();
		o.addProperty("team_id", t.get("team_id").getAsString());
		o.addProperty("start_date", day(in));
		o.addProperty("deadline_date", day(in - 3));
		o.addProperty("return_date", day(in + r.get("jny_days").getAsInt() - 1));
		o.addProperty("leftNum", t.get("leftNum").getAsInt());
		o.addProperty("is_affirm", t.get("is_affirm").getAsInt());
		o.addProperty("adult_price", r.get("adult_price").getAsString());
		o.addProperty("child_price", r.get("child_price").getAsString());
		o.addProperty("online_price", r.get("online_price").getAsString());
		if (t.has("multi")) {
			o.addProperty("multi_price_type", "1");
			JsonArray types = new JsonArray();
			for (JsonElement m : t.getAsJsonArray("multi")) {
				JsonObject type = new JsonObject();
				type.addProperty("price_type_name", m.getAsJsonObject().get("price_type_name").getAsString());
				type.add("multiPriceList", m.getAsJsonObject().get("prices"));
				types.add(type);
			}
			o.add("priceTypeList", types);
		} else {
			o.addProperty("multi_price_type", "0");
		}
		return o;
	}

	private static JsonObject detail(JsonObject r) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "route_id", "route_name", "start_place", "jny_days", "adult_price", "online_price" }) {
			o.addProperty(k, r.get(k).getAsString());
		}
		o.addProperty("product_type", r.get("product_type").getAsInt());
		o.addProperty("is_affirm", r.get("is_affirm").getAsInt());
		o.addProperty("child_Price", r.get("child_price").getAsString());
		o.addProperty("pic_path", "/pic/" + r.get("route_id").getAsString() + ".jpg");
		o.addProperty("features_description", r.get("dest_name").getAsString() + "经典线路");
		o.addProperty("quote_content", "往返交通、住宿、景点门票");
		o.addProperty("quote_no_content", "个人消费");
		o.addProperty("visa_req", r.get("product_type").getAsInt() == 0 ? "需办理签证" : "无需签证");
		o.addProperty("note", "请携带有效证件");
		o.addProperty("memo", "注意防晒");
		JsonArray teams = new JsonArray();
		for (JsonElement t : r.getAsJsonArray("teams")) {
			JsonObject full = team(r, t.getAsJsonObject());
			JsonObject info = new JsonObject();
			for (String k : new String[] { "team_id", "start_date", "deadline_date", "online_price" }) {
				info.add(k, full.get(k));
			}
			info.add("leftNum", full.get("leftNum"));
			teams.add(info);
		}
		o.add("teamDetailInfos", teams);
		o.add("travelInfos", r.get("travelInfos"));
		return o;
	}

	private static boolean inRange(String range, double v) {
		if (range.isEmpty() || "-".equals(range) || "0".equals(range) || !range.contains("-")) {
			return true;
		}
		String[] p = range.split("-", -1);
		return (p[0].isEmpty() || v >= num(p[0])) && (p[1].isEmpty() || v <= num(p[1]));
	}

	private static LocalDate date(String s) {
		String d = s.replace("-", "").trim();
		return d.length() == 8 ? LocalDate.parse(d, DateTimeFormatter.BASIC_ISO_DATE) : null;
	}

	/** The route list and the route search: filters, sort and a page of ten. */
	private static JsonObject routes(JsonObject req) throws Exception {
		String flag = str(req, "product_flag");
		String name = str(req, "route_name");
		String dest = str(req, "dest_id");
		String type = str(req, "product_type");
		LocalDate from = date(str(req, "start_date"));
		LocalDate to = date(str(req, "end_date"));
		List<JsonObject> hits = new ArrayList<>();
		for (JsonElement e : data().getAsJsonArray("routes")) {
			JsonObject r = e.getAsJsonObject();
			if (!type.isEmpty() && !type.equals(r.get("product_type").getAsString())) {
				continue;
			}
			String pro = r.get("proType").getAsString();
			if ("CTY".equals(flag) && !"LY".equals(pro) || flag.contains("ST") && !"ST".equals(pro)) {
				continue;
			}
			if (!name.isEmpty() && !r.get("route_name").getAsString().contains(name)
					&& !r.get("dest_name").getAsString().contains(name)) {
				continue;
			}
			if (!dest.isEmpty() && !dest.equals(r.get("dest_id").getAsString())) {
				continue;
			}
			if (!inRange(str(req, "online_price_area"), r.get("online_price").getAsDouble())
					|| !inRange(str(req, "total_jny_days"), r.get("jny_days").getAsDouble())) {
				continue;
			}
			if (from != null || to != null) {
				boolean any = false;
				for (JsonElement t : r.getAsJsonArray("teams")) {
					LocalDate d = LocalDate.now().plusDays(t.getAsJsonObject().get("in_days").getAsInt());
					any |= (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
				}
				if (!any) {
					continue;
				}
			}
			hits.add(r);
		}
		String by = str(req, "order_type_name");
		Comparator<JsonObject> c = "2".equals(by) ? Comparator.comparingDouble(r -> r.get("online_price").getAsDouble())
				: "5".equals(by) ? Comparator.comparingInt(r -> r.get("sales").getAsInt())
						: Comparator.comparingInt(r -> r.get("rank").getAsInt());
		hits.sort("asc".equals(str(req, "order_type")) ? c : c.reversed());
		int page = Math.max(1, (int) num(str(req, "currentPage")));
		int size = num(str(req, "maxNum")) > 0 ? (int) num(str(req, "maxNum")) : PAGE;
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
			JsonObject r = hits.get(i);
			JsonObject o = new JsonObject();
			o.addProperty("route_id", r.get("route_id").getAsString());
			o.addProperty("route_name", r.get("route_name").getAsString());
			o.addProperty("route_type", r.get("route_type").getAsInt());
			o.addProperty("proType", r.get("proType").getAsString());
			o.addProperty("pic_path", "/pic/" + r.get("route_id").getAsString() + ".jpg");
			o.addProperty("online_price", r.get("online_price").getAsString());
			o.addProperty("is_affirm", r.get("is_affirm").getAsInt());
			out.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("routeInfos", out);
		return o;
	}

	/**
	 * A group-tour order: the team must have room for its tourists; the price is each tourist's
	 * team price less the coupons' amounts; a known recommender code moves the order to its agent.
	 */
	private static JsonObject createOrder(JsonObject req) throws Exception {
		JsonObject reply = new JsonObject();
		JsonObject r = route(str(req, "routeId"));
		JsonObject team = null;
		for (JsonElement t : r == null ? new JsonArray() : r.getAsJsonArray("teams")) {
			if (t.getAsJsonObject().get("team_id").getAsString().equals(str(req, "teamId"))) {
				team = team(r, t.getAsJsonObject());
			}
		}
		JsonArray tourists = req.has("tourists") ? req.getAsJsonArray("tourists") : new JsonArray();
		if (team == null || tourists.size() == 0 || tourists.size() > team.get("leftNum").getAsInt()) {
			return reply;
		}
		double price = 0;
		for (JsonElement t : tourists) {
			String id = str(t.getAsJsonObject(), "priceId");
			price += "child".equals(id) ? team.get("child_price").getAsDouble()
					: "adult".equals(id) ? team.get("online_price").getAsDouble() : num(str(t.getAsJsonObject(), "price"));
		}
		if (req.has("coupons")) {
			for (JsonElement c : req.getAsJsonArray("coupons")) {
				price -= num(str(c.getAsJsonObject(), "useMoney"));
			}
		}
		JsonObject order = req.deepCopy();
		String id = String.valueOf(nextOrder++);
		order.addProperty("orderId", id);
		order.addProperty("price", Math.max(0, price));
		orders.add(order);
		reply.addProperty("commonOrderId", id);
		reply.addProperty("isChangeAgentSucess", recommender(str(req, "verificationCode")) != null ? "1" : "0");
		return reply;
	}
}
