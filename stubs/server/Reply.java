// Stand-in for the app's own server (the product's backend, which can't be had): what its replies share.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** "returns" ("1" ok, "0" error) with a "message"; and lists, pages and praises as every area answers them. */
public class Reply {

	public static final String NOT_SIGNED_IN = "登录已失效，请重新登录";

	public static JsonObject ok(String message) {
		return reply("1", message);
	}

	public static JsonObject error(String message) {
		return reply("0", message);
	}

	private static JsonObject reply(String returns, String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("returns", returns);
		reply.addProperty("message", message);
		return reply;
	}

	/** ok, with the items as "list". */
	public static JsonObject list(JsonArray items) {
		JsonObject reply = ok("");
		reply.add("list", items);
		return reply;
	}

	/** ok, with num (how many items in all), time (the cursor) and list (this page of the items). */
	public static JsonObject page(JsonArray items, Request request) {
		JsonObject reply = list(pageOf(items, request));
		reply.addProperty("num", items.size());
		reply.addProperty("time", cursor(request));
		return reply;
	}

	/** Page "page" (from 1) of "num" items (15 when not sent) of items. */
	public static JsonArray pageOf(JsonArray items, Request request) {
		int num = request.getInt("num", 15);
		int page = Math.max(1, request.getInt("page", 1));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * num; i < items.size() && i < page * num; i++) {
			out.add(items.get(i));
		}
		return out;
	}

	/** The "time" a list's later pages send back: the one sent, or now at the first page ("0" or none). */
	public static String cursor(Request request) {
		String time = request.get("time");
		return time.length() == 0 || "0".equals(time) ? now() : time;
	}

	public static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** Copies these fields of record into item ("" where record has none); returns item. */
	public static JsonObject copy(JsonObject item, JsonObject record, String... keys) {
		for (String key : keys) {
			item.addProperty(key, Store.text(record, key));
		}
		return item;
	}

	/**
	 * uid praises (add) or takes the praise back: refused with twice when uid is among the praisers
	 * already, with never when uid is not; else answered with added or removed.
	 */
	public static JsonObject praise(JsonArray praisers, String uid, boolean add, String twice, String never,
			String added, String removed) {
		JsonPrimitive me = new JsonPrimitive(uid);
		if (add) {
			if (praisers.contains(me)) {
				return error(twice);
			}
			praisers.add(me);
			return ok(added);
		}
		return praisers.remove(me) ? ok(removed) : error(never);
	}
}
