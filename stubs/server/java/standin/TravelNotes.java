// Part of the stand-in backend: travel notes and travel-circle posts (v2 api.html essays and the
// photo upload) and the H5 shell plugin's device report. Essays start from data/travelnotes.json;
// published ones are stored per member, edited, deleted and read back.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TravelNotes {
	/** Essays by id, each {essayInfo, paragraphInfo[flat], photos[]}; per member through add_user. */
	public static final Map<String, JsonObject> essays = new LinkedHashMap<>();
	/** Device reports of updateUserDeviceId: {loginId, deviceId, deviceType, registrationId}. */
	public static final List<JsonObject> devices = new CopyOnWriteArrayList<>();
	private static final AtomicInteger nextId = new AtomicInteger(9100);

	static void register() throws Exception {
		for (JsonElement e : Backend.json("travelnotes.json").getAsJsonObject().getAsJsonArray("essays")) {
			JsonObject essay = e.getAsJsonObject().deepCopy();
			essay.add("photos", new JsonArray());
			essays.put(essay.getAsJsonObject("essayInfo").get("essay_id").getAsString(), essay);
		}
		Backend.api("updateUserDeviceId", body -> {
			devices.add(body);
			return new JsonObject();
		});
		Backend.api("insertTripEssay", body -> {
			String id = "E" + nextId.incrementAndGet();
			body.getAsJsonObject("essayInfo").addProperty("essay_id", id);
			return store(id, body);
		});
		Backend.api("updateTripEssay", body -> {
			String id = str(body.getAsJsonObject("essayInfo"), "essay_id");
			if (!essays.containsKey(id)) {
				return status("1", "", "游记不存在");
			}
			JsonObject old = essays.get(id);
			JsonObject info = body.getAsJsonObject("essayInfo");
			for (String kept : new String[] {"add_user", "user_name", "add_date", "title", "connect_routeid", "connectRoutename"}) {
				if (str(info, kept).isEmpty() && old.getAsJsonObject("essayInfo").has(kept)) {
					info.add(kept, old.getAsJsonObject("essayInfo").get(kept));
				}
			}
			body.add("photos", old.get("photos"));
			return store(id, body);
		});
		Backend.api("deleteEssayById", body -> {
			JsonObject r = new JsonObject();
			r.addProperty("status", essays.remove(str(body, "essayId")) != null ? "0" : "1");
			return r;
		});
		Backend.api("getEssayDetailById", body -> detail(str(body, "essayId")));
		// Orders a note can be linked to: the member's booked tours, then the data file's.
		Backend.api("getMyOrderByLoginid", body -> {
			JsonArray list = new JsonArray();
			for (JsonObject o : Tours.orders) {
				if (str(o, "loginId").equals(str(body, "loginId"))) {
					list.add(order(str(o, "orderId"), str(o, "routeId"), Tours.day(0), o.get("price").getAsString()));
				}
			}
			for (JsonElement e : Backend.json("travelnotes.json").getAsJsonObject().getAsJsonArray("orders")) {
				JsonObject o = e.getAsJsonObject();
				if (str(o, "loginId").equals(str(body, "loginId"))) {
					list.add(order(str(o, "order_id"), str(o, "routeId"), str(o, "startDate"), str(o, "price")));
				}
			}
			return list;
		});
		Backend.api("getMainRouteInfo", body -> Tours.route(str(body, "routeId")) == null ? new JsonObject()
				: order("", str(body, "routeId"), "", ""));
		// The route's days, one place per city of each day: YjNoteBean{routeTripList[DayBean{cityList[PlaceBean]}]}.
		Backend.api("getRouteDetialById", body -> {
			JsonObject route = Tours.route(str(body, "routeId"));
			JsonArray days = new JsonArray();
			for (JsonElement e : route == null ? new JsonArray() : route.getAsJsonArray("travelInfos")) {
				JsonObject info = e.getAsJsonObject();
				JsonObject day = new JsonObject();
				day.addProperty("day_no", String.valueOf(days.size() + 1));
				day.addProperty("travel_title", str(info, "travel_title"));
				day.addProperty("travel_content", str(info, "travel_content"));
				day.addProperty("travel_city", str(info, "city_names"));
				JsonArray places = new JsonArray();
				for (String city : str(info, "city_names").split(",")) {
					JsonObject place = new JsonObject();
					place.addProperty("arriveCityName", city);
					place.addProperty("arrive_city", city);
					places.add(place);
				}
				day.add("cityList", places);
				days.add(day);
			}
			JsonObject r = new JsonObject();
			r.addProperty("routeId", str(body, "routeId"));
			r.add("routeTripList", days);
			return r;
		});
		Backend.raw(".*/apptrip/imagetransmit\\.html", (ex, bytes) -> {
			Map<String, String> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), bytes);
			JsonObject essay = essays.get(parts.get("essayId"));
			boolean ok = essay != null && parts.containsKey("file")
					&& str(essay, "transmitToken").equals(parts.get("transmitToken"));
			if (ok) {
				JsonObject photo = new JsonObject();
				photo.addProperty("imageid", parts.get("imageid"));
				photo.addProperty("bytes", parts.get("file").length());
				photo.addProperty("isthemepic", parts.containsKey("isthemepic"));
				essay.getAsJsonArray("photos").add(photo);
			}
			Backend.send(ex, 200, "application/json",
					Backend.reply(ok ? "0" : "1", ok ? "上传成功" : "上传失败", null).getBytes(StandardCharsets.UTF_8));
		});
	}

	/** Keeps the essay and answers PushTalkResponse{status "0", essayid, transmitToken}. */
	private static JsonObject store(String id, JsonObject body) {
		JsonObject info = body.getAsJsonObject("essayInfo");
		if (str(info, "add_user").isEmpty()) {
			return status("1", id, "未登录");
		}
		if (!body.has("photos")) {
			body.add("photos", new JsonArray());
		}
		body.addProperty("transmitToken", Integer.toHexString((id + info).hashCode()));
		essays.put(id, body);
		JsonObject r = status("0", id, "成功");
		r.addProperty("transmitToken", body.get("transmitToken").getAsString());
		return r;
	}

	/** MyOrderBean of a route from tours.json; price and start place from the route when not given. */
	private static JsonObject order(String orderId, String routeId, String startDate, String price) throws Exception {
		JsonObject route = Tours.route(routeId);
		JsonObject o = new JsonObject();
		o.addProperty("order_id", orderId);
		o.addProperty("routeId", routeId);
		o.addProperty("routeName", route == null ? "" : str(route, "route_name"));
		o.addProperty("price", price.isEmpty() && route != null ? str(route, "online_price") : price);
		o.addProperty("startDate", startDate);
		o.addProperty("start_place", route == null ? "" : str(route, "start_place"));
		return o;
	}

	private static JsonObject status(String status, String id, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("status", status);
		r.addProperty("essayid", id);
		r.addProperty("msg", msg);
		return r;
	}

	/**
	 * getEssayDetailById: {essayInfoVo, paragraphInfo}. A travel note ("YJ") groups its paragraphs
	 * by day ({dayno "第N天", tripdate, travelinfo, keywordls[{keyword, keywordid, infols[{pic,
	 * text}]}]}); a circle post keeps them flat ({imagepath, text, priority, ...}). An unknown id
	 * has an empty body.
	 */
	private static JsonObject detail(String id) {
		JsonObject essay = essays.get(id);
		JsonObject r = new JsonObject();
		if (essay == null) {
			return r;
		}
		JsonObject info = essay.getAsJsonObject("essayInfo").deepCopy();
		r.add("essayInfoVo", info);
		JsonArray paragraphs = essay.getAsJsonArray("paragraphInfo");
		if (!"YJ".equals(str(info, "essaytype"))) {
			JsonArray flat = new JsonArray();
			for (JsonElement p : paragraphs) {
				JsonObject o = p.getAsJsonObject().deepCopy();
				o.addProperty("essay_id", id);
				flat.add(o);
			}
			r.add("paragraphInfo", flat);
			return r;
		}
		Map<String, JsonObject> days = new LinkedHashMap<>();
		for (JsonElement p : paragraphs) {
			JsonObject o = p.getAsJsonObject();
			String dayNo = str(o, "dayinfo");
			JsonObject day = days.get(dayNo);
			if (day == null) {
				day = new JsonObject();
				day.addProperty("dayno", dayNo.contains("第") ? dayNo : "第" + chinese(Integer.parseInt(dayNo)) + "天");
				day.addProperty("tripdate", str(o, "tripdate"));
				day.addProperty("travelinfo", str(o, "travel_city"));
				day.add("keywordls", new JsonArray());
				days.put(dayNo, day);
			}
			JsonObject place = null;
			for (JsonElement k : day.getAsJsonArray("keywordls")) {
				if (str(k.getAsJsonObject(), "keywordid").equals(str(o, "keywordid"))) {
					place = k.getAsJsonObject();
				}
			}
			if (place == null) {
				place = new JsonObject();
				place.addProperty("keyword", str(o, "keywords"));
				place.addProperty("keywordid", str(o, "keywordid"));
				place.add("infols", new JsonArray());
				day.getAsJsonArray("keywordls").add(place);
			}
			JsonObject item = new JsonObject();
			if (!str(o, "imagepath").isEmpty()) {
				item.addProperty("pic", str(o, "imagepath"));
			}
			item.addProperty("text", str(o, "text"));
			place.getAsJsonArray("infols").add(item);
		}
		JsonArray list = new JsonArray();
		days.values().forEach(list::add);
		r.add("paragraphInfo", list);
		return r;
	}

	/** 1..99 in Chinese numerals, as the app's dayno reads ("三", "十二"). */
	static String chinese(int n) {
		String[] d = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
		if (n < 10) {
			return d[n];
		}
		return (n / 10 == 1 ? "" : d[n / 10]) + "十" + d[n % 10];
	}

	static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	/** The fields of a multipart/form-data body; a file part's value is its bytes as ISO-8859-1. */
	static Map<String, String> multipart(String type, byte[] body) {
		Map<String, String> parts = new LinkedHashMap<>();
		if (type == null || !type.contains("boundary=")) {
			return parts;
		}
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		List<String> chunks = new ArrayList<>(List.of(all.split(java.util.regex.Pattern.quote(boundary))));
		for (String chunk : chunks) {
			int head = chunk.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(chunk.substring(0, head));
			if (!m.find()) {
				continue;
			}
			String value = chunk.substring(head + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			boolean file = chunk.substring(0, head).contains("filename=");
			parts.put(m.group(1), file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		return parts;
	}
}
