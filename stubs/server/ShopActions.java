// Stand-in for the app's own server (the product's backend, which can't be had): the merchant actions.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The feed, merchant and flea-market lists, search, a merchant's detail with its coupons and goods,
 * praising a merchant, the user's followed merchants, adding a coupon or product voucher to the bag.
 * Data: seed/shop.json ("shops", "flea_types", "coupons", "goods", "feed"); the bag is the account
 * seed's "bag".
 */
public class ShopActions implements Area {

	@Override
	public String[] names() {
		return new String[] { "business/goods_list", "business/list", "business/search", "flea/nav", "flea/list",
				"business/index", "flea/index", "business/goodadd", "user/goodsbagadd", "user/business_list" };
	}

	@Override
	public JsonObject answer(String name, Request r, Store store) {
		switch (name) {
		case "business/goods_list":
			return feed(r, store);
		case "business/list":
			return shops(r, store, "0", r.get("id"), true);
		case "business/search":
			return shops(r, store, "0", r.get("id"), false);
		case "flea/list":
			return shops(r, store, "1", r.get("id"), false);
		case "flea/nav":
			return Reply.list(store.list("flea_types"));
		case "business/index":
		case "flea/index":
			return detail(r, store);
		default:
			JsonObject user = store.signedIn(r);
			if (user == null) {
				return Reply.error(Reply.NOT_SIGNED_IN);
			}
			String uid = Store.text(user, "uid");
			if ("business/goodadd".equals(name)) {
				return praise(uid, r, store);
			} else if ("user/goodsbagadd".equals(name)) {
				return addToBag(uid, r, store);
			}
			return followed(uid, store);
		}
	}

