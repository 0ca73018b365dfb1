// Part of the stand-in backend: hotels (cities, the hotel list by city and dates with paging, sort and
// price and star filters, a hotel's detail with its rooms priced per night, orders). Hotels, rooms and
// prices come from data/hotels.json; a room's nightly price is its price plus its weekend extra on
// Friday and Saturday nights. Orders live in memory and take rooms off the stock of their nights.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class Hotels {
	/** The orders received (the request with its commonOrderId), newest last. */
	static final List<JsonObject> orders = new CopyOnWriteArrayList<>();

	static void register() throws Exception {
		Backend.page(Home.V1 + "hotel_city_for_servcie.do", req -> data().get("cities"));
		Backend.page(Home.V1 + "hotel_list_url.do", Hotels::list);
		Backend.page(Home.V1 + "hotel_detail_url.do", Hotels::detail);
		Backend.page(Home.V1 + "hotel_detail_rooms_url.do", Hotels::detail);
		Backend.page(Home.V1 + "hotel_create_order_rul.do", Hotels::order);
	}

	static JsonObject data() throws Exception {
		return Backend.json("hotels.json").getAsJsonObject();
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	/** The nights from start_date up to end_date; empty when the dates are missing or out of order. */
	static List<LocalDate> nights(JsonObject req) {
		List<LocalDate> nights = new ArrayList<>();
		try {
			LocalDate end = LocalDate.parse(str(req, "end_date"));
			for (LocalDate d = LocalDate.parse(str(req, "start_date")); d.isBefore(end); d = d.plusDays(1)) {
				nights.add(d);
			}
		} catch (Exception e) {
			nights.clear();
		}
		return nights;
	}

	static long price(JsonObject room, LocalDate night) {
		DayOfWeek day = night.getDayOfWeek();
		boolean weekend = day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY;
		return room.get("price").getAsLong() + (weekend ? room.get("weekend").getAsLong() : 0);
	}

	/** The room's average nightly price over the stay, rounded. */
	private static long average(JsonObject room, List<LocalDate> nights) {
		long sum = 0;
		for (LocalDate n : nights) {
			sum += price(room, n);
		}
		return Math.round((double) sum / nights.size());
	}

	/** The rooms of this type still free on every night of the stay. */
	private static long free(JsonObject hotel, JsonObject room, List<LocalDate> nights) {
		long least = room.get("stock").getAsLong();
		for (LocalDate n : nights) {
			long taken = 0;
			for (JsonObject o : orders) {
				if (str(o, "hotel_id").equals(str(hotel, "id")) && str(o, "room_type_id").equals(str(room, "id"))
						&& nights(o).contains(n)) {
					taken += Long.parseLong(str(o, "room_num"));
				}
			}
			least = Math.min(least, room.get("stock").getAsLong() - taken);
		}
		return least;
	}

	static JsonObject hotel(String id) throws Exception {
		for (JsonElement e : data().getAsJsonArray("hotels")) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static long minPrice(JsonObject hotel, List<LocalDate> nights) {
		long min = Long.MAX_VALUE;
		for (JsonElement r : hotel.getAsJsonArray("rooms")) {
			min = Math.min(min, average(r.getAsJsonObject(), nights));
		}
		return min;
	}

	/** "x" or "" is no limit; otherwise the hotel's star level must equal it. */
	private static boolean starMatches(String wanted, JsonObject hotel) {
		return wanted.isEmpty() || "x".equals(wanted) || wanted.equals(str(hotel, "star"));
	}

	/** "" is no limit; "a-b" is a to b; a single number is that or more (the top band). */
	private static boolean priceMatches(String range, long price) {
		if (range.isEmpty()) {
			return true;
		}
		String[] ab = range.split("-");
		long low = Long.parseLong(ab[0].trim());
		return price >= low && (ab.length < 2 || price <= Long.parseLong(ab[1].trim()));
	}

	/**
	 * The hotels of the city (city_id, or city_name when no id is sent) whose name holds hotel_cname,
	 * within the star_level and inner_star_level and price_range, sorted by order_c (1 price, 2 mark
	 * level, 3 star level) in order_s, page page_no of per_page_num.
	 */
	private static Object list(JsonObject req) throws Exception {
		List<LocalDate> nights = nights(req);
		JsonObject r = new JsonObject();
		JsonArray page = new JsonArray();
		r.add("hotelList", page);
		if (nights.isEmpty()) {
			return r;
		}
		String cityId = str(req, "city_id");
		if (cityId.isEmpty()) {
			cityId = cityCode(str(req, "city_name"));
		}
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : data().getAsJsonArray("hotels")) {
			JsonObject h = e.getAsJsonObject();
			if (str(h, "city").equals(cityId) && str(h, "name").contains(str(req, "hotel_cname"))
					&& starMatches(str(req, "star_level"), h) && starMatches(str(req, "inner_star_level"), h)
					&& priceMatches(str(req, "price_range"), minPrice(h, nights))) {
				found.add(h);
			}
		}
		Comparator<JsonObject> by;
		switch (str(req, "order_c")) {
		case "1":
			by = Comparator.comparingLong(h -> minPrice(h, nights));
			break;
		case "3":
			by = Comparator.comparing(h -> str(h, "star"));
			break;
		default:
			by = Comparator.comparingInt(h -> h.get("mark").getAsInt());
		}
		found.sort("desc".equals(str(req, "order_s")) ? by.reversed() : by);
		int perPage = str(req, "per_page_num").isEmpty() ? 10 : Integer.parseInt(str(req, "per_page_num"));
		int pageNo = str(req, "page_no").isEmpty() ? 1 : Integer.parseInt(str(req, "page_no"));
		for (int i = (pageNo - 1) * perPage; i < Math.min(found.size(), pageNo * perPage); i++) {
			JsonObject h = found.get(i);
			JsonObject o = new JsonObject();
			o.addProperty("hotel_id", str(h, "id"));
			o.addProperty("hotel_cname", str(h, "name"));
			o.addProperty("city_id", str(h, "city"));
			o.addProperty("address", str(h, "address"));
			o.addProperty("min_price", String.valueOf(minPrice(h, nights)));
			o.addProperty("sale_min_price", String.valueOf(minPrice(h, nights)));
			o.addProperty("star_level", str(h, "star"));
			o.addProperty("mark_level", h.get("mark").getAsInt());
			o.addProperty("page_now", pageNo);
			o.addProperty("room_num", h.getAsJsonArray("rooms").size());
			o.addProperty("user_max", 2);
			o.addProperty("pic_name", str(h, "pic").split("@")[0]);
			page.add(o);
		}
		return r;
	}

	private static String cityCode(String name) throws Exception {
		for (java.util.Map.Entry<String, JsonElement> letter : data().getAsJsonObject("cities").entrySet()) {
			for (JsonElement c : letter.getValue().getAsJsonArray()) {
				String[] f = c.getAsString().split(":");
				if (f[0].equals(name)) {
					return f[1];
				}
			}
		}
		return "";
	}

	private static JsonArray names(JsonObject hotel, String key) {
		JsonArray a = new JsonArray();
		if (hotel.has(key)) {
			for (JsonElement n : hotel.getAsJsonArray(key)) {
				JsonObject o = new JsonObject();
				if (n.isJsonArray()) {
					o.addProperty("name", n.getAsJsonArray().get(0).getAsString());
					o.addProperty("to_shop", n.getAsJsonArray().get(1).getAsString());
				} else {
					o.addProperty("name", n.getAsString());
				}
				a.add(o);
			}
		}
		return a;
	}

	/** The hotel hotel_id with its rooms priced for each night from start_date to end_date. */
	private static Object detail(JsonObject req) throws Exception {
		JsonObject d = data();
		JsonObject r = new JsonObject();
		JsonArray arr = new JsonArray();
		r.add("hotelVoArr", arr);
		JsonObject h = hotel(str(req, "hotel_id"));
		List<LocalDate> nights = nights(req);
		if (h == null || nights.isEmpty()) {
			return r;
		}
		JsonObject o = new JsonObject();
		o.addProperty("hotel_id", str(h, "id"));
		o.addProperty("hotel_cname", str(h, "name"));
		o.addProperty("cityName", cityName(str(h, "city")));
		o.addProperty("city_id", str(h, "city"));
		o.addProperty("address", str(h, "address"));
		o.addProperty("comment_", str(h, "intro"));
		o.addProperty("start_date", str(req, "start_date"));
		o.addProperty("end_date", str(req, "end_date"));
		o.addProperty("mark_level", str(h, "mark"));
		o.addProperty("star_level", str(h, "star"));
		o.addProperty("pic_name", str(h, "pic"));
		o.addProperty("room_num", String.valueOf(h.getAsJsonArray("rooms").size()));
		o.addProperty("supply_id", str(h, "supply"));
		o.addProperty("user_max", "2");
		o.add("lieList", names(h, "lie"));
		o.add("refeList", names(h, "refe"));
		o.add("serviceList", names(h, "services"));
		o.add("placeList", names(h, "places"));
		JsonArray rooms = new JsonArray();
		for (JsonElement e : h.getAsJsonArray("rooms")) {
			JsonObject room = e.getAsJsonObject();
			JsonObject ro = new JsonObject();
			ro.addProperty("room_type_id", str(room, "id"));
			ro.addProperty("room_name", str(room, "name"));
			ro.addProperty("hotel_id", str(h, "id"));
			ro.addProperty("avg_price", String.valueOf(average(room, nights)));
			ro.addProperty("sale_avg_price", String.valueOf(average(room, nights)));
			ro.addProperty("tranbreakfast", str(room, "breakfast"));
			ro.addProperty("tran_breakfast_type", str(room, "breakfast").isEmpty() ? "0" : "1");
			ro.addProperty("flow_flag", String.valueOf(free(h, room, nights)));
			JsonArray days = new JsonArray();
			for (LocalDate n : nights) {
				JsonObject day = new JsonObject();
				day.addProperty("detail_date", n.toString());
				day.addProperty("sale_price", String.valueOf(price(room, n)));
				day.addProperty("totalweek", String.valueOf(n.getDayOfWeek().getValue() % 7));
				day.addProperty("tranbreakfast", str(room, "breakfast"));
				days.add(day);
			}
			ro.add("roomLs", days);
			rooms.add(ro);
		}
		o.add("roomList", rooms);
		arr.add(o);
		r.addProperty("qxgz", str(d, "qxgz"));
		r.addProperty("ydgz", str(d, "ydgz"));
		JsonObject other = new JsonObject();
		other.addProperty("add_price", str(d, "add_price"));
		other.addProperty("add_room_flag", str(d, "add_room_flag"));
		other.add("breakfasePriceVos", d.get("breakfasts"));
		r.add("otherPriceVo", other);
		return r;
	}

	private static String cityName(String code) throws Exception {
		for (java.util.Map.Entry<String, JsonElement> letter : data().getAsJsonObject("cities").entrySet()) {
			for (JsonElement c : letter.getValue().getAsJsonArray()) {
				String[] f = c.getAsString().split(":");
				if (f[1].equals(code)) {
					return f[0];
				}
			}
		}
		return "";
	}

	/**
	 * Stores the order when a member sends it for an existing room type with guests and a contact:
	 * reason "0" when fewer rooms than room_num are free on some night, "1" when the order is
	 * refused.
	 */
	private static synchronized Object order(JsonObject req) throws Exception {
		JsonObject r = new JsonObject();
		JsonObject h = hotel(str(req, "hotel_id"));
		JsonObject room = null;
		if (h != null) {
			for (JsonElement e : h.getAsJsonArray("rooms")) {
				if (str(e.getAsJsonObject(), "id").equals(str(req, "room_type_id"))) {
					room = e.getAsJsonObject();
				}
			}
		}
		List<LocalDate> nights = nights(req);
		int roomNum;
		try {
			roomNum = Integer.parseInt(str(req, "room_num"));
		} catch (NumberFormatException e) {
			roomNum = 0;
		}
		if (str(req, "loginId").isEmpty() || room == null || nights.isEmpty() || roomNum < 1
				|| str(req, "customer_name").isEmpty() || str(req, "link_phone").isEmpty()) {
			r.addProperty("commonStatus", "1");
			r.addProperty("reason", "1");
			return r;
		}
		if (free(h, room, nights) < roomNum) {
			r.addProperty("commonStatus", "1");
			r.addProperty("reason", "0");
			return r;
		}
		String id = "FD" + (20150001 + orders.size());
		JsonObject o = req.deepCopy();
		o.addProperty("commonOrderId", id);
		orders.add(o);
		r.addProperty("commonStatus", "0");
		r.addProperty("commonOrderId", id);
		return r;
	}
}
