// Part of the stand-in backend: scenic tickets and travel products (ticket cities and kinds, ticket
// and product lists that filter and page, details with dated prices, orders). Tickets and products
// come from data/tickets.json; orders are kept in memory.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Tickets {
	/** The stored ticket and product orders: the ticketProductOrderVO sent, plus commonOrderId and kind. */
	public static final List<JsonObject> orders = new CopyOnWriteArrayList<>();
	private static final AtomicInteger nextOrder = new AtomicInteger(700100);
	/** How many days of prices a detail holds, from the requested day on. */
	static final int PRICE_DAYS = 14;

	static void register() {
		Backend.page(Home.V1 + "tourism_ticket_cities_tickettypes.do", req -> {
			StringBuilder xml = new StringBuilder("<plist><dict>");
			String letter = null;
			for (JsonElement e : data().getAsJsonArray("cities")) {
				JsonObject c = e.getAsJsonObject();
				if (!c.get("letter").getAsString().equals(letter)) {
					xml.append(letter == null ? "" : "</array>").append("<key>").append(c.get("letter").getAsString())
							.append("</key><array>");
					letter = c.get("letter").getAsString();
				}
				xml.append("<string>").append(c.get("name").getAsString()).append(':').append(c.get("code").getAsString())
						.append(':').append(c.get("province").getAsString()).append(':')
						.append(c.get("short").getAsString()).append("</string>");
			}
			xml.append(letter == null ? "" : "</array>").append("</dict></plist>");
			JsonObject r = new JsonObject();
			r.addProperty("pinyinXml", xml.toString());
			r.add("ticketTypes", data().get("ticketTypes"));
			return r;
		});
		Backend.page(Home.V1 + "tourism_ticket_list.do", req -> {
			JsonArray found = new JsonArray();
			for (JsonElement e : data().getAsJsonArray("tickets")) {
				JsonObject t = e.getAsJsonObject();
				if (matches(req, "city_id", t.get("city").getAsString()) && matches(req, "type_id", t.get("type").getAsString())
						&& t.get("name").getAsString().contains(str(req, "product_name"))) {
					found.add(item(t, t.get("type").getAsString(), typeName(t.get("type").getAsString())));
				}
			}
			JsonObject r = new JsonObject();
			r.add("ticketList", page(found, req));
			return r;
		});
		Backend.page(Home.V1 + "tourism_ticket_detail.do", req -> detail(find("tickets", str(req, "ticketId")), str(req, "time")));
		Backend.page(Home.V1 + "tourism_products_detail_url.do", req -> detail(find("products", str(req, "ticketId")), str(req, "time")));
		Backend.page(Home.V1 + "tourism_ticket_order_create.do", req -> order(req, "tickets", "PW"));
		Backend.page(Home.V1 + "tourism_products_createorder_url.do", req -> order(req, "products", "SP"));
		Backend.page(Home.V1 + "tourism_products_base_info_url.do", req -> {
			JsonObject r = new JsonObject();
			r.add("productTypes", data().get("productTypes"));
			return r;
		});
		Backend.page(Home.V1 + "tourism_products_query_url.do", req -> {
			JsonArray found = new JsonArray();
			for (JsonElement e : data().getAsJsonArray("products")) {
				JsonObject p = e.getAsJsonObject();
				if (matches(req, "type_id", p.get("type").getAsString())
						&& p.get("name").getAsString().contains(str(req, "product_name"))
						&& inPriceRange(str(req, "price"), Integer.parseInt(p.get("sell_price").getAsString()))) {
					JsonObject o = item(p, p.get("type").getAsString(), productTypeName(p.get("type").getAsString()));
					o.addProperty("iselectric", p.get("iselectric").getAsString());
					found.add(o);
				}
			}
			JsonObject r = new JsonObject();
			r.add("productList", page(found, req));
			return r;
		});
	}

	private static JsonObject data() throws Exception {
		return Backend.json("tickets.json").getAsJsonObject();
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	/** A filter field that is absent or empty matches everything. */
	private static boolean matches(JsonObject req, String field, String value) {
		return str(req, field).isEmpty() || str(req, field).equals(value);
	}

	/** Page page_now (from 1) of ten when ispage is 1; page 0 or less holds nothing. */
	private static JsonArray page(JsonArray all, JsonObject req) {
		if (!"1".equals(str(req, "ispage"))) {
			return all;
		}
		int page = str(req, "page_now").isEmpty() ? 1 : Integer.parseInt(str(req, "page_now"));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * 10; page > 0 && i < all.size() && i < page * 10; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	/** The price ranges the product filter offers: code 0 is 0-100, ..., 5 is 10000 and up; none is all. */
	private static final int[] PRICE_BOUNDS = { 0, 100, 500, 2000, 5000, 10000, Integer.MAX_VALUE };

	private static boolean inPriceRange(String code, int price) {
		if (code.isEmpty()) {
			return true;
		}
		int i = Integer.parseInt(code);
		return price >= PRICE_BOUNDS[i] && price < PRICE_BOUNDS[i + 1];
	}

	private static String typeName(String code) throws Exception {
		for (JsonElement e : data().getAsJsonArray("ticketTypes")) {
			if (e.getAsJsonObject().get("code_id").getAsString().equals(code)) {
				return e.getAsJsonObject().get("code_name").getAsString();
			}
		}
		return "";
	}

	private static String productTypeName(String code) throws Exception {
		for (JsonElement e : data().getAsJsonArray("productTypes")) {
			if (e.getAsJsonObject().get("code_id").getAsString().equals(code)) {
				return e.getAsJsonObject().get("code_name").getAsString();
			}
		}
		return "";
	}

	private static JsonObject item(JsonObject t, String type, String typeName) throws Exception {
		JsonObject o = new JsonObject();
		o.add("id", t.get("id"));
		o.add("name", t.get("name"));
		o.add("short_name", t.get("name"));
		o.add("fixed_name", t.get("name"));
		o.add("place_name", t.get("place_name"));
		o.addProperty("link_pic1", "/images/tickets/" + t.get("id").getAsString() + ".jpg");
		o.add("sell_price", t.get("sell_price"));
		o.add("agent_Price", t.get("sell_price"));
		o.add("desc_price", t.get("sell_price"));
		o.addProperty("code_ticket_type", type);
		o.addProperty("tname", typeName);
		o.add("iselectric", t.get("iselectric"));
		return o;
	}

	private static JsonObject find(String list, String id) throws Exception {
		for (JsonElement e : data().getAsJsonArray(list)) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The detail of a ticket or product with its prices for PRICE_DAYS days from the day asked. */
	private static JsonObject detail(JsonObject t, String time) throws Exception {
		JsonObject r = new JsonObject();
		if (t == null) {
			return r;
		}
		JsonObject info = new JsonObject();
		info.add("id", t.get("id"));
		info.add("name", t.get("name"));
		info.add("place_name", t.get("place_name"));
		info.addProperty("link_pic1", "/images/tickets/" + t.get("id").getAsString() + ".jpg");
		info.add("iselectric", t.get("iselectric"));
		info.addProperty("code_ticket_type", t.has("city") ? t.get("type").getAsString() : "");
		info.addProperty("city_name", t.has("city") ? t.get("city").getAsString() : "");
		info.addProperty("is_date", 1);
		info.addProperty("status", 1);
		r.add("ticketInfo", info);
		r.add("attributeInfos", t.get("attributes"));
		LocalDate from = time.isEmpty() ? LocalDate.now() : LocalDate.parse(time.substring(0, 10));
		JsonArray days = new JsonArray();
		int lowest = Integer.MAX_VALUE;
		for (int d = 0; d < PRICE_DAYS; d++) {
			String date = from.plusDays(d).toString();
			JsonArray prices = new JsonArray();
			int dayLowest = Integer.MAX_VALUE;
			for (JsonElement e : t.getAsJsonArray("prices")) {
				JsonObject p = e.getAsJsonObject().deepCopy();
				String priceId = t.get("id").getAsString() + "-" + p.get("price_type_id").getAsString() + "-" + date;
				p.addProperty("id", priceId);
				p.addProperty("ticketPriceId", priceId);
				p.add("ticket_id", t.get("id"));
				p.addProperty("date", date);
				// the price's own name is its type ("成人票"); the row's name is the ticket's
				p.add("num_product", p.get("name"));
				p.add("name", t.get("name"));
				p.add("agent_price", p.get("sell_price"));
				p.addProperty("isdel", 0);
				p.addProperty("total_count", 100);
				p.addProperty("sell_count", 0);
				prices.add(p);
				dayLowest = Math.min(dayLowest, Integer.parseInt(p.get("sell_price").getAsString()));
			}
			JsonObject day = new JsonObject();
			day.addProperty("date", date);
			day.addProperty("lowestPrice", String.valueOf(dayLowest));
			day.add("priceInfos", prices);
			days.add(day);
			lowest = Math.min(lowest, dayLowest);
		}
		r.add("ticketPriceInfos", days);
		r.addProperty("lowestPrice", String.valueOf(lowest));
		r.addProperty("product_description", t.getAsJsonArray("attributes").get(0).getAsJsonObject().get("description").getAsString());
		return r;
	}

	/** Stores an order whose lines name prices of the ticket it names; answers its commonOrderId. */
	private static JsonObject order(JsonObject req, String list, String kind) throws Exception {
		JsonElement vo = req.get("ticketProductOrderVO");
		JsonObject order = vo == null ? null
				: vo.isJsonPrimitive() ? JsonParser.parseString(vo.getAsString()).getAsJsonObject() : vo.getAsJsonObject();
		JsonObject r = new JsonObject();
		JsonObject t = order == null ? null : find(list, str(order, "ticketId"));
		JsonElement lines = order == null ? null : order.get("ticketProductOrderDetailVO");
		if (lines != null && lines.isJsonPrimitive()) {
			lines = JsonParser.parseString(lines.getAsString());
		}
		if (t == null || lines == null || !lines.isJsonArray() || lines.getAsJsonArray().size() == 0) {
			return r;
		}
		for (JsonElement l : lines.getAsJsonArray()) {
			String priceId = str(l.getAsJsonObject(), "ticketPriceId");
			if (!priceId.startsWith(t.get("id").getAsString() + "-") || Integer.parseInt(str(l.getAsJsonObject(), "ticketNum")) < 1) {
				return r;
			}
		}
		order.addProperty("commonOrderId", kind + nextOrder.incrementAndGet());
		order.addProperty("kind", kind);
		orders.add(order);
		r.add("commonOrderId", order.get("commonOrderId"));
		return r;
	}
}
