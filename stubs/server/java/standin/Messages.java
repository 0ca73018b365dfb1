// Part of the stand-in backend: the message centre. Messages come from data/messages.json, are
// kept per member in memory, listed by type and page (newest first) and deleted by id; the v1
// pages (get_message_list_url, get_message_delete_url) and the v2 apiIds (commonMsgPush, msgDel)
// share the one store.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

class Messages {
	static final List<JsonObject> messages = new CopyOnWriteArrayList<>();

	static void register() throws Exception {
		for (JsonElement m : Backend.json("messages.json").getAsJsonObject().getAsJsonArray("messages")) {
			messages.add(m.getAsJsonObject());
		}
		Backend.page(Home.V1 + "get_message_list_url.do", Messages::list);
		Backend.page(Home.V1 + "get_message_delete_url.do", Messages::delete);
		Backend.api("commonMsgPush", Messages::list);
		Backend.api("msgDel", Messages::delete);
	}

	/** {memberNo, MsgType[], PageInfo{countPerPage, pageNow}} -> the member's page of those types. */
	private static JsonObject list(JsonObject req) {
		Set<String> types = strings(req.getAsJsonArray("MsgType"));
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject m : messages) {
			if (m.get("memberNo").getAsString().equals(member(req))
					&& (types == null || types.contains(m.get("msgtype").getAsString()))) {
				found.add(m);
			}
		}
		found.sort((a, b) -> b.get("pushTime").getAsString().compareTo(a.get("pushTime").getAsString()));
		JsonObject page = req.getAsJsonObject("PageInfo");
		int per = Integer.parseInt(page.get("countPerPage").getAsString());
		int now = Integer.parseInt(page.get("pageNow").getAsString());
		JsonArray out = new JsonArray();
		for (int i = (now - 1) * per; i < Math.min(found.size(), now * per); i++) {
			JsonObject m = found.get(i).deepCopy();
			m.remove("memberNo");
			out.add(m);
		}
		JsonObject info = new JsonObject();
		info.addProperty("totalCount", String.valueOf(found.size()));
		info.addProperty("countPerPage", String.valueOf(per));
		info.addProperty("pageNow", String.valueOf(now));
		JsonObject r = status("0");
		r.add("PageInfo", info);
		r.add("ComMsg", out);
		return r;
	}

	/** {memberNo, MsgIds[]} -> commonStatus "0" when one of the member's messages was deleted. */
	private static JsonObject delete(JsonObject req) {
		Set<String> ids = strings(req.getAsJsonArray("MsgIds"));
		boolean deleted = false;
		for (JsonObject m : messages) {
			if (m.get("memberNo").getAsString().equals(member(req)) && ids.contains(m.get("msgId").getAsString())) {
				deleted |= messages.remove(m);
			}
		}
		return status(deleted ? "0" : "1");
	}

	private static String member(JsonObject req) {
		return req.has("memberNo") && !req.get("memberNo").isJsonNull() ? req.get("memberNo").getAsString() : "";
	}

	private static Set<String> strings(JsonArray a) {
		if (a == null) {
			return null;
		}
		Set<String> s = new HashSet<>();
		for (JsonElement e : a) {
			s.add(e.getAsString());
		}
		return s;
	}

	private static JsonObject status(String commonStatus) {
		JsonObject info = new JsonObject();
		info.addProperty("commonStatus", commonStatus);
		JsonObject r = new JsonObject();
		r.add("MesgInfo", info);
		return r;
	}
}
