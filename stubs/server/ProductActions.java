// Stand-in for the app's own server (the product's backend, which can't be had): the products actions.
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * A feed item's detail, a shop's goods, the daily deals, their praises and comments, "remind me", the
 * bag of coupons and product vouchers with its detail, delete and refund, sharing into the friend
 * circle, the praise list. Data: seed/products.json ("deal_types", "deal_sessions", "deals",
 * "comments", "pushes", and bag entries) with the shops, coupons, goods and feed of seed/shop.json; a
 * praise is the user's uid in the "praisers" of what was praised.
 */
public class ProductActions implements Area {

	/**
	 * What a praise of the praise list ("way") or a comment ("comments" kind) is of: a shop, a flea shop,
	 * a shop's goods (a feed item shares its goods' id), a flea goods, a deal.
	 */
	static final String SHOP = "1", FLEA_SHOP = "2", GOODS = "3", FLEA_GOODS = "4", DEAL = "5";

	@Override
	public String[] names() {
		return new String[] { "business/goods", "business/goodsother", "flea/goods", "limitedtime/index",
				"business/goodsgoodadd", "flea/goodadd", "limitedtime/goodadd", "business/goodscomment",
				"flea/goodscomment", "limitedtime/commentlist", "business/goodscommentadd", "limitedtime/commentadd",
				"limitedtime/nav", "limitedtime/list", "push/pushadd", "limitedtime/couponslist", "limitedtime/goodslist",
				"user/del_coupons", "user/goodsrefund", "limitedtime/goods", "limitedtime/coupons", "business/card_infor",
				"friend/share", "user/goodlist" };
	}

	@Override
	public JsonObject answer(String name, Request r, Store store) {
		JsonObject user = store.signedIn(r);
		String uid = user == null ? "" : Store.text(user, "uid");
		switch (name) {
		case "business/goods":
			return feedDetail(uid, r, store);
		case "business/goodsother":
			return productDetail(goods(r.get("id"), store), businessGoods(r.get("id"), store), GOODS, uid, store);
		case "flea/goods":
			return productDetail(goods(r.get("id"), store), goods(r.get("id"), store), FLEA_GOODS, uid, store);
		case "limitedtime/index":
			JsonObject deal = store.find("deals", "id", r.get("id"));
			return productDetail(deal, deal, DEAL, uid, store);
		case "business/goodscomment":
			return comments(GOODS, r, store);
		case "flea/goodscomment":
			return comments(FLEA_GOODS, r, store);
		case "limitedtime/commentlist":
			return comments(DEAL, r, store);
		case "limitedtime/nav":
			return dealTypes(store);
		case "limitedtime/list":
			return deals(r, store);
		case "business/card_infor":
			return card(r, store);
		case "user/goodlist":
			return praiseList(user, r, store);
		default:
			if (user == null) {
				return Reply.error(Reply.NOT_SIGNED_IN);
			}
			return signedIn(name, uid, r, store);
		}
	}

	private JsonObject signedIn(String name, String uid, Request r, Store store) {
		switch (name) {
		case "business/goodsgoodadd":
			return praise(businessGoods(r.get("gid"), store), uid, r);
		case "flea/goodadd":
			return praise(goods(r.get("gid"), store), uid, r);
		case "limitedtime/goodadd":
			return praise(store.find("deals", "id", r.get("gid")), uid, r);
		case "business/goodscommentadd":
			return addComment(businessGoods(r.get("gid"), store), GOODS, uid, r, store);
		case "flea/goodscommentadd": // handed on by OrderActions, which answers the reviews of that name
			return addComment(goods(r.get("gid"), store), FLEA_GOODS, uid, r, store);
		case "limitedtime/commentadd":
			return addComment(store.find("deals", "id", r.get("gid")), DEAL, uid, r, store);
		case "push/pushadd":
			return remind(uid, r, store);
		case "limitedtime/couponslist":
			return bagList("0", uid, r, store);
		case "limitedtime/goodslist":
			return bagList("1", uid, r, store);
		case "user/del_coupons":
			return deleteFromBag(uid, r, store);
		case "user/goodsrefund":
			return refund(uid, r, store);
		case "limitedtime/goods":
		case "limitedtime/coupons":
			JsonObject item = bagItem(uid, r.get("id"), "limitedtime/goods".equals(name) ? "1" : "0", store);
			if (item == null) {
				return Reply.error("券不存在");
			}
			return voucher(Store.text(item, "way"), Store.text(item, "cid"), item, store);
		default: // friend/share
			return share(uid, r, store);
		}
	}