	/**
	 * business/goods_list (city_id, attention_column = top type ids joined by ",", page, num, time):
	 * num (all that match), time, list[id, title, display_photo, goods = praise count], newest first.
	 */
	private JsonObject feed(Request r, Store store) {
		List<String> types = new ArrayList<String>();
		for (String id : r.get("attention_column").split(",")) {
			if (id.trim().length() > 0) {
				types.add(id.trim());
			}
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("feed")) {
			JsonObject item = e.getAsJsonObject();
			if (inCity(Store.text(item, "city_id"), r.get("city_id"), store)
					&& (types.isEmpty() || types.contains(Store.text(item, "type")))) {
				found.add(item);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : Store.newestFirst(found)) {
			JsonObject row = Reply.copy(new JsonObject(), e.getAsJsonObject(), "id", "title", "display_photo");
			row.addProperty("goods", String.valueOf(e.getAsJsonObject().getAsJsonArray("praisers").size()));
			list.add(row);
		}
		return Reply.page(list, r);
	}

	/**
	 * business/list, business/search, flea/list (id = category, 0 for all; location = "lng,lat"; way:
	 * 0 nearest, 1 most praised, 2 newest; name for search; city_id for business/list; page, num,
	 * time): num, time, list[id, title, icon, label_list, longlatx, longlaty, good, juli, online_url,
	 * group_id], and for the merchants the type tree as nav_list.
	 */
	private JsonObject shops(Request r, Store store, String flea, String category, boolean byCity) {
		String typeKey = "1".equals(flea) ? "flea_type" : "type";
		JsonArray tree = store.list("1".equals(flea) ? "flea_types" : "types");
		final double[] here = location(r.get("location"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("shops")) {
			JsonObject shop = e.getAsJsonObject();
			if (flea.equals(Store.text(shop, "flea")) && inType(Store.text(shop, typeKey), category, tree)
					&& (!byCity || inCity(Store.text(shop, "city_id"), r.get("city_id"), store))
					&& Store.text(shop, "title").contains(r.get("name"))) {
				found.add(shop);
			}
		}
		if ("1".equals(r.get("way"))) {
			Collections.sort(found, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return b.getAsJsonArray("praisers").size() - a.getAsJsonArray("praisers").size();
				}
			});
		} else if ("2".equals(r.get("way"))) {
			Store.newestFirst(found);
		} else if (here != null) {
			Collections.sort(found, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return Double.compare(distance(here, a), distance(here, b));
				}
			});
		}
		JsonArray list = new JsonArray();
		for (JsonObject shop : found) {
			JsonObject row = Reply.copy(new JsonObject(), shop, "id", "title", "icon", "label_list", "online_url", "group_id");
			row.addProperty("longlatx", Store.text(shop, "x"));
			row.addProperty("longlaty", Store.text(shop, "y"));
			row.addProperty("good", String.valueOf(shop.getAsJsonArray("praisers").size()));
			row.addProperty("juli", here == null ? "" : String.format("%.1fkm", distance(here, shop)));
			list.add(row);
		}
		JsonObject reply = Reply.page(list, r);
		if ("0".equals(flea)) {
			reply.add("nav_list", tree);
		}
		return reply;
	}

	/**
	 * business/index, flea/index (id; uid, token when signed in): the shop's brand_profile,
	 * photo_string, praise ("1" when the user praised it), title, chuangli, qiyuan, share_url, x, y,
	 * address, tel, voucher_list[id, price, title, way, end_time, didClick = "1" when it is in the
	 * user's bag] (its coupons, and its goods offered as product vouchers), goods_list[id, price,
	 * digest, discount_price, display_photo, name, num, over_num, up_num, danwei].
	 */
	private JsonObject detail(Request r, Store store) {
		JsonObject shop = store.find("shops", "id", r.get("id"));
		if (shop == null) {
			return Reply.error("商家不存在");
		}
		JsonObject user = store.signedIn(r);
		String uid = user == null ? "" : Store.text(user, "uid");
		JsonObject reply = Reply.copy(Reply.ok(""), shop, "brand_profile", "title", "chuangli", "qiyuan", "share_url", "x",
				"y", "address", "tel");
		reply.add("photo_string", shop.get("photo_string"));
		reply.addProperty("praise", ProductActions.praisedBy(shop, uid) ? "1" : "0");
		JsonArray goods = new JsonArray();
		for (JsonObject item : store.records("goods", "sid", r.get("id"))) {
			goods.add(Reply.copy(new JsonObject(), item, "id", "price", "digest", "discount_price", "display_photo", "name",
					"num", "over_num", "up_num", "danwei"));
		}
		reply.add("voucher_list", vouchers(r.get("id"), uid, store));
		reply.add("goods_list", goods);
		return reply;
	}

	/**
	 * The shop's coupons (way 0) and its goods offered as product vouchers (way 1): id, title, price,
	 * way, end_time, didClick ("1" when it is in uid's bag).
	 */
	static JsonArray vouchers(String sid, String uid, Store store) {
		JsonArray out = new JsonArray();
		for (JsonObject coupon : store.records("coupons", "sid", sid)) {
			out.add(voucher(coupon, "title", "price", "0", uid, store));
		}
		for (JsonObject goods : store.records("goods", "sid", sid)) {
			if ("1".equals(Store.text(goods, "voucher"))) {
				out.add(voucher(goods, "name", "discount_price", "1", uid, store));
			}
		}
		return out;
	}

	private static JsonObject voucher(JsonObject item, String title, String price, String way, String uid, Store store) {
		JsonObject row = Reply.copy(new JsonObject(), item, "id", "end_time");
		row.addProperty("title", Store.text(item, title));
		row.addProperty("price", Store.text(item, price));
		row.addProperty("way", way);
		row.addProperty("didClick", store.inBag(uid, Store.text(item, "id"), way) != null ? "1" : "0");
		return row;
	}

	/** business/goodadd (sid, praise: 0 praise, 1 take the praise back). */
	private JsonObject praise(String uid, Request r, Store store) {
		JsonObject shop = store.find("shops", "id", r.get("sid"));
		if (shop == null) {
			return Reply.error("商家不存在");
		}
		return Reply.praise(shop.getAsJsonArray("praisers"), uid, "0".equals(r.get("praise")), "已赞过", "还没有赞过", "", "");
	}

	/**
	 * user/goodsbagadd (cid, way: 0 a coupon of "coupons", 1 a product voucher of "goods"): puts it
	 * into the user's bag, as daydaygrab/add does with a prize.
	 */
	private JsonObject addToBag(String uid, Request r, Store store) {
		JsonObject item = "0".equals(r.get("way")) ? store.find("coupons", "id", r.get("cid"))
				: "1".equals(r.get("way")) ? store.find("goods", "id", r.get("cid")) : null;
		if (item == null || ("1".equals(r.get("way")) && !"1".equals(Store.text(item, "voucher")))) {
			return Reply.error("优惠券不存在");
		}
		if (store.inBag(uid, r.get("cid"), r.get("way")) != null) {
			return Reply.error("您已经领取过了!");
		}
		JsonObject entry = new JsonObject();
		entry.addProperty("uid", uid);
		entry.addProperty("cid", r.get("cid"));
		entry.addProperty("way", r.get("way"));
		entry.addProperty("title", Store.text(item, "0".equals(r.get("way")) ? "title" : "name"));
		entry.addProperty("photo", Store.text(item, "display_photo"));
		entry.addProperty("add_time", Reply.now());
		store.putInBag(entry);
		return Reply.ok("");
	}

	/** user/business_list: the shops the user praised: num, time, list[id, name, photo, way = flea]. */
	private JsonObject followed(String uid, Store store) {
		JsonArray list = new JsonArray();
		for (JsonElement e : store.list("shops")) {
			JsonObject shop = e.getAsJsonObject();
			if (ProductActions.praisedBy(shop, uid)) {
				JsonObject row = Reply.copy(new JsonObject(), shop, "id");
				row.addProperty("name", Store.text(shop, "title"));
				row.addProperty("photo", Store.text(shop, "icon"));
				row.addProperty("way", Store.text(shop, "flea"));
				list.add(row);
			}
		}
		JsonObject reply = Reply.list(list);
		reply.addProperty("num", String.valueOf(list.size()));
		reply.addProperty("time", Reply.now());
		return reply;
	}

	/** True when place is city or lies in it (its parents in "cities"), or when no city is asked. */
	private static boolean inCity(String place, String city, Store store) {
		if (city.length() == 0) {
			return true;
		}
		for (JsonObject c = store.find("cities", "id", place); c != null; c = store.find("cities", "id", Store.text(c, "tid"))) {
			if (Store.text(c, "id").equals(city)) {
				return true;
			}
		}
		return false;
	}

	/** True when type is category or one of its sub-types in tree, or when category is 0 or empty. */
	private static boolean inType(String type, String category, JsonArray tree) {
		if (category.length() == 0 || "0".equals(category) || category.equals(type)) {
			return true;
		}
		for (JsonElement e : tree) {
			JsonObject big = e.getAsJsonObject();
			if (Store.text(big, "id").equals(category) && big.has("list")) {
				for (JsonElement s : big.getAsJsonArray("list")) {
					if (Store.text(s.getAsJsonObject(), "id").equals(type)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** "lng,lat" as {lng, lat}; null when it is missing or 0,0 (no fix). */
	private static double[] location(String text) {
		String[] parts = text.split(",");
		try {
			double lng = Double.parseDouble(parts[0]);
			double lat = Double.parseDouble(parts[1]);
			return lng == 0 && lat == 0 ? null : new double[] { lng, lat };
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Kilometres from here {lng, lat} to the shop's x (lng), y (lat). */
	private static double distance(double[] here, JsonObject shop) {
		double lat1 = Math.toRadians(here[1]);
		double lat2 = Math.toRadians(Double.parseDouble(Store.text(shop, "y")));
		double dLng = Math.toRadians(Double.parseDouble(Store.text(shop, "x")) - here[0]);
		double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
		return 6371 * Math.acos(Math.min(1, cos));
	}
}
