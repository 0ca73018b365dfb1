// Part of the stand-in backend: travel services. The exchange-rate service (YQL form on
// query.yahooapis.com, rates computed from a small per-USD table), pre-trip meetings and the
// satisfaction survey (list, questionnaire, answers stored and read back).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TravelServices {
	static final String V1 = "/app/";
	/** Stored survey reports by loginId + "/" + orderId: {QuestionReport, Answer}. */
	static final Map<String, JsonObject> answered = new ConcurrentHashMap<>();

	static void register() {
		Backend.page("/v1/public/yql", req -> yql(req.get("q").getAsString()));
		Backend.page(V1 + "l_travel_before.do", req -> meetings(req));
		Backend.page(V1 + "l_travel_question_list.do", req -> surveyList(req.getAsJsonObject("HeadSearch")));
		Backend.page(V1 + "l_travel_question.do", req -> {
			JsonObject q = questionnaire(req.getAsJsonObject("QuesSearch").get("channel").getAsString());
			return withStatus(q == null ? new JsonObject() : q, "0");
		});
		Backend.page(V1 + "l_travel_question_commit.do", req -> commit(req));
		Backend.page(V1 + "l_travel_question_query.do", req -> query(req.getAsJsonObject("HeadSearch")));
	}

	private static JsonObject data() throws Exception {
		return Backend.json("travelservices.json").getAsJsonObject();
	}

	/** {"query":{"count":n,"results":{"rate":[{"id":"USDCNY","Name":"USD/CNY","Rate":"7.1000"}]}}}; one pair: rate is an object. */
	static String yql(String q) throws Exception {
		// Each rate is computed from the fixed per-USD table in the data file: the second
		// currency's figure is divided by the first's and rounded to four places. The public YQL
		// exchange-rate table returned live quotes instead, and each of its rate objects also
		// carried Date, Time, Ask and Bid fields, which this stub leaves out.
		JsonObject table = data().getAsJsonObject("ratesPerUsd");
		JsonArray rates = new JsonArray();
		Matcher m = Pattern.compile("\"([A-Z]{3})([A-Z]{3})\"").matcher(q);
		while (m.find()) {
			JsonObject r = new JsonObject();
			r.addProperty("id", m.group(1) + m.group(2));
			r.addProperty("Name", m.group(1) + "/" + m.group(2));
			if (table.has(m.group(1)) && table.has(m.group(2))) {
				BigDecimal rate = table.get(m.group(2)).getAsBigDecimal()
						.divide(table.get(m.group(1)).getAsBigDecimal(), 4, RoundingMode.HALF_UP);
				r.addProperty("Rate", rate.toPlainString());
			} else {
				r.addProperty("Rate", "N/A");
			}
			rates.add(r);
		}
		JsonObject results = new JsonObject();
		if (rates.size() == 1) {
			results.add("rate", rates.get(0));
		} else {
			results.add("rate", rates);
		}
		JsonObject query = new JsonObject();
		query.addProperty("count", rates.size());
		query.add("results", rates.size() == 0 ? null : results);
		JsonObject out = new JsonObject();
		out.add("query", query);
		return out.toString();
	}

	/** The member's meetings, paged by PageInfo{pageNow,countPerPage}. */
	static JsonObject meetings(JsonObject req) throws Exception {
		String loginId = req.has("loginId") ? req.get("loginId").getAsString() : "";
		JsonObject page = req.getAsJsonObject("PageInfo");
		int per = page.get("countPerPage").getAsInt();
		int from = (page.get("pageNow").getAsInt() - 1) * per;
		JsonArray mine = new JsonArray();
		for (JsonElement e : data().getAsJsonArray("meetings")) {
			if (e.getAsJsonObject().get("loginId").getAsString().equals(loginId)) {
				mine.add(e);
			}
		}
		JsonArray list = new JsonArray();
		for (int i = from; i < Math.min(mine.size(), from + per); i++) {
			list.add(mine.get(i));
		}
		return withStatus(jsonWith("TravelBefore", list), "0");
	}

	/** Headers of the member's orders (narrowed by channel/orderId when given) and their tourists. */
	static JsonObject surveyList(JsonObject search) throws Exception {
		JsonArray headers = new JsonArray();
		JsonArray tours = new JsonArray();
		for (JsonElement e : data().getAsJsonArray("surveyOrders")) {
			JsonObject o = e.getAsJsonObject();
			if (!matches(o, search)) {
				continue;
			}
			JsonObject h = o.deepCopy();
			h.remove("tours");
			h.remove("loginId");
			h.addProperty("questFlg", answered.containsKey(key(o)) ? "1" : "0");
			headers.add(h);
			for (JsonElement t : o.getAsJsonArray("tours")) {
				JsonObject tour = t.getAsJsonObject().deepCopy();
				tour.addProperty("orderId", o.get("orderId").getAsString());
				tours.add(tour);
			}
		}
		JsonObject r = jsonWith("headers", headers);
		r.add("tours", tours);
		return withStatus(r, "0");
	}

	/** Stores the report when the order is the member's, tourists are named and every answer is a key of the questionnaire. */
	static JsonObject commit(JsonObject req) throws Exception {
		JsonObject report = req.getAsJsonObject("QuestionReport");
		JsonArray answers = req.getAsJsonArray("Answer");
		JsonObject search = new JsonObject();
		search.add("loginId", report.get("userid"));
		search.add("orderId", report.get("orderno"));
		JsonObject order = null;
		for (JsonElement e : data().getAsJsonArray("surveyOrders")) {
			if (matches(e.getAsJsonObject(), search)) {
				order = e.getAsJsonObject();
			}
		}
		JsonObject ques = order == null ? null : questionnaire(order.get("channel").getAsString());
		boolean ok = ques != null && report.has("partake") && !report.get("partake").getAsString().isEmpty()
				&& answers != null && answers.size() > 0;
		if (ok) {
			for (JsonElement a : answers) {
				ok &= isKey(ques.getAsJsonArray("questions"), a.getAsJsonObject().get("quesid").getAsString(),
						a.getAsJsonObject().get("id").getAsString());
			}
		}
		if (ok) {
			answered.put(key(order), req);
		}
		return withStatus(new JsonObject(), ok ? "0" : "1");
	}

	/** The questionnaire of the order's channel with the stored answers (myAnswers) and tourists (partTake). */
	static JsonObject query(JsonObject search) throws Exception {
		for (JsonElement e : data().getAsJsonArray("surveyOrders")) {
			JsonObject o = e.getAsJsonObject();
			JsonObject stored = answered.get(key(o));
			if (matches(o, search) && stored != null) {
				JsonObject q = questionnaire(o.get("channel").getAsString());
				q.add("myAnswers", stored.get("Answer"));
				q.add("partTake", stored.getAsJsonObject("QuestionReport").get("partake"));
				return withStatus(q, "0");
			}
		}
		return withStatus(new JsonObject(), "1");
	}

	private static boolean matches(JsonObject order, JsonObject search) {
		for (String k : new String[] { "loginId", "channel", "orderId" }) {
			if (search.has(k) && !search.get(k).getAsString().equals(order.get(k).getAsString())) {
				return false;
			}
		}
		return search.has("loginId");
	}

	private static boolean isKey(JsonArray questions, String quesid, String keyid) {
		for (JsonElement e : questions) {
			JsonObject q = e.getAsJsonObject();
			if (q.has("keys") && q.get("id").getAsString().equals(quesid)) {
				for (JsonElement k : q.getAsJsonArray("keys")) {
					if (k.getAsJsonObject().get("keyid").getAsString().equals(keyid)) {
						return true;
					}
				}
			}
			if (q.has("subQuesList") && isKey(q.getAsJsonArray("subQuesList"), quesid, keyid)) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject questionnaire(String channel) throws Exception {
		for (JsonElement e : data().getAsJsonArray("questionnaires")) {
			if (e.getAsJsonObject().get("channelid").getAsString().equals(channel)) {
				return e.getAsJsonObject().deepCopy();
			}
		}
		return null;
	}

	private static String key(JsonObject order) {
		return order.get("loginId").getAsString() + "/" + order.get("orderId").getAsString();
	}

	private static JsonObject jsonWith(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(key, value);
		return o;
	}

	private static JsonObject withStatus(JsonObject o, String status) {
		JsonObject m = new JsonObject();
		m.addProperty("commonStatus", status);
		o.add("MesgInfo", m);
		return o;
	}
}