	private static JsonObject goods(String id, Store store) {
		return store.find("goods", "id", id);
	}

	/**
	 * What a shop's goods id is praised and commented on as: its feed item when it has one, else the
	 * goods itself (business/goodsgoodadd, goodscomment and goodscommentadd send one gid for both).
	 */
	private static JsonObject businessGoods(String id, Store store) {
		JsonObject post = store.find("feed", "id", id);
		return post != null ? post : goods(id, store);
	}

	/**
	 * business/goods (id): a feed item of a shop: time, name, sid, title (the shop), digest (the shop's
	 * profile), praise (by uid), photo_string (the item's and the shop's), comments, the praisers' icons,
	 * the shop's coupons and product vouchers (didClick: already in uid's bag), share_url (the shop's).
	 */
	private JsonObject feedDetail(String uid, Request r, Store store) {
		JsonObject post = store.find("feed", "id", r.get("id"));
		if (post == null) {
			return Reply.error("商品不存在");
		}
		String sid = Store.text(post, "sid");
		JsonObject shop = store.find("shops", "id", sid);
		JsonObject reply = Reply.ok("");
		reply.addProperty("time", Store.text(post, "add_time"));
		reply.addProperty("name", Store.text(post, "title"));
		reply.addProperty("sid", sid);
		reply.addProperty("title", Store.text(shop, "title"));
		reply.addProperty("digest", Store.text(shop, "brand_profile"));
		reply.addProperty("praise", praisedBy(post, uid) ? "1" : "0");
		JsonArray photos = new JsonArray();
		photos.add(Store.text(post, "display_photo"));
		if (shop != null && shop.has("photo_string")) {
			photos.addAll(shop.getAsJsonArray("photo_string"));
		}
		reply.add("photo_string", photos);
		JsonArray comments = commentItems(GOODS, r.get("id"), store);
		reply.addProperty("comment_num", comments.size());
		reply.add("comment_list", comments);
		JsonArray icons = new JsonArray();
		for (JsonElement praiser : praisers(post)) {
			JsonObject icon = new JsonObject();
			icon.addProperty("icon", Store.text(store.find("users", "uid", praiser.getAsString()), "icon"));
			icons.add(icon);
		}
		reply.addProperty("good_num", icons.size());
		reply.add("good_list", icons);
		JsonArray vouchers = ShopActions.vouchers(sid, uid, store);
		reply.addProperty("voucher_num", vouchers.size());
		reply.add("voucher_list", vouchers);
		reply.addProperty("share_url", Store.text(shop, "share_url"));
		reply.addProperty("all_content_url", "");
		return reply;
	}

