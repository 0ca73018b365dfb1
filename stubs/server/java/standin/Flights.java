// Part of the stand-in backend: domestic and international flights (cities, airlines, searches by
// cities and date, cabin prices, refund and change rules, price checks, orders). The flights come
// from data/flights.json; international searches and orders live in memory.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class Flights {
	/** The domestic orders received (the request with its commonOrderId), newest last. */
	static final List<JsonObject> orders = new CopyOnWriteArrayList<>();
	/** The international orders received, newest last. */
	static final List<JsonObject> worldOrders = new CopyOnWriteArrayList<>();
	/** Each international search by its QueryUUID: the FlightSearchVo and the units found per leg. */
	static final Map<String, JsonObject> searches = new ConcurrentHashMap<>();

	static void register() throws Exception {
		Backend.page(Home.V1 + "flight_city_for_servcie.do", req -> data().get("cities"));
		Backend.page(Home.V1 + "get_Airlines_url.do", req -> data().get("airlines"));
		Backend.page(Home.V1 + "flight_city_for_servcie_world.do", req -> {
			JsonObject r = new JsonObject();
			r.add("pinyin", data().get("worldCities"));
			r.add("pinyinCn", data().get("worldCitiesCn"));
			return r;
		});
		Backend.page(Home.V1 + "flight_ticket_list_url.do", Flights::domesticList);
		Backend.page(Home.V1 + "gaiqian_retirement_infor.do", req -> {
			JsonObject rules = data().getAsJsonObject("rules");
			JsonObject bunkRules = data().getAsJsonObject("bunkRules");
			String bunk = str(req, "bunkid");
			String air = str(req, "airname");
			JsonObject r = new JsonObject();
			r.addProperty("tuigai", bunkRules.has(bunk) ? bunkRules.get(bunk).getAsString()
					: rules.get(rules.has(air) ? air : "*").getAsString());
			return r;
		});
		Backend.page(Home.V1 + "get_flight_price_url.do", req -> prices(req.getAsJsonArray("flightVo").get(0).getAsJsonObject()));
		Backend.page(Home.V1 + "flight_ticket_create_order.do", req -> {
			JsonObject r = new JsonObject();
			if (str(req, "loginid").isEmpty() || req.getAsJsonArray("customerList").size() == 0
					|| req.getAsJsonArray("flightVo").size() == 0) {
				return r;
			}
			String id = "GN" + (20150001 + orders.size());
			JsonObject o = req.deepCopy();
			o.addProperty("commonOrderId", id);
			// The amount the app charges: each passenger's price of the price answer (adult, child or
			// baby by is_adult) for each leg; the app adds no taxes.
			double price = 0;
			for (JsonElement leg : req.getAsJsonArray("flightVo")) {
				JsonObject p = prices(leg.getAsJsonObject());
				for (JsonElement c : req.getAsJsonArray("customerList")) {
					String type = str(c.getAsJsonObject(), "is_adult");
					price += num(p, "1".equals(type) ? "childPrice" : "2".equals(type) ? "babyPrice" : "adultPrice");
				}
			}
			o.addProperty("price", price);
			orders.add(o);
			r.addProperty("commonOrderId", id);
			return r;
		});
		Backend.page(Home.V1 + "flight_world_ticket_list_url.do", Flights::worldList);
		Backend.page(Home.V1 + "flight_world_ticket_list_url2.do", req -> {
			JsonObject s = searches.get(uuid(req));
			JsonObject r = new JsonObject();
			if (s == null) {
				r.addProperty("commonStatus", "1");
				return r;
			}
			JsonArray units = s.getAsJsonArray("leg2");
			r.addProperty("commonStatus", "0");
			r.addProperty("endFlg", "1");
			r.addProperty("flightNum", String.valueOf(units.size()));
			r.add("quotationUnit", units);
			airportsAndAirlines(r, s);
			return r;
		});
		Backend.page(Home.V1 + "flight_checkprice.do", req -> {
			JsonObject s = searches.get(uuid(req));
			JsonObject r = new JsonObject();
			if (s == null) {
				return r;
			}
			JsonObject unit = find(s, req.getAsJsonObject("SelectInfo").getAsJsonArray("ids").get(0).getAsString());
			JsonObject vo = s.getAsJsonObject("vo");
			long people = num(vo, "adultNum") + num(vo, "childNum");
			JsonObject p = unit.getAsJsonObject("priceinfo");
			long ticket = num(p, "fullprice") * people;
			long tax = num(p, "taxprice") * people;
			r.addProperty("ticketprice", String.valueOf(ticket));
			r.addProperty("taxtotalprice", String.valueOf(tax));
			r.addProperty("totalprice", String.valueOf(ticket + tax));
			// The fare is as quoted unless the data's fare for the unit has moved since the search.
			r.addProperty("priceFlag", !p.get("fullprice").getAsString().equals(unit.get("fare").getAsString()));
			return r;
		});
		Backend.page(Home.V1 + "flight_create_order.do", req -> {
			JsonObject s = searches.get(uuid(req));
			JsonObject r = new JsonObject();
			JsonArray passengers = req.getAsJsonArray("PassengerInfo");
			if (s == null || passengers == null || passengers.size() == 0
					|| !req.has("Member") || str(req.getAsJsonObject("Member"), "memberNo").isEmpty()) {
				return r;
			}
			JsonObject p = find(s, req.getAsJsonObject("SelectInfo").getAsJsonArray("ids").get(0).getAsString())
					.getAsJsonObject("priceinfo");
			String id = "GJ" + (20150001 + worldOrders.size());
			JsonObject o = req.deepCopy();
			o.addProperty("commonOrderId", id);
			// The amount the app charges when the fare is unchanged (ischange false): the quoted fare of
			// the first itinerary, plus 10 when the contact asks for delivery (sendtype "0").
			boolean delivery = req.has("ContactInfo") && "0".equals(str(req.getAsJsonObject("ContactInfo"), "sendtype"));
			o.addProperty("price", num(p, "fullprice") + (delivery ? 10 : 0));
			worldOrders.add(o);
			r.addProperty("commonOrderId", id);
			r.addProperty("ischange", false);
			r.addProperty("newallprice", String.valueOf((num(p, "fullprice") + num(p, "taxprice")) * passengers.size()));
			return r;
		});
	}

	static JsonObject data() throws Exception {
		return Backend.json("flights.json").getAsJsonObject();
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static long num(JsonObject o, String k) {
		String s = str(o, k);
		return s.isEmpty() ? 0 : Math.round(Double.parseDouble(s));
	}

	/** The price answer for a leg {bunk_price, yprice, adultFuelTax, adultPortTax}: each passenger kind's fare and taxes. */
	private static JsonObject prices(JsonObject f) {
		long y = num(f, "yprice");
		long fuel = num(f, "adultFuelTax");
		JsonObject r = new JsonObject();
		r.addProperty("bunk_price", str(f, "bunk_price"));
		r.addProperty("adultPrice", str(f, "bunk_price"));
		r.addProperty("childPrice", String.valueOf(Math.round(y * 0.5 / 10) * 10));
		r.addProperty("babyPrice", String.valueOf(Math.round(y * 0.1 / 10) * 10));
		r.addProperty("adultFuelTax", String.valueOf(fuel));
		r.addProperty("adultPortTax", String.valueOf(num(f, "adultPortTax")));
		r.addProperty("childFuelTax", String.valueOf(fuel / 2));
		r.addProperty("childPortTax", "0");
		r.addProperty("babyFuelTax", "0");
		r.addProperty("babyPortTax", "0");
		return r;
	}

	private static String uuid(JsonObject req) {
		return str(req.getAsJsonObject("QueryUUID"), "uuid");
	}

	/** One row a cabin of each flight between the cities that flies on that date (and airline, if given). */
	private static Object domesticList(JsonObject req) throws Exception {
		JsonArray list = new JsonArray();
		LocalDate date = LocalDate.parse(str(req, "start_date"));
		String airline = str(req, "airname");
		for (JsonElement e : data().getAsJsonArray("flights")) {
			JsonObject f = e.getAsJsonObject();
			if (!str(f, "start_city").equals(str(req, "start_city")) || !str(f, "dest_city").equals(str(req, "dest_city"))
					|| (!airline.isEmpty() && !airline.equals(str(f, "air_id"))) || date.isBefore(LocalDate.now())
					|| (f.has("days") && !f.getAsJsonArray("days").contains(new com.google.gson.JsonPrimitive(date.getDayOfWeek().getValue())))) {
				continue;
			}
			long low = Long.MAX_VALUE;
			for (JsonElement c : f.getAsJsonArray("cabins")) {
				low = Math.min(low, num(c.getAsJsonObject(), "bunk_price"));
			}
			for (JsonElement c : f.getAsJsonArray("cabins")) {
				JsonObject row = f.deepCopy();
				row.remove("cabins");
				row.remove("days");
				for (Map.Entry<String, JsonElement> kv : c.getAsJsonObject().entrySet()) {
					row.add(kv.getKey(), kv.getValue());
				}
				row.addProperty("stopNumber", "0");
				for (String k : new String[] { "childFuelTax", "childPortTax", "babyFuelTax", "babyPortTax" }) {
					row.addProperty(k, "0");
				}
				row.addProperty("lowPrice", String.valueOf(low));
				list.add(row);
			}
		}
		JsonObject r = new JsonObject();
		r.add("flightTicketList", list);
		return r;
	}

	/**
	 * Finds the itineraries for each leg of the search and hands them out in two stages: the first
	 * reply carries the first half with endFlg "0", the next (with flightNum = what was delivered)
	 * the rest with endFlg "1".
	 */
	private static Object worldList(JsonObject req) throws Exception {
		JsonObject vo = req.getAsJsonObject("FlightSearchVo");
		String uuid = uuid(req);
		JsonObject s = searches.get(uuid);
		if (s == null || !s.get("vo").equals(withoutNum(vo))) {
			s = new JsonObject();
			s.add("vo", withoutNum(vo));
			JsonArray origins = vo.getAsJsonArray("originLocation");
			JsonArray dests = vo.getAsJsonArray("destinationLocation");
			JsonArray dates = vo.getAsJsonArray("depatureDate");
			boolean roundTrip = "1".equals(str(vo, "flightTripType"));
			s.add("leg1", units(origins.get(0).getAsString(), dests.get(0).getAsString(), dates.get(0).getAsString(), 1, str(vo, "airline")));
			if (dates.size() > 1) {
				String from = roundTrip ? dests.get(0).getAsString() : origins.get(1).getAsString();
				String to = roundTrip ? origins.get(0).getAsString() : dests.get(1).getAsString();
				s.add("leg2", units(from, to, dates.get(1).getAsString(), 2, str(vo, "airline")));
			} else {
				s.add("leg2", new JsonArray());
			}
			s.addProperty("legs", dates.size() > 1 ? 2 : 1);
			searches.put(uuid, s);
		}
		JsonArray all = s.getAsJsonArray("leg1");
		int from = (int) num(vo, "flightNum");
		int half = (all.size() + 1) / 2;
		int to = from == 0 ? half : all.size();
		JsonArray page = new JsonArray();
		for (int i = from; i < to && i < all.size(); i++) {
			page.add(all.get(i));
		}
		JsonObject r = new JsonObject();
		r.addProperty("commonStatus", "0");
		r.addProperty("endFlg", to >= all.size() ? "1" : "0");
		r.addProperty("flightNum", String.valueOf(to));
		r.add("quotationUnit", page);
		airportsAndAirlines(r, s);
		return r;
	}

	private static JsonObject withoutNum(JsonObject vo) {
		JsonObject v = vo.deepCopy();
		v.remove("flightNum");
		return v;
	}

	private static JsonObject find(JsonObject search, String id) {
		for (String leg : new String[] { "leg1", "leg2" }) {
			for (JsonElement u : search.getAsJsonArray(leg)) {
				if (id.equals(str(u.getAsJsonObject(), "id"))) {
					return u.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static JsonArray units(String from, String to, String date, int direction, String airline) throws Exception {
		JsonArray out = new JsonArray();
		LocalDate day = LocalDate.parse(date);
		int n = 0;
		for (JsonElement e : data().getAsJsonArray("worldFlights")) {
			JsonObject f = e.getAsJsonObject();
			n++;
			JsonArray segs = f.getAsJsonArray("segments");
			String first = segs.get(0).getAsJsonObject().get("airlinec").getAsString();
			if (!from.equals(str(f, "from")) || !to.equals(str(f, "to")) || day.isBefore(LocalDate.now())
					|| (!airline.isEmpty() && !airline.equals(first))) {
				continue;
			}
			JsonObject u = new JsonObject();
			String id = direction + "-" + n;
			u.addProperty("id", id);
			u.addProperty("qunitno", id);
			u.addProperty("optionid", "");
			u.addProperty("directionno", String.valueOf(direction));
			u.addProperty("flightTime", "");
			u.addProperty("totalSpentTimeTxt", str(f, "totalSpentTimeTxt"));
			u.addProperty("fare", str(f, "fullprice"));
			JsonObject p = new JsonObject();
			p.addProperty("fullprice", str(f, "fullprice"));
			p.addProperty("taxprice", str(f, "taxprice"));
			JsonArray notes = new JsonArray();
			notes.add("票价含税费，不含签证费用");
			p.add("grnote", notes);
			u.add("priceinfo", p);
			JsonArray segments = new JsonArray();
			int no = 0;
			for (JsonElement se : segs) {
				JsonObject seg = se.getAsJsonObject().deepCopy();
				seg.addProperty("segmentno", String.valueOf(++no));
				seg.addProperty("trueairlinec", "");
				seg.addProperty("trueflightno", "");
				seg.addProperty("timecost", "");
				seg.addProperty("timefrom", day + " " + seg.remove("from").getAsString());
				seg.addProperty("timeto", day.plusDays(seg.remove("days").getAsInt()) + " " + seg.remove("to").getAsString());
				segments.add(seg);
			}
			u.add("segmentinfo", segments);
			out.add(u);
		}
		return out;
	}

	/**
	 * The airports of each leg of the search (one list a leg, empty for a leg without flights) and
	 * the airlines of all units, for the list's filters.
	 */
	private static void airportsAndAirlines(JsonObject r, JsonObject search) throws Exception {
		JsonObject names = data().getAsJsonObject("worldAirports");
		JsonObject airlineNames = data().getAsJsonObject("worldAirlines");
		JsonArray dep = new JsonArray();
		JsonArray arr = new JsonArray();
		JsonArray airlines = new JsonArray();
		java.util.Set<String> seen = new java.util.HashSet<>();
		for (int l = 1; l <= search.get("legs").getAsInt(); l++) {
			JsonArray d = new JsonArray();
			JsonArray a = new JsonArray();
			java.util.Set<String> legSeen = new java.util.HashSet<>();
			for (JsonElement u : search.getAsJsonArray("leg" + l)) {
				JsonArray segs = u.getAsJsonObject().getAsJsonArray("segmentinfo");
				String f = str(segs.get(0).getAsJsonObject(), "airportfrom");
				String t = str(segs.get(segs.size() - 1).getAsJsonObject(), "airportto");
				if (legSeen.add("d" + f)) {
					d.add(airport(f, names));
				}
				if (legSeen.add("a" + t)) {
					a.add(airport(t, names));
				}
				String al = str(segs.get(0).getAsJsonObject(), "airlinec");
				if (seen.add(al)) {
					JsonObject o = new JsonObject();
					o.addProperty("airline", al);
					o.addProperty("airlineName", str(airlineNames, al));
					airlines.add(o);
				}
			}
			dep.add(d);
			arr.add(a);
		}
		r.add("departureAirport", dep);
		r.add("arrivalAirport", arr);
		r.add("airlinePriceVo", airlines);
	}

	private static JsonObject airport(String code, JsonObject names) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("codeName", str(names, code));
		return o;
	}
}
