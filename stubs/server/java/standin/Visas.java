// Part of the stand-in backend: the visa service (continents, countries and their visa products,
// visa details, tips, orders and their detail). Products come from data/visas.json; orders are kept
// in memory, starting with the ones the data file holds.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Visas {
	/** The stored visa orders, as the create request sent them plus order_id, login_id, add_date. */
	public static final List<JsonObject> orders = new CopyOnWriteArrayList<>();
	private static final AtomicInteger nextOrder = new AtomicInteger(900100);

	static void register() throws Exception {
		for (JsonElement o : data().getAsJsonArray("orders")) {
			orders.add(o.getAsJsonObject());
		}
		Backend.page(Home.V1 + "visa_tuijian_country_list_url.do", req -> countries(null, true, "", ""));
		Backend.page(Home.V1 + "visa_country_list_url.do", req -> countries(str(req, "continentId"), false,
				str(req, "startIndex"), str(req, "num")));
		Backend.page(Home.V1 + "continet_list_url.do", req -> {
			JsonObject r = new JsonObject();
			r.add("continentList", data().get("continents"));
			return r;
		});
		Backend.page(Home.V1 + "country_visa_url.do", req -> {
			String country = str(req, "country_id");
			JsonArray products = new JsonArray();
			JsonArray areas = new JsonArray();
			for (JsonElement e : data().getAsJsonArray("visas")) {
				JsonObject v = e.getAsJsonObject();
				if (!v.get("country_id").getAsString().equals(country)) {
					continue;
				}
				JsonObject area = area(v.get("area_id").getAsString());
				if (!areas.contains(area)) {
					areas.add(area);
				}
				JsonObject p = new JsonObject();
				p.add("visaId", v.get("visa_id"));
				p.add("visaTypeName", v.get("visa_type_name"));
				p.add("price", v.get("sell_price"));
				p.add("canOrder", v.get("canOrder"));
				p.add("days", v.get("days"));
				p.add("youxiaodate", v.get("youxiaodate"));
				p.add("zuiduodate", v.get("zuiduodate"));
				p.add("fanwei", v.get("fanwei"));
				p.add("picPath", v.get("picPath"));
				p.add("countryId", v.get("country_id"));
				p.addProperty("countryName", country(country).get("cname").getAsString());
				p.add("areaId", area.get("areaId"));
				p.add("areaName", area.get("areaName"));
				products.add(p);
			}
			JsonObject r = new JsonObject();
			r.add("areaInfos", areas);
			r.add("visaProductInfos", products);
			return r;
		});
		Backend.page(Home.V1 + "visa_detail_url.do", req -> {
			JsonObject r = new JsonObject();
			JsonObject v = visa(str(req, "visaId"));
			if (v != null) {
				r.add("visaDetail", detail(v));
			}
			return r;
		});
		Backend.page(Home.V1 + "visa_create_order_url.do", req -> {
			JsonObject info = req.getAsJsonObject("orderInfo");
			JsonArray tourists = req.getAsJsonArray("touristInfo");
			JsonObject v = info == null ? null : visa(str(info, "visaId"));
			JsonObject r = new JsonObject();
			if (v == null || tourists == null || tourists.size() == 0 || !"0".equals(v.get("canOrder").getAsString())) {
				r.addProperty("message", "下单失败");
				return r;
			}
			JsonObject order = new JsonObject();
			order.addProperty("order_id", "QZ" + nextOrder.incrementAndGet());
			order.addProperty("login_id", str(info, "loginId"));
			order.add("visa_id", v.get("visa_id"));
			order.addProperty("user_name", str(info, "userName"));
			order.addProperty("tel", str(info, "tel"));
			order.addProperty("add_date", java.time.LocalDate.now().toString());
			order.add("tourists", tourists);
			orders.add(order);
			int sum = Integer.parseInt(v.get("sell_price").getAsString()) * tourists.size();
			r.add("orderId", order.get("order_id"));
			r.addProperty("sellSum", String.valueOf(sum));
			r.addProperty("personCount", String.valueOf(tourists.size()));
			r.add("visaTypeName", v.get("visa_type_name"));
			r.add("channelSource", info.get("channelSource"));
			return r;
		});
		Backend.page(Home.V1 + "visa_order_detail_url.do", req -> {
			JsonObject r = new JsonObject();
			String id = str(req, "orderId");
			for (JsonObject order : orders) {
				if (!order.get("order_id").getAsString().equals(id)) {
					continue;
				}
				JsonObject v = visa(order.get("visa_id").getAsString());
				JsonArray tourists = order.getAsJsonArray("tourists");
				JsonObject d = new JsonObject();
				for (String k : new String[] { "order_id", "login_id", "visa_id", "user_name", "tel", "add_date" }) {
					d.add(k, order.get(k));
				}
				d.addProperty("person_count", String.valueOf(tourists.size()));
				d.addProperty("sell_sum", String.valueOf(Integer.parseInt(v.get("sell_price").getAsString()) * tourists.size()));
				d.addProperty("order_type", "QZ");
				JsonArray ts = new JsonArray();
				for (JsonElement t : tourists) {
					JsonObject to = t.getAsJsonObject();
					JsonObject o = new JsonObject();
					o.add("order_id", order.get("order_id"));
					o.add("visa_id", order.get("visa_id"));
					o.addProperty("custom_name", str(to, "customName"));
					o.addProperty("sex", str(to, "sex"));
					o.addProperty("birth_date", str(to, "birthDate"));
					o.addProperty("passport", str(to, "passport"));
					o.addProperty("maxvalid_date", str(to, "maxvalidDate"));
					o.addProperty("pass_reg_city", str(to, "passRegCity"));
					o.addProperty("mobile", str(to, "mobile"));
					ts.add(o);
				}
				r.add("visaOrderDetail", d);
				r.add("visaOrderTourists", ts);
				r.add("visaOrderProductInfo", detail(v));
			}
			return r;
		});
		for (String tip : new String[] { "visa_xz_url", "visa_liucheng_url", "visa_changshi_url" }) {
			Backend.page(Home.V1 + tip + ".do", req -> {
				JsonObject r = new JsonObject();
				r.add("content", data().getAsJsonObject("tips").get(tip));
				return r;
			});
		}
	}

	private static JsonObject data() throws Exception {
		return Backend.json("visas.json").getAsJsonObject();
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	/** The countries of a continent ("" for all), or the recommended ones, from startIndex, num of them. */
	private static JsonObject countries(String continent, boolean recommended, String startIndex, String num)
			throws Exception {
		JsonArray list = new JsonArray();
		for (JsonElement e : data().getAsJsonArray("countries")) {
			JsonObject c = e.getAsJsonObject();
			if (recommended ? !c.get("recommend").getAsBoolean()
					: !continent.isEmpty() && !continent.equals(c.get("continent_id").getAsString())) {
				continue;
			}
			JsonObject o = new JsonObject();
			for (String k : new String[] { "continent_id", "country_id", "cname", "picPath" }) {
				o.add(k, c.get(k));
			}
			Integer min = null;
			for (JsonElement v : data().getAsJsonArray("visas")) {
				if (v.getAsJsonObject().get("country_id").equals(c.get("country_id"))) {
					int p = Integer.parseInt(v.getAsJsonObject().get("sell_price").getAsString());
					min = min == null ? p : Math.min(min, p);
				}
			}
			o.addProperty("min_sell_price", min == null ? "" : String.valueOf(min));
			list.add(o);
		}
		int from = startIndex.isEmpty() ? 0 : Integer.parseInt(startIndex);
		int count = num.isEmpty() ? list.size() : Integer.parseInt(num);
		JsonArray page = new JsonArray();
		for (int i = from; i < list.size() && i < from + count; i++) {
			page.add(list.get(i));
		}
		JsonObject r = new JsonObject();
		r.add("countryList", page);
		return r;
	}

	private static JsonObject country(String id) throws Exception {
		for (JsonElement e : data().getAsJsonArray("countries")) {
			if (e.getAsJsonObject().get("country_id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject area(String id) throws Exception {
		for (JsonElement e : data().getAsJsonArray("areas")) {
			if (e.getAsJsonObject().get("areaId").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject visa(String id) throws Exception {
		for (JsonElement e : data().getAsJsonArray("visas")) {
			if (e.getAsJsonObject().get("visa_id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A visa product with its country and area names, as visaDetail / visaOrderProductInfo. */
	private static JsonObject detail(JsonObject v) throws Exception {
		JsonObject d = v.deepCopy();
		d.add("country_name", country(v.get("country_id").getAsString()).get("cname"));
		d.add("area_name", area(v.get("area_id").getAsString()).get("areaName"));
		d.add("min_sell_price", v.get("sell_price"));
		return d;
	}
}
