// Part of the stand-in backend: free-walker packages. Packages, their start dates (days from today),
// traffic groups, hotels, tours and add-ons come from data/freewalker.json. Each reply is built from
// the package the request names; orders are stored at the total the app booked.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class FreeWalker {
	/** The free-walker orders received, newest last (the request plus orderId and computed price). */
	static final List<JsonObject> orders = new CopyOnWriteArrayList<>();
	private static int nextOrder = 36000001;

	static void register() throws Exception {
		Backend.page(Home.V1 + "free_walker_detail_url.do", req -> {
			JsonObject p = pack(Tours.str(req, "product_id"));
			return p == null ? "" : detail(p, Tours.str(req, "start_date"));
		});
		Backend.page(Home.V1 + "free_walker_detail_for_traffic_url.do", req -> traffic(pack(Tours.str(req, "product_id")), null));
		Backend.page(Home.V1 + "free_walker_detail_for_hotel_url.do", req -> hotels(pack(Tours.str(req, "product_id")), null));
		Backend.page(Home.V1 + "free_walker_detail_for_hotel_order_url.do", req -> hotels(pack(Tours.str(req, "product_id")), null));
		Backend.page(Home.V1 + "free_walker_detail_for_tour_url.do", req -> extras(pack(Tours.str(req, "product_id")), "tours"));
		Backend.page(Home.V1 + "free_walker_detail_for_attch_url.do", req -> extras(pack(Tours.str(req, "product_id")), "attach"));
		Backend.page(Home.V1 + "free_walker_order_infor_request_url.do", req -> {
			JsonObject p = pack(Tours.str(req, "product_id"));
			if (p == null) {
				return "";
			}
			JsonObject o = new JsonObject();
			o.addProperty("product_id", p.get("product_id").getAsString());
			o.addProperty("is_recommen", "1");
			o.addProperty("start_date", Tours.str(req, "start_date"));
			o.add("trafficYX", traffic(p, "1"));
			o.add("trafficCZ", traffic(p, null));
			o.add("trafficLowest", cheapest(traffic(p, null), "adult_price"));
			o.addProperty("trafficNum", p.getAsJsonArray("traffic").size());
			o.add("hotelListYX", hotels(p, "1"));
			o.add("hotelListCZ", hotels(p, null));
			o.add("hotelListLowest", cheapest(hotels(p, null), "adult_price"));
			o.addProperty("hotelListNum", p.getAsJsonArray("hotels").size());
			o.add("detailForTour", attached(p, "tours", Tours.str(req, "start_date")));
			o.add("detailForAttach", attached(p, "attach", Tours.str(req, "start_date")));
			return o;
		});
		Backend.page(Home.V1 + "freewalker_create_order_rul.do", FreeWalker::createOrder);
	}

	static JsonObject pack(String id) throws Exception {
		for (JsonElement e : Backend.json("freewalker.json").getAsJsonObject().getAsJsonArray("packages")) {
			if (e.getAsJsonObject().get("product_id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject date(JsonObject d) {
		JsonObject o = new JsonObject();
		LocalDate day = LocalDate.now().plusDays(d.get("in_days").getAsInt());
		o.addProperty("start_date", day.toString());
		o.addProperty("start_date_week", String.valueOf(day.getDayOfWeek().getValue()));
		o.addProperty("adult_base_price", d.get("adult").getAsString());
		o.addProperty("child_base_price", d.get("child").getAsString());
		o.addProperty("surflow", d.get("surflow").getAsString());
		o.addProperty("occupy_mode", "1");
		o.addProperty("min_trip_num", "1");
		o.addProperty("signEnd_date", day.minusDays(3).toString());
		return o;
	}

	private static JsonObject detail(JsonObject p, String start) {
		JsonObject o = new JsonObject();
		for (String k : new String[] { "product_id", "product_name", "product_type", "from_city", "total_jny_days", "min_trip_num",
				"price_include", "price_no_include", "join_note", "visa_req_material", "good_recommend", "features_description" }) {
			o.add(k, p.get(k));
		}
		JsonArray dates = new JsonArray();
		for (JsonElement d : p.getAsJsonArray("dates")) {
			dates.add(date(d.getAsJsonObject()));
		}
		JsonObject first = dates.get(0).getAsJsonObject();
		o.addProperty("start_date", start == null || start.isEmpty() ? first.get("start_date").getAsString() : start);
		o.add("adult_base_price", first.get("adult_base_price"));
		o.add("child_base_price", first.get("child_base_price"));
		o.add("online_price", first.get("adult_base_price"));
		o.addProperty("pic_path", "/pic/" + p.get("product_id").getAsString() + ".jpg");
		o.addProperty("tourSize", p.getAsJsonArray("tours").size());
		o.addProperty("attachSize", p.getAsJsonArray("attach").size());
		o.add("dateList", dates);
		JsonArray trips = new JsonArray();
		int day = 1;
		for (JsonElement t : p.getAsJsonArray("trips")) {
			JsonObject trip = t.getAsJsonObject().deepCopy();
			trip.addProperty("day_no", String.valueOf(day++));
			trip.addProperty("route_id", p.get("product_id").getAsString());
			trips.add(trip);
		}
		o.add("tripList", trips);
		// one destination a city with hotels, as long as its hotels' stay
		JsonArray dests = new JsonArray();
		java.util.Set<String> cities = new java.util.HashSet<>();
		for (JsonElement e : p.getAsJsonArray("hotels")) {
			JsonObject h = e.getAsJsonObject();
			if (cities.add(h.get("to_city").getAsString())) {
				JsonObject d = new JsonObject();
				d.addProperty("product_id", p.get("product_id").getAsString());
				d.add("from_city", p.get("from_city"));
				d.add("to_city", h.get("to_city_name"));
				d.add("to_city_id", h.get("to_city"));
				d.addProperty("jny_days", h.get("nights").getAsString());
				d.addProperty("flag", "1");
				dests.add(d);
			}
		}
		o.add("destList", dests);
		return o;
	}

	/** The traffic groups of a package (only the recommended ones when recommend is "1"). */
	private static JsonArray traffic(JsonObject p, String recommend) {
		JsonArray out = new JsonArray();
		if (p == null) {
			return out;
		}
		for (JsonElement e : p.getAsJsonArray("traffic")) {
			JsonObject g = e.getAsJsonObject();
			if (recommend != null && !recommend.equals(g.get("recommend").getAsString())) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.addProperty("product_id", p.get("product_id").getAsString());
			o.addProperty("traffic_group_id", g.get("id").getAsString());
			o.addProperty("traffic_group_name", g.get("name").getAsString());
			o.addProperty("adult_price", g.get("adult").getAsString());
			o.addProperty("child_price", g.get("child").getAsString());
			o.addProperty("min_adult_price", g.get("adult").getAsString());
			o.addProperty("min_child_price", g.get("child").getAsString());
			o.addProperty("adult_cost", g.get("adult").getAsString());
			o.addProperty("child_cost", g.get("child").getAsString());
			o.addProperty("is_recommend", g.get("recommend").getAsString());
			o.addProperty("orderSelected", g.get("recommend").getAsString());
			JsonArray lines = new JsonArray();
			int n = 0;
			for (JsonElement l : g.getAsJsonArray("lines")) {
				JsonArray a = l.getAsJsonArray();
				JsonObject line = new JsonObject();
				String day = LocalDate.now().plusDays(14 + a.get(5).getAsInt()).toString();
				line.addProperty("traffic_line_id", g.get("id").getAsString() + "-" + (++n));
				line.addProperty("traffic_group_id", g.get("id").getAsString());
				line.addProperty("product_id", p.get("product_id").getAsString());
				line.addProperty("flight_num", a.get(0).getAsString());
				line.addProperty("airline_company", a.get(0).getAsString().substring(0, 2));
				line.addProperty("airline_company_name", a.get(0).getAsString().substring(0, 2));
				line.addProperty("from_city", a.get(1).getAsString());
				line.addProperty("to_city", a.get(2).getAsString());
				line.addProperty("from_city_name", a.get(1).getAsString());
				line.addProperty("to_city_name", a.get(2).getAsString());
				line.addProperty("start_time", a.get(3).getAsString());
				line.addProperty("end_time", a.get(4).getAsString());
				line.addProperty("start_date", day);
				line.addProperty("arriv_date", day);
				line.addProperty("offset_day", a.get(5).getAsString());
				line.addProperty("traffic_tool_type", "1");
				line.addProperty("type", n == 1 ? "1" : "2");
				line.addProperty("seat_type", "Y");
				line.addProperty("seat_type_name", "经济舱");
				lines.add(line);
			}
			o.add("trafficLineList", lines);
			out.add(o);
		}
		return out;
	}

	private static JsonArray hotels(JsonObject p, String recommend) {
		JsonArray out = new JsonArray();
		if (p == null) {
			return out;
		}
		for (JsonElement e : p.getAsJsonArray("hotels")) {
			JsonObject h = e.getAsJsonObject();
			if (recommend != null && !recommend.equals(h.get("recommend").getAsString())) {
				continue;
			}
			JsonObject o = new JsonObject();
			for (String k : new String[] { "hotel_id", "hotel_name", "star_level", "star_level_name", "to_city", "to_city_name",
					"house_type", "house_type_name" }) {
				o.add(k, h.get(k));
			}
			o.addProperty("hotel_code", h.get("hotel_id").getAsString());
			o.add("from_city", p.get("from_city")); // the choose screen groups hotels by it
			o.add("from_city_name", p.get("from_city"));
			o.addProperty("product_id", p.get("product_id").getAsString());
			o.addProperty("is_recommend", h.get("recommend").getAsString());
			o.addProperty("orderSelected", h.get("recommend").getAsString());
			o.addProperty("adult_price", h.get("adult").getAsString());
			o.addProperty("adult_cost", h.get("adult").getAsString());
			o.addProperty("min_adult_price", h.get("adult").getAsString());
			o.addProperty("child_price", h.get("child").getAsString());
			o.addProperty("child_cost", h.get("child").getAsString());
			o.addProperty("min_child_price", h.get("child").getAsString());
			o.addProperty("extra_bed_price", h.get("bed").getAsString());
			o.addProperty("extra_bed_cost", h.get("bed").getAsString());
			o.addProperty("minRoomNum", "1");
			o.addProperty("maxRoomNum", "5");
			o.addProperty("minAddBedNum", "0");
			o.addProperty("maxAddBedNum", "2");
			o.addProperty("orderRoomNum", "1");
			o.addProperty("orderAddBedNum", "0");
			o.addProperty("is_add_bed", "1");
			o.addProperty("max_num", "2");
			LocalDate in = LocalDate.now().plusDays(14);
			o.addProperty("check_in_date", in.toString());
			o.addProperty("check_out_date", in.plusDays(h.get("nights").getAsInt()).toString());
			o.addProperty("introduction", h.get("hotel_name").getAsString());
			o.add("hotelAttachList", new JsonArray());
			out.add(o);
		}
		return out;
	}

	private static JsonArray cheapest(JsonArray list, String key) {
		JsonArray out = new JsonArray();
		JsonElement best = null;
		for (JsonElement e : list) {
			if (best == null || Tours.num(e.getAsJsonObject().get(key).getAsString()) < Tours.num(best.getAsJsonObject().get(key).getAsString())) {
				best = e;
			}
		}
		if (best != null) {
			out.add(best);
		}
		return out;
	}

	private static JsonArray extras(JsonObject p, String kind) {
		JsonArray out = new JsonArray();
		if (p == null) {
			return out;
		}
		for (JsonElement e : p.getAsJsonArray(kind)) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			o.addProperty("product_id", p.get("product_id").getAsString());
			o.addProperty("price", o.get("price").getAsString());
			o.addProperty("orderSelected", "0");
			o.addProperty("orderNum", "0");
			o.addProperty("is_recommend", "1");
			o.addProperty("is_present", "0");
			o.addProperty("booking_note", "出行前一天预订");
			o.addProperty("pic_url", "/pic/" + o.get("attach_product_id").getAsString() + ".jpg");
			out.add(o);
		}
		return out;
	}

	private static JsonArray attached(JsonObject p, String kind, String start) {
		JsonArray out = new JsonArray();
		for (JsonElement e : p.getAsJsonArray(kind)) {
			JsonObject a = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.add("attach_product_id", a.get("attach_product_id"));
			o.add("attach_product_name", a.get("attach_product_name"));
			o.addProperty("product_id", p.get("product_id").getAsString());
			o.addProperty("price", a.get("price").getAsString());
			o.addProperty("orderNum", "0");
			o.addProperty("total_money", "0");
			o.addProperty("use_date", start);
			o.addProperty("start_date", start);
			o.addProperty("is_present", "0");
			o.add("type", a.get("attach_product_type"));
			o.add("from_city", a.get("city"));
			o.add("to_city", a.get("city"));
			out.add(o);
		}
		return out;
	}

	/**
	 * A free-walker order: the start date must be one of the package's dates with room for the
	 * adults and children; the price is the total the app booked.
	 */
	private static JsonObject createOrder(JsonObject req) throws Exception {
		JsonObject reply = new JsonObject();
		JsonObject p = pack(Tours.str(req, "productId"));
		int adults = (int) Tours.num(Tours.str(req, "adultNum"));
		int children = (int) Tours.num(Tours.str(req, "childNum"));
		JsonObject date = null;
		if (p != null) {
			for (JsonElement d : p.getAsJsonArray("dates")) {
				if (date(d.getAsJsonObject()).get("start_date").getAsString().equals(Tours.str(req, "startDate"))) {
					date = d.getAsJsonObject();
				}
			}
		}
		if (date == null || adults < 1 || adults + children > date.get("surflow").getAsInt()) {
			reply.addProperty("commonStatus", "1");
			reply.addProperty("reason", "1");
			return reply;
		}
		// The amount is the total the app booked (totalPrice: its chosen traffic, hotels and add-ons as
		// its order screens priced them), which it then charges.
		double price = Tours.num(Tours.str(req, "totalPrice"));
		JsonObject order = req.deepCopy();
		String id = String.valueOf(nextOrder++);
		order.addProperty("orderId", id);
		order.addProperty("price", price);
		orders.add(order);
		reply.addProperty("commonStatus", "0");
		reply.addProperty("reason", "2");
		reply.addProperty("commonOrderId", id);
		reply.addProperty("selfTravelOrderId", id);
		return reply;
	}
}
