// Stand-in for the app's own server (the product's backend, which can't be had): the parts every reply
// shares: "returns" ("1" ok, "0" error with a "message") and paged lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Reply {

	public static final String NOT_SIGNED_IN = "登录已失效，请重新登录";

	public static JsonObject ok(String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("returns", "1");
		reply.addProperty("message", message);
		return reply;
	}

	public static JsonObject error(String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("returns", "0");
		reply.addProperty("message", message);
		return reply;
	}

	/** Page "page" (from 1) of "num" items (def when not sent) of items. */
	public static JsonArray page(JsonArray items, Request request, int def) {
		int num = request.getInt("num", def);
		int page = Math.max(1, request.getInt("page", 1));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * num; i < items.size() && i < page * num; i++) {
			out.add(items.get(i));
		}
		return out;
	}

	public static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
