// Part of the stand-in backend: travel articles (list with likes, detail, comments, likes and new
// comments) from data/articles.json, and the tailor-made trip requests. Likes, comments and trip
// requests live in memory.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Articles {
	static final Map<String, JsonObject> articles = new java.util.LinkedHashMap<>();
	/** The devices (appId) that liked each article. */
	static final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
	/** Comments sent in, waiting for review (not listed until approved): {essayId, userId, review}. */
	public static final List<JsonObject> pendingComments = new CopyOnWriteArrayList<>();
	/** The tailor-made trip requests accepted, newest last (the TourPlaneBean as sent). */
	public static final List<JsonObject> tripRequests = new CopyOnWriteArrayList<>();
	/** The fields a trip request can't go without. */
	static final String[] TRIP_FIELDS = { "destination", "start_city", "start_dated", "start_dates", "travel_number",
			"contact_person", "phone_number", "email", "add_user" };

	static void register() throws Exception {
		for (JsonElement a : Backend.json("articles.json").getAsJsonObject().getAsJsonArray("articles")) {
			articles.put(a.getAsJsonObject().get("essayId").getAsString(), a.getAsJsonObject());
		}
		Backend.page(Home.V1 + "l_itravel_list.do", req -> {
			JsonArray page = new JsonArray();
			for (JsonObject a : page(new java.util.ArrayList<>(articles.values()), req)) {
				JsonObject row = new JsonObject();
				for (String k : new String[] { "essayId", "title", "pubNumber", "pubDate", "text", "imagePath" }) {
					row.add(k, a.get(k));
				}
				row.addProperty("likesNum", likesNum(a));
				page.add(row);
			}
			JsonObject r = new JsonObject();
			r.add("AilvxingList", page);
			return r;
		});
		Backend.page(Home.V1 + "l_itravel_detail.do", req -> {
			JsonObject a = articles.get(req.getAsJsonObject("AilvxingSearch").get("essayId").getAsString());
			if (a == null) {
				return new JsonObject();
			}
			JsonObject r = new JsonObject();
			for (String k : new String[] { "essayId", "title", "pubNumber", "pubDate", "paragraphList" }) {
				r.add(k, a.get(k));
			}
			r.addProperty("likesNum", likesNum(a));
			return r;
		});
		Backend.page(Home.V1 + "l_itravel_detail_comments.do", req -> {
			JsonObject a = articles.get(req.getAsJsonObject("AilvxingSearch").get("essayId").getAsString());
			JsonArray list = new JsonArray();
			if (a != null) {
				List<JsonObject> all = new java.util.ArrayList<>();
				a.getAsJsonArray("comments").forEach(c -> all.add(c.getAsJsonObject()));
				page(all, req).forEach(list::add);
			}
			JsonObject r = new JsonObject();
			r.add("ReviewList", list);
			return r;
		});
		Backend.page(Home.V1 + "l_itravel_detail_favour_add.do", req -> {
			JsonObject add = req.getAsJsonObject("AilvxingLikesAdd");
			String id = add.get("essayId").getAsString();
			boolean ok = articles.containsKey(id) && add.has("appId")
					&& likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(add.get("appId").getAsString());
			JsonObject r = new JsonObject();
			r.addProperty("isSucess", ok ? "0" : "1");
			return r;
		});
		Backend.page(Home.V1 + "l_itravel_detail_comments_add.do", req -> {
			JsonObject add = req.getAsJsonObject("AilvxingReviewAdd");
			boolean ok = articles.containsKey(add.get("essayId").getAsString()) && has(add, "userId") && has(add, "review");
			if (ok) {
				pendingComments.add(add);
			}
			return status(ok ? "0" : "1");
		});
		Backend.page(Home.V1 + "l_personal_tailor.do", req -> {
			JsonObject plan = req.getAsJsonObject("TourPlaneBean");
			boolean ok = plan != null;
			for (String f : TRIP_FIELDS) {
				ok = ok && has(plan, f);
			}
			ok = ok && plan.get("start_dated").getAsString().compareTo(plan.get("start_dates").getAsString()) < 0;
			if (ok) {
				tripRequests.add(plan);
			}
			JsonObject r = new JsonObject();
			JsonObject m = new JsonObject();
			m.addProperty("commonStatus", ok ? 0 : 1);
			r.add("MesgInfo", m);
			return r;
		});
	}

	static int likesNum(JsonObject a) {
		Set<String> s = likes.get(a.get("essayId").getAsString());
		return a.get("likesNum").getAsInt() + (s == null ? 0 : s.size());
	}

	static boolean has(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() && !o.get(k).getAsString().trim().isEmpty();
	}

	static JsonObject status(String s) {
		JsonObject r = new JsonObject();
		JsonObject m = new JsonObject();
		m.addProperty("commonStatus", s);
		r.add("MesgInfo", m);
		return r;
	}

	/** The page of list that PageInfo{countPerPage, pageNow} asks for. */
	static List<JsonObject> page(List<JsonObject> list, JsonObject req) {
		JsonObject p = req.getAsJsonObject("PageInfo");
		int per = p.get("countPerPage").getAsInt();
		int from = Math.min(list.size(), (p.get("pageNow").getAsInt() - 1) * per);
		return list.subList(from, Math.min(list.size(), from + per));
	}
}
