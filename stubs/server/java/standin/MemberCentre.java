// Part of the stand-in backend: the member centre (profile, password, common contacts and the
// country list, orders with their pay checks and details, favourites, questions, group notices and
// the e-coupons: the one store of coupons, which the member's list, the booking's coupon choice and
// the activation by code all use). Members are Members.members; the rest starts from
// data/membercentre.json and lives in memory. Orders are those the booking handlers of the other
// modules stored (Tours, Flights, Flights.worldOrders, Visas, Hotels, FreeWalker, Cruises) plus
// the data file's.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class MemberCentre {
	static JsonObject profiles;
	static final List<JsonObject> contacts = new CopyOnWriteArrayList<>();
	static final List<JsonObject> favorites = new CopyOnWriteArrayList<>();
	static final List<JsonObject> questions = new CopyOnWriteArrayList<>();
	/** Every coupon; an activation gives a coupon its owner. */
	static final List<JsonObject> coupons = new CopyOnWriteArrayList<>();
	private static int nextContact = 1000;

	static void register() throws Exception {
		JsonObject data = data();
		profiles = data.getAsJsonObject("profiles");
		add(contacts, data.getAsJsonArray("contacts"));
		add(favorites, data.getAsJsonArray("favorites"));
		add(questions, data.getAsJsonArray("questions"));
		add(coupons, data.getAsJsonArray("coupons"));

		Backend.page(Home.V1 + "request_memeber_self_infor_url.do", req -> {
			JsonObject m = Members.find("login_id", str(req, "loginID"));
			JsonObject r = new JsonObject();
			boolean ok = m != null && m.get("psw").getAsString().equals(str(req, "oldPsw"));
			r.addProperty("login_success", ok);
			if (!ok) {
				r.addProperty("login_fail_reason", m == null ? 1 : 2);
				return r;
			}
			for (String k : new String[] { "true_name", "mobile", "email" }) {
				r.addProperty(k, str(m, k));
			}
			JsonObject p = profile(str(m, "login_id"));
			for (String k : new String[] { "sex", "birth_date", "tel", "home_addr", "home_pcode" }) {
				if (p.has(k)) {
					r.add(k, p.get(k));
				}
			}
			return r;
		});
		Backend.page(Home.V1 + "update_memeber_self_infor_url.do", req -> {
			JsonObject m = Members.find("login_id", str(req, "login_id"));
			JsonObject r = new JsonObject();
			if (m == null || !m.get("psw").getAsString().equals(str(req, "psw"))) {
				r.addProperty("status", false);
				r.addProperty("reason", 1);
				return r;
			}
			JsonObject other = Members.find("mobile", str(req, "mobile"));
			if (other != null && other != m) {
				r.addProperty("status", false);
				r.addProperty("reason", 2);
				r.addProperty("data", "手机号已被其他会员使用");
				return r;
			}
			for (String k : new String[] { "true_name", "mobile", "email" }) {
				m.addProperty(k, str(req, k));
			}
			JsonObject p = profile(str(m, "login_id"));
			p.addProperty("sex", req.has("sex") ? req.get("sex").getAsInt() : 0);
			for (String k : new String[] { "birth_date", "tel", "home_addr", "home_pcode" }) {
				p.addProperty(k, str(req, k));
			}
			r.addProperty("status", true);
			return r;
		});
		Backend.page(Home.V1 + "update_password_url.do", req -> {
			JsonObject m = Members.find("login_id", str(req, "loginID"));
			boolean ok = m != null && m.get("psw").getAsString().equals(str(req, "oldPsw"));
			if (ok) {
				m.addProperty("psw", str(req, "newPsw"));
			}
			JsonObject r = new JsonObject();
			r.addProperty("status", ok);
			return r;
		});

		Backend.page(Home.V1 + "common_contacts.do", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject c : contacts) {
				if (str(c, "login_id").equals(str(req, "loginID"))) {
					JsonObject o = c.deepCopy();
					// the list is indexed by the pinyin name: surname then given name
					o.addProperty("py_name", (str(c, "pySurname") + str(c, "pyGivenname")).toLowerCase());
					list.add(o);
				}
			}
			JsonObject r = new JsonObject();
			r.add("commonContacts", list);
			return r;
		});
		Backend.page(Home.V1 + "insert_common_contact_url.do", req -> {
			JsonObject c = req.getAsJsonObject("memberTravelerVo").deepCopy();
			JsonObject r = new JsonObject();
			boolean ok = Members.find("login_id", str(c, "login_id")) != null && !str(c, "traveler_name").isEmpty();
			if (ok) {
				c.addProperty("id", "C" + nextContact++);
				contact(c);
				contacts.add(c);
			}
			r.addProperty("status", ok);
			r.addProperty("reason", ok ? 0 : 2);
			return r;
		});
		Backend.page(Home.V1 + "update_common_contact_url.do", req -> {
			JsonObject v = req.getAsJsonObject("memberTravelerVo");
			JsonObject r = new JsonObject();
			r.addProperty("status", false);
			r.addProperty("reason", 2);
			for (int i = 0; i < contacts.size(); i++) {
				JsonObject c = contacts.get(i);
				if (str(c, "id").equals(str(v, "id")) && str(c, "login_id").equals(str(v, "login_id"))) {
					JsonObject n = v.deepCopy();
					contact(n);
					contacts.set(i, n);
					r.addProperty("status", true);
					r.addProperty("reason", 0);
				}
			}
			return r;
		});
		Backend.page(Home.V1 + "country_list.do", req -> {
			JsonObject r = new JsonObject();
			r.add("countries", data().get("countries"));
			return r;
		});

		Backend.page(Home.V1 + "orders_search.do", req -> {
			int status = req.has("pay_status") ? req.get("pay_status").getAsInt() : 1;
			List<String> types = java.util.Arrays.asList(str(req, "order_type").split(","));
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject o : orders(str(req, "login_id"))) {
				if (o.get("pay_status").getAsInt() == status && types.contains(str(o, "channel"))) {
					found.add(o);
				}
			}
			int per = num(str(req, "maxNum"), 10);
			int page = num(str(req, "currentPage"), 1);
			JsonArray list = new JsonArray();
			for (int i = (page - 1) * per; i < Math.min(found.size(), page * per); i++) {
				list.add(found.get(i));
			}
			JsonObject r = new JsonObject();
			r.add("orderPayInfos", list);
			return r;
		});
		Backend.page(Home.V1 + "order_pay_check_url.do", req -> {
			JsonArray list = new JsonArray();
			JsonObject o = order(str(req, "order_id"));
			if (o != null && str(o, "channel").equals(str(req, "order_type"))) {
				list.add(o);
			}
			JsonObject r = new JsonObject();
			r.add("orderPayInfos", list);
			return r;
		});
		Backend.page(Home.V1 + "order_manage_order_detail.do", req -> {
			JsonObject o = order(str(req, "order_id"));
			return o == null ? new JsonObject() : detail(o);
		});
		Backend.page(Home.V1 + "flight_world_order_detail.do", req -> {
			String id = str(req.getAsJsonObject("OrderInfo"), "orderno");
			JsonObject r = new JsonObject();
			for (JsonObject w : Flights.worldOrders) {
				if (str(w, "commonOrderId").equals(id)) {
					r.addProperty("canPay", true);
					JsonArray ps = new JsonArray();
					for (JsonElement e : w.getAsJsonArray("PassengerInfo")) {
						ps.add(e);
					}
					r.add("passengerInfos", ps);
					if (w.has("ContactInfo")) {
						r.add("contactInfo", w.get("ContactInfo"));
					}
				}
			}
			return r;
		});

		Backend.page(Home.V1 + "l_cruise_route_order_detail.do", req -> {
			JsonObject r = new JsonObject();
			for (JsonObject o : Cruises.orders) {
				if (str(o, "orderId").equals(str(req, "orderId"))) {
					JsonObject route = Cruises.route(str(o, "routeId"));
					JsonObject[] team = Cruises.team(str(o, "teamId"));
					JsonObject v = new JsonObject();
					v.addProperty("order_id", str(o, "orderId"));
					v.addProperty("route_name", route == null ? "" : str(route, "routeName"));
					v.addProperty("jny_days", route == null ? "" : str(route, "jnyDays"));
					v.addProperty("b2c_memo", str(o, "contactNotes"));
					v.addProperty("name", str(o, "contactPerson"));
					v.addProperty("person", str(o, "contactPerson"));
					v.addProperty("tel", str(o, "contactTel"));
					v.addProperty("email", str(o, "email"));
					v.addProperty("orderdate", LocalDate.now().toString());
					v.addProperty("startdate", team == null ? "" : str(team[1], "startdate"));
					v.addProperty("sell_rmb_sum", str(o, "total"));
					r.add("cruiseOrderInfoVO", v);
					JsonArray list = new JsonArray();
					for (JsonElement e : o.has("tourists") ? o.getAsJsonArray("tourists") : new JsonArray()) {
						JsonObject t = e.getAsJsonObject();
						JsonObject c = new JsonObject();
						c.addProperty("tourist_name", str(t, "touristName"));
						c.addProperty("sex", str(t, "sex"));
						c.addProperty("pasg_type", str(t, "pasgType"));
						c.addProperty("cname", str(t, "credType").equals("2") ? "护照" : "身份证");
						c.addProperty("cred_id", str(t, "credId"));
						c.addProperty("mobile", str(t, "mobile"));
						list.add(c);
					}
					r.add("cruise_list", list);
				}
			}
			r.addProperty("commonStatus", r.has("cruiseOrderInfoVO") ? "0" : "1");
			return r;
		});

		Backend.page(Home.V1 + "tourism_member_favorites.do", req -> {
			JsonObject v = req.getAsJsonObject("memberFavoritesVo");
			JsonObject r = new JsonObject();
			if (Members.find("login_id", str(v, "tourist_id")) == null) {
				r.addProperty("isStatusSuccess", "false");
				return r;
			}
			for (JsonObject f : favorites) {
				if (str(f, "login_id").equals(str(v, "tourist_id")) && str(f, "product_id").equals(str(v, "product_id"))) {
					r.addProperty("isStatusSuccess", "repeat");
					return r;
				}
			}
			JsonObject f = new JsonObject();
			f.addProperty("login_id", str(v, "tourist_id"));
			for (String k : new String[] { "product_type", "product_id", "product_name", "link" }) {
				f.addProperty(k, str(v, k));
			}
			f.addProperty("pic_path", "/pic/" + str(v, "product_id") + ".jpg");
			favorites.add(f);
			r.addProperty("isStatusSuccess", "true");
			return r;
		});
		Backend.page(Home.V1 + "query_memeber_favorites_url.do", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject f : favorites) {
				if (str(f, "login_id").equals(str(req, "loginID"))) {
					list.add(f);
				}
			}
			JsonObject r = new JsonObject();
			r.add("favorites", list);
			return r;
		});
		Backend.page(Home.V1 + "delete_memeber_favorite_url.do", req -> {
			boolean removed = false;
			for (JsonElement id : req.getAsJsonArray("productId")) {
				for (JsonObject f : favorites) {
					if (str(f, "login_id").equals(str(req, "loginID")) && str(f, "product_id").equals(id.getAsString())) {
						removed |= favorites.remove(f);
					}
				}
			}
			JsonObject r = new JsonObject();
			r.addProperty("status", removed);
			return r;
		});

		Backend.page(Home.V1 + "question_list_url.do", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject q : questions) {
				if (str(q, "login_id").equals(str(req, "loginID"))) {
					list.add(q);
				}
			}
			JsonObject r = new JsonObject();
			r.add("questions", list);
			return r;
		});
		Backend.page(Home.V1 + "question_add_url.do", req -> {
			boolean ok = Members.find("login_id", str(req, "loginID")) != null && !str(req, "faqTopic").trim().isEmpty();
			if (ok) {
				JsonObject q = new JsonObject();
				q.addProperty("login_id", str(req, "loginID"));
				q.addProperty("faq_type", num(str(req, "faqType"), 0));
				q.addProperty("faq_topic", str(req, "faqTopic"));
				q.addProperty("faq_qdate", LocalDate.now().toString());
				q.addProperty("faq_isAnswer", "F");
				questions.add(q);
			}
			JsonObject r = new JsonObject();
			r.addProperty("status", ok);
			return r;
		});

		Backend.page(Home.V1 + "group_notify_list_url.do", req -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : data().getAsJsonArray("groupNotices")) {
				JsonObject n = e.getAsJsonObject();
				if (str(n, "login_id").equals(str(req, "loginID"))) {
					JsonObject o = new JsonObject();
					o.addProperty("teamId", str(n, "teamId"));
					o.addProperty("teamName", str(n, "teamName"));
					o.addProperty("startDate", LocalDate.now().plusDays(n.get("start_in_days").getAsInt()).toString());
					list.add(o);
				}
			}
			JsonObject r = new JsonObject();
			r.add("groupNotices", list);
			return r;
		});
		Backend.page(Home.V1 + "group_notify_detail_url.do", req -> {
			for (JsonElement e : data().getAsJsonArray("groupNotices")) {
				JsonObject n = e.getAsJsonObject();
				if (str(n, "teamId").equals(str(req, "teamId"))) {
					JsonObject o = n.deepCopy();
					o.remove("login_id");
					o.remove("start_in_days");
					return o;
				}
			}
			return new JsonObject();
		});

		Backend.page("/coupon/queryCoupon.html", req -> {
			JsonArray usable = new JsonArray(), used = new JsonArray(), expired = new JsonArray();
			for (JsonObject c : coupons) {
				if (!str(c, "owner").equals(str(req, "loginId"))) {
					continue;
				}
				JsonObject o = new JsonObject();
				o.addProperty("code_no", str(c, "codeno"));
				o.addProperty("face_value", str(c, "facevalue"));
				o.addProperty("use_start_date", LocalDate.now().plusDays(c.get("from_days").getAsInt()) + " 00:00:00");
				o.addProperty("use_end_date", end(c) + " 23:59:59");
				o.addProperty("use_money_min", c.get("moneymin").getAsInt());
				o.addProperty("detail_name", str(c, "detailname"));
				(used(c) ? used : end(c).isBefore(LocalDate.now()) ? expired : usable).add(o);
			}
			JsonArray r = new JsonArray();
			r.add(usable);
			r.add(used);
			r.add(expired);
			return r;
		});
		// The coupons a member can use on a booking: owned, not used, within their dates.
		Backend.page("/coupon/queryElectronicCoupon.html", req -> {
			JsonArray out = new JsonArray();
			for (JsonObject c : coupons) {
				if (str(c, "owner").equals(str(req, "loginId")) && !used(c) && !end(c).isBefore(LocalDate.now())
						&& c.get("from_days").getAsInt() <= 0) {
					JsonObject v = new JsonObject();
					for (String k : new String[] { "codeid", "codeno", "marketid", "activetype", "detailid", "ruleid", "detailtype",
							"moneymin", "moneymax", "facevalue", "personnum", "budgetdecrdailid", "detailname" }) {
						v.add(k, c.get(k));
					}
					v.addProperty("useflg", "0");
					out.add(v);
				}
			}
			return out;
		});
		// A receive code gives its coupon to the member: "8" done, "5" already taken, "6" no such code.
		Backend.page("/coupon/activateCoupon.html", req -> {
			JsonObject r = new JsonObject();
			r.addProperty("msgInfo", "6");
			for (JsonObject c : coupons) {
				if (str(c, "receiveCode").equals(str(req, "codeNo")) && !str(req, "codeNo").isEmpty()) {
					if (!str(c, "owner").isEmpty()) {
						r.addProperty("msgInfo", "5");
					} else {
						c.addProperty("owner", str(req, "loginId"));
						r.addProperty("msgInfo", "8");
					}
				}
			}
			return r;
		});
	}

	private static LocalDate end(JsonObject coupon) {
		return LocalDate.now().plusDays(coupon.get("to_days").getAsInt());
	}

	private static boolean used(JsonObject coupon) {
		return coupon.has("used") && coupon.get("used").getAsBoolean();
	}

	private static JsonObject data() throws Exception {
		return Backend.json("membercentre.json").getAsJsonObject();
	}

	private static void add(List<JsonObject> to, JsonArray from) {
		for (JsonElement e : from) {
			to.add(e.getAsJsonObject());
		}
	}

	static String str(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static JsonObject profile(String loginId) {
		if (!profiles.has(loginId)) {
			profiles.add(loginId, new JsonObject());
		}
		return profiles.getAsJsonObject(loginId);
	}

	/** A contact as the list gives it: the card type and the country name follow from what was sent. */
	private static void contact(JsonObject c) throws Exception {
		c.addProperty("card_type", !str(c, "iDCard").isEmpty() ? 1 : !str(c, "pass_no").isEmpty() ? 2
				: !str(c, "hMTCard").isEmpty() ? 3 : !str(c, "armyCard").isEmpty() ? 4 : 0);
		if (c.has("hMTCard")) {
			c.add("HMTCard", c.remove("hMTCard"));
		}
		for (JsonElement e : data().getAsJsonArray("countries")) {
			if (str(e.getAsJsonObject(), "country_id").equals(str(c, "nation_id"))) {
				c.addProperty("nation_name", str(e.getAsJsonObject(), "name"));
			}
		}
	}

	/** Every order of a member, newest first, as an orderPayInfos row (unpaid until paid). */
	static List<JsonObject> orders(String loginId) throws Exception {
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject o : Tours.orders) {
			if (str(o, "loginId").equals(loginId)) {
				JsonObject route = Tours.route(str(o, "routeId"));
				String channel = route != null && route.get("product_type").getAsInt() == 1 ? "DM" : "CJ";
				all.add(row(o.get("orderId").getAsString(), channel, route == null ? "" : str(route, "route_name"),
						o.get("price").getAsDouble(), 1, LocalDate.now(), o));
			}
		}
		for (JsonObject o : Flights.orders) {
			if (str(o, "loginid").equals(loginId)) {
				JsonObject f = o.getAsJsonArray("flightVo").get(0).getAsJsonObject();
				all.add(row(str(o, "commonOrderId"), "GN", str(f, "start_city") + "-" + str(f, "dest_city") + " 单程",
						o.get("price").getAsDouble(), 1, LocalDate.now(), o));
			}
		}
		for (JsonObject o : Flights.worldOrders) {
			if (str(o.getAsJsonObject("Member"), "memberNo").equals(loginId)) {
				all.add(row(str(o, "commonOrderId"), "GJ", "国际机票", o.get("price").getAsDouble(), 1, LocalDate.now(), o));
			}
		}
		for (JsonObject o : Visas.orders) {
			if (str(o, "login_id").equals(loginId)) {
				double price = 0;
				String name = "";
				for (JsonElement e : Backend.json("visas.json").getAsJsonObject().getAsJsonArray("visas")) {
					if (str(e.getAsJsonObject(), "visa_id").equals(str(o, "visa_id"))) {
						price = Tours.num(str(e.getAsJsonObject(), "sell_price")) * o.getAsJsonArray("tourists").size();
						name = str(e.getAsJsonObject(), "visa_type_name");
					}
				}
				all.add(row(str(o, "order_id"), "QZ", name, price, 1, LocalDate.parse(str(o, "add_date")), o));
			}
		}
		for (JsonObject o : Hotels.orders) {
			if (str(o, "loginId").equals(loginId)) {
				JsonObject h = Hotels.hotel(str(o, "hotel_id"));
				double price = 0;
				for (JsonElement e : h == null ? new JsonArray() : h.getAsJsonArray("rooms")) {
					if (str(e.getAsJsonObject(), "id").equals(str(o, "room_type_id"))) {
						for (LocalDate n : Hotels.nights(o)) {
							price += Hotels.price(e.getAsJsonObject(), n) * num(str(o, "room_num"), 1);
						}
					}
				}
				all.add(row(str(o, "commonOrderId"), "FD", h == null ? "" : str(h, "name"), price, 1, LocalDate.now(), o));
			}
		}
		for (JsonObject o : FreeWalker.orders) {
			if (str(o, "loginid").equals(loginId)) {
				JsonObject p = FreeWalker.pack(str(o, "productId"));
				all.add(row(str(o, "orderId"), "ST", p == null ? "" : str(p, "product_name"), o.get("price").getAsDouble(), 1,
						LocalDate.now(), o));
			}
		}
		for (JsonObject o : Cruises.orders) {
			if (str(o, "userId").equals(loginId)) {
				JsonObject r = Cruises.route(str(o, "routeId"));
				all.add(row(str(o, "orderId"), "OC", r == null ? "" : str(r, "routeName"), o.get("total").getAsDouble(), 1,
						LocalDate.now(), o));
			}
		}
		java.util.Collections.reverse(all);
		for (JsonElement e : data().getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, "login_id").equals(loginId)) {
				all.add(row(str(o, "order_id"), str(o, "channel"), str(o, "product_name"), o.get("price").getAsDouble(),
						o.get("pay_status").getAsInt(), LocalDate.now().minusDays(o.get("days_ago").getAsInt()), o));
			}
		}
		return all;
	}

	private static JsonObject row(String id, String channel, String name, double price, int payStatus, LocalDate day,
			JsonObject source) {
		JsonObject r = new JsonObject();
		r.addProperty("order_id", id);
		r.addProperty("channel", channel);
		r.addProperty("product_name", name);
		r.addProperty("price", price);
		r.addProperty("bookprice", price);
		r.addProperty("unpay", payStatus == 1 ? price : 0);
		r.addProperty("receive", payStatus == 2 ? price : 0);
		r.addProperty("canPay", payStatus == 1);
		r.addProperty("request", false);
		r.addProperty("request_money", 0);
		r.addProperty("is_show", 1);
		r.addProperty("is_affirm", "1");
		r.addProperty("flag", false);
		r.addProperty("start_time", day.toString());
		r.addProperty("pay_status", payStatus);
		r.add("contracts", Contracts.ofOrder(id));
		r.add("source", source);
		return r;
	}

	static JsonObject order(String id) throws Exception {
		for (JsonObject m : Members.members) {
			for (JsonObject o : orders(str(m, "login_id"))) {
				if (str(o, "order_id").equals(id)) {
					return o;
				}
			}
		}
		return null;
	}

	/** The detail reply of order_manage_order_detail, built from the stored order. */
	private static JsonObject detail(JsonObject row) {
		JsonObject src = row.getAsJsonObject("source");
		JsonObject d = new JsonObject();
		d.addProperty("orderId", str(row, "order_id"));
		d.addProperty("totalPrice", str(row, "price"));
		d.addProperty("onlinePrice", str(row, "price"));
		d.addProperty("orderTime", str(row, "start_time"));
		d.addProperty("productType", str(row, "channel"));
		d.addProperty("productName", str(row, "product_name"));
		d.addProperty("linkName", str(src, "contactPerson") + str(src, "link_name"));
		d.addProperty("linkTel", str(src, "contactTel") + str(src, "link_tel") + str(src, "link_phone"));
		JsonArray tourists = new JsonArray();
		JsonArray people = src.has("tourists") ? src.getAsJsonArray("tourists")
				: src.has("customerList") ? src.getAsJsonArray("customerList") : new JsonArray();
		for (JsonElement e : people) {
			JsonObject p = e.getAsJsonObject();
			JsonObject t = new JsonObject();
			t.addProperty("name", str(p, "traveler_name") + str(p, "name"));
			t.addProperty("sex", str(p, "sex"));
			t.addProperty("credNo", str(p, "cred_Id") + str(p, "idcard"));
			t.addProperty("conTel", str(p, "mobile"));
			t.addProperty("totalPrice", str(p, "price"));
			tourists.add(t);
		}
		d.add("touristInfoVo", tourists);
		JsonArray traffic = new JsonArray();
		for (JsonElement e : src.has("flightVo") ? src.getAsJsonArray("flightVo") : new JsonArray()) {
			JsonObject f = e.getAsJsonObject();
			JsonObject t = new JsonObject();
			t.addProperty("startDate", str(f, "start_date"));
			t.addProperty("depTime", str(f, "depTime"));
			t.addProperty("arriTime", str(f, "arriTime"));
			t.addProperty("startCityName", str(f, "start_city"));
			t.addProperty("destCityName", str(f, "dest_city"));
			t.addProperty("airName", str(f, "airname"));
			t.addProperty("airLine", str(f, "airLine"));
			traffic.add(t);
		}
		d.add("trafficInfoVo", traffic);
		d.add("productInfoVo", new JsonArray());
		return d;
	}
}