	/**
	 * business/goodsother, flea/goods, limitedtime/index (id): sid, name, photo_string, other_name,
	 * digest, up_num (sold), over_num (left), good (praises of what it is praised as), praise (by uid),
	 * comment (count), price, discount_price, danwei, share_url, content, and, but for a flea goods, the
	 * shop's address and tel.
	 */
	private JsonObject productDetail(JsonObject product, JsonObject praised, String kind, String uid, Store store) {
		if (product == null) {
			return Reply.error("商品不存在");
		}
		String id = Store.text(product, "id");
		JsonObject shop = store.find("shops", "id", Store.text(product, "sid"));
		JsonObject reply = Reply.copy(Reply.ok(""), product, "sid", "name", "other_name", "digest", "up_num", "over_num",
				"price", "discount_price", "danwei");
		if (product.has("photo_string")) {
			reply.add("photo_string", product.get("photo_string"));
		} else {
			JsonArray photos = new JsonArray();
			photos.add(Store.text(product, "display_photo"));
			reply.add("photo_string", photos);
		}
		reply.addProperty("good", String.valueOf(praisers(praised).size()));
		reply.addProperty("praise", praisedBy(praised, uid) ? "1" : "0");
		reply.addProperty("comment", String.valueOf(commentItems(kind, id, store).size()));
		reply.addProperty("share_url", Store.text(DEAL.equals(kind) ? product : shop, "share_url"));
		reply.addProperty("content", product.has("content") ? Store.text(product, "content") : Store.text(product, "digest"));
		if (!FLEA_GOODS.equals(kind)) {
			reply.addProperty("address", Store.text(shop, "address"));
			reply.addProperty("tel", Store.text(shop, "tel"));
		}
		return reply;
	}

	/** The uids that praised record (made an empty list when it has none). */
	private static JsonArray praisers(JsonObject record) {
		if (record == null) {
			return new JsonArray();
		}
		if (!record.has("praisers")) {
			record.add("praisers", new JsonArray());
		}
		return record.getAsJsonArray("praisers");
	}

	/** *goodadd (gid, praise: 0 praises, 1 takes the praise back). */
	private JsonObject praise(JsonObject target, String uid, Request r) {
		if (target == null) {
			return Reply.error("商品不存在");
		}
		return Reply.praise(praisers(target), uid, !"1".equals(r.get("praise")), "您已经点过赞了", "您还没有点赞", "点赞成功",
				"取消点赞");
	}

	/** The comments on one thing, newest first: nickname, content, icon, add_time. */
	private static JsonArray commentItems(String kind, String id, Store store) {
		JsonArray out = new JsonArray();
		JsonArray all = store.list("comments");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject c = all.get(i).getAsJsonObject();
			if (Store.text(c, "kind").equals(kind) && Store.text(c, "gid").equals(id)) {
				JsonObject author = store.find("users", "uid", Store.text(c, "uid"));
				out.add(Reply.copy(Reply.copy(new JsonObject(), author, "nickname", "icon"), c, "content", "add_time"));
			}
		}
		return out;
	}

	/** *goodscomment, limitedtime/commentlist (id, page, num): time, num (all), list (this page). */
	private JsonObject comments(String kind, Request r, Store store) {
		return Reply.page(commentItems(kind, r.get("id"), store), r);
	}

	/** business/goodscommentadd, limitedtime/commentadd (gid, content). */
	private JsonObject addComment(JsonObject target, String kind, String uid, Request r, Store store) {
		if (target == null) {
			return Reply.error("商品不存在");
		}
		if (r.get("content").trim().length() == 0) {
			return Reply.error("请输入评论内容");
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("kind", kind);
		comment.addProperty("gid", Store.text(target, "id"));
		comment.addProperty("uid", uid);
		comment.addProperty("content", r.get("content"));
		comment.addProperty("add_time", Reply.now());
		store.list("comments").add(comment);
		return Reply.ok("评论成功");
	}

	/** limitedtime/nav: list[id, title, icon]. */
	private JsonObject dealTypes(Store store) {
		return Reply.list(store.list("deal_types"));
	}

	/**
	 * limitedtime/list (nid): time (now) and the sessions with deals of that type: start_time, end_time
	 * (the session's offsets from now), way, list[id, name, display_photo, digest, up_num, over_num,
	 * price, discount_price, danwei].
	 */
	private JsonObject deals(Request r, Store store) {
		long now = Long.parseLong(Reply.now());
		JsonArray sessions = new JsonArray();
		for (JsonElement s : store.list("deal_sessions")) {
			JsonObject session = s.getAsJsonObject();
			JsonArray items = new JsonArray();
			for (JsonElement d : store.list("deals")) {
				JsonObject deal = d.getAsJsonObject();
				if (Store.text(deal, "session").equals(Store.text(session, "id")) && Store.text(deal, "nid").equals(r.get("nid"))) {
					items.add(Reply.copy(new JsonObject(), deal, "id", "name", "display_photo", "digest", "up_num", "over_num",
							"price", "discount_price", "danwei"));
				}
			}
			if (items.size() > 0) {
				JsonObject group = new JsonObject();
				group.addProperty("start_time", String.valueOf(now + session.get("start").getAsLong()));
				group.addProperty("end_time", String.valueOf(now + session.get("end").getAsLong()));
				group.addProperty("way", Store.text(session, "way"));
				group.add("list", items);
				sessions.add(group);
			}
		}
		JsonObject reply = Reply.ok("");
		reply.addProperty("time", String.valueOf(now));
		reply.add("list", sessions);
		return reply;
	}

	/** push/pushadd (id, push_type, city): a reminder for the deal's start, kept in "pushes". */
	private JsonObject remind(String uid, Request r, Store store) {
		if (store.find("deals", "id", r.get("id")) == null) {
			return Reply.error("商品不存在");
		}
		for (JsonObject p : store.records("pushes", "uid", uid)) {
			if (Store.text(p, "id").equals(r.get("id"))) {
				return Reply.error("您已设置过提醒");
			}
		}
		JsonObject push = new JsonObject();
		push.addProperty("uid", uid);
		push.addProperty("id", r.get("id"));
		push.addProperty("push_type", r.get("push_type"));
		push.addProperty("city", r.get("city"));
		store.list("pushes").add(push);
		return Reply.ok("设置提醒成功");
	}

	private static JsonObject bagItem(String uid, String id, String way, Store store) {
		JsonObject item = store.owned("bag", id, uid);
		return item != null && Store.text(item, "way").equals(way) ? item : null;
	}

	/**
	 * limitedtime/couponslist, limitedtime/goodslist (page, num): num (all of uid's coupons or
	 * vouchers) and this page of them, newest first, grouped by the day they came: list[add_time,
	 * list[...]]. A coupon: id, price, title, end_time, display_photo, icon, status (0 usable, 1 used, 2
	 * expired). A voucher: id, title, digest, price, display_photo, status (0, 1 refunding, 2 refunded),
	 * is_donation, num, way (1 a daily deal's), up_num (used), is_end (1 expired).
	 */
	private JsonObject bagList(String way, String uid, Request r, Store store) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject b : store.records("bag", "uid", uid)) {
			if (Store.text(b, "way").equals(way)) {
				mine.add(b);
			}
		}
		JsonArray groups = new JsonArray();
		JsonObject group = null;
		for (JsonElement e : Reply.pageOf(Store.newestFirst(mine), r)) {
			JsonObject b = e.getAsJsonObject();
			String day = day(Store.text(b, "add_time"));
			if (group == null || !Store.text(group, "add_time").equals(day)) {
				group = new JsonObject();
				group.addProperty("add_time", day);
				group.add("list", new JsonArray());
				groups.add(group);
			}
			JsonObject item = new JsonObject();
			item.addProperty("id", Store.text(b, "id"));
			if ("0".equals(way)) {
				JsonObject coupon = store.find("coupons", "id", Store.text(b, "cid"));
				String end = Store.text(coupon, "end_time");
				item.addProperty("price", Store.text(coupon, "price"));
				item.addProperty("title", Store.text(coupon, "title"));
				item.addProperty("end_time", end);
				JsonObject shop = store.find("shops", "id", Store.text(coupon, "sid"));
				item.addProperty("display_photo", shop != null && shop.has("photo_string") && shop.getAsJsonArray("photo_string").size() > 0
						? shop.getAsJsonArray("photo_string").get(0).getAsString() : "");
				item.addProperty("icon", Store.text(shop, "icon"));
				item.addProperty("status", "0".equals(status(b)) && !usable(b, store) ? "2" : status(b));
			} else {
				JsonObject goods = goods(Store.text(b, "cid"), store);
				item.addProperty("title", Store.text(goods, "name"));
				item.addProperty("digest", Store.text(goods, "digest"));
				item.addProperty("price", Store.text(goods, "discount_price"));
				item.addProperty("display_photo", Store.text(goods, "display_photo"));
				item.addProperty("status", status(b));
				item.addProperty("is_donation", "0");
				item.addProperty("num", Store.count(b, "num", 1));
				item.addProperty("way", "0");
				item.addProperty("up_num", Store.count(b, "up_num", 0));
				item.addProperty("is_end", "0");
			}
			group.getAsJsonArray("list").add(item);
		}
		JsonObject reply = Reply.list(groups);
		reply.addProperty("num", mine.size());
		return reply;
	}

	/** The start of the day of a time in seconds, in seconds. */
	private static String day(String seconds) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(Long.parseLong(seconds) * 1000);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return String.valueOf(c.getTimeInMillis() / 1000);
	}

	/** user/del_coupons (way, id): takes a used, expired or refunded coupon or voucher out of the bag. */
	private JsonObject deleteFromBag(String uid, Request r, Store store) {
		JsonObject item = bagItem(uid, r.get("id"), r.get("way"), store);
		if (item == null) {
			return Reply.error("券不存在");
		}
		if (usable(item, store)) {
			return Reply.error("该券还可以使用，不能删除");
		}
		store.list("bag").remove(item);
		return Reply.ok("删除成功");
	}

	/** Not used up, refunded or (a coupon) expired. */
	private static boolean usable(JsonObject item, Store store) {
		if ("1".equals(Store.text(item, "way"))) {
			return "0".equals(status(item)) && Store.count(item, "up_num", 0) < Store.count(item, "num", 1);
		}
		String end = Store.text(store.find("coupons", "id", Store.text(item, "cid")), "end_time");
		return "0".equals(status(item)) && (end.length() == 0 || Long.parseLong(end) >= Long.parseLong(Reply.now()));
	}

	/** A bag entry's status: 0 (as put into the bag), 1 used or refunding, 2 refunded. */
	private static String status(JsonObject item) {
		return item.has("status") ? Store.text(item, "status") : "0";
	}

	/** user/goodsrefund (id): an unused voucher goes to refunding (status 1). */
	private JsonObject refund(String uid, Request r, Store store) {
		JsonObject item = bagItem(uid, r.get("id"), "1", store);
		if (item == null) {
			return Reply.error("券不存在");
		}
		if (!usable(item, store)) {
			return Reply.error("该券不能退款");
		}
		item.addProperty("status", "1");
		return Reply.ok("申请退款成功");
	}

	/** business/card_infor (id, way 0 = a coupon, 1 = a goods): its detail, without a code. */
	private JsonObject card(Request r, Store store) {
		if (store.find("0".equals(r.get("way")) ? "coupons" : "goods", "id", r.get("id")) == null) {
			return Reply.error("券不存在");
		}
		return voucher(r.get("way"), r.get("id"), null, store);
	}

	/**
	 * A coupon's (way 0) or voucher's (way 1) detail: b_icon (the shop's), title, content, price (a
	 * coupon) or digest (a voucher), sid, way, the shop's location_list, and, for one in a bag, number
	 * (the exchange code) and qrcode.
	 */
	private JsonObject voucher(String way, String cid, JsonObject bagItem, Store store) {
		JsonObject v = store.find("0".equals(way) ? "coupons" : "goods", "id", cid);
		JsonObject shop = store.find("shops", "id", Store.text(v, "sid"));
		JsonObject reply = Reply.ok("");
		reply.addProperty("b_icon", Store.text(shop, "icon"));
		reply.addProperty("title", Store.text(v, "0".equals(way) ? "title" : "name"));
		reply.addProperty("content", v != null && v.has("content") ? Store.text(v, "content") : Store.text(v, "digest"));
		reply.addProperty("price", Store.text(v, "price"));
		reply.addProperty("digest", Store.text(v, "digest"));
		reply.addProperty("sid", Store.text(v, "sid"));
		reply.addProperty("way", way);
		reply.addProperty("number", Store.text(bagItem, "number"));
		reply.addProperty("qrcode", Store.text(bagItem, "qrcode"));
		JsonArray locations = new JsonArray();
		if (shop != null) {
			JsonObject point = new JsonObject();
			point.addProperty("x", Store.text(shop, "x"));
			point.addProperty("y", Store.text(shop, "y"));
			point.addProperty("id", Store.text(shop, "id"));
			point.addProperty("icon", Store.text(shop, "icon"));
			point.addProperty("title", Store.text(shop, "title"));
			point.addProperty("description", Store.text(shop, "address"));
			locations.add(point);
		}
		reply.add("location_list", locations);
		return reply;
	}

	/**
	 * friend/share (share_pic, share_title, share_type, share_val, address, location, content,
	 * who_look): a shared item posted to uid's friend circle ("circle", way 1).
	 */
	private JsonObject share(String uid, Request r, Store store) {
		if (!CircleActions.visibility(r.get("who_look"))) {
			return Reply.error("请选择可见范围");
		}
		if (r.get("share_type").length() == 0 || r.get("share_val").length() == 0) {
			return Reply.error("分享内容不能为空");
		}
		CircleActions.post(uid, r, new JsonArray(), "1", store, "content", "address", "location", "who_look",
				"share_title", "share_type", "share_val", "share_pic");
		return Reply.ok("分享成功");
	}

	/**
	 * user/goodlist (page, num; lookid: another user's): num and this page of what the user praised:
	 * list[id, icon, title, way] (way 1 a shop, 2 a flea shop, 3 a goods or its feed item, 4 a flea goods).
	 */
	private JsonObject praiseList(JsonObject user, Request r, Store store) {
		String owner = r.has("lookid") ? r.get("lookid") : user == null ? "" : Store.text(user, "uid");
		if (user == null || store.find("users", "uid", owner) == null) {
			return Reply.error(user == null ? Reply.NOT_SIGNED_IN : "用户不存在");
		}
		JsonArray items = new JsonArray();
		for (JsonElement e : store.list("shops")) {
			JsonObject shop = e.getAsJsonObject();
			if (praisedBy(shop, owner)) {
				items.add(praiseItem(shop, "icon", "title", "1".equals(Store.text(shop, "flea")) ? FLEA_SHOP : SHOP));
			}
		}
		for (JsonElement e : store.list("feed")) {
			JsonObject post = e.getAsJsonObject();
			if (praisedBy(post, owner)) {
				JsonObject goods = goods(Store.text(post, "id"), store);
				items.add(goods != null ? praiseItem(goods, "display_photo", "name", GOODS)
						: praiseItem(post, "display_photo", "title", GOODS));
			}
		}
		for (JsonElement e : store.list("goods")) {
			JsonObject goods = e.getAsJsonObject();
			if (praisedBy(goods, owner)) {
				boolean flea = "1".equals(Store.text(store.find("shops", "id", Store.text(goods, "sid")), "flea"));
				items.add(praiseItem(goods, "display_photo", "name", flea ? FLEA_GOODS : GOODS));
			}
		}
		return Reply.page(items, r);
	}

	static boolean praisedBy(JsonObject record, String uid) {
		return record.has("praisers") && record.getAsJsonArray("praisers").contains(new JsonPrimitive(uid));
	}

	private static JsonObject praiseItem(JsonObject record, String icon, String title, String way) {
		JsonObject item = Reply.copy(new JsonObject(), record, "id");
		item.addProperty("icon", Store.text(record, icon));
		item.addProperty("title", Store.text(record, title));
		item.addProperty("way", way);
		return item;
	}
}
