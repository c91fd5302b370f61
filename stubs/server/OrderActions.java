// Stand-in for the app's own server (the product's backend, which can't be had): the checkout and order actions.
package server;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Delivery addresses, placing an order for WeChat, Alipay or JD pay, the order list and detail,
 * after-sale requests, order reviews. Data: seed/orders.json.
 */
public class OrderActions implements Area {

	@Override
	public String[] names() {
		return new String[] { "user/addresslist", "user/addressadd", "user/addressdel",
				"business/setgoods_wx", "business/setgoods_zfb", "business/setgoods_jd",
				"order/flealist", "business/goodsback", "flea/goodscommentadd" };
	}

	@Override
	public JsonObject answer(String name, Request r, Store store) {
		JsonObject user = store.signedIn(r);
		if (user == null) {
			return Reply.error(Reply.NOT_SIGNED_IN);
		}
		switch (name) {
		case "user/addresslist":
			return addresses(user, store);
		case "user/addressadd":
			return saveAddress(user, r, store);
		case "user/addressdel":
			return deleteAddress(user, r, store);
		case "order/flealist":
			return r.has("page") ? orders(user, r, store) : detail(user, r, store);
		case "business/goodsback":
			return goodsBack(user, r, store);
		case "flea/goodscommentadd":
			// The same action comments a flea goods (gid) on its intro screen.
			return r.has("gid") ? new ProductActions().answer(name, r, store) : review(user, r, store);
		default: // business/setgoods_wx, _zfb, _jd
			return placeOrder(name.substring(name.indexOf('_') + 1), user, r, store);
		}
	}

	/** user/addresslist: list[id, name, tel, pca (province, city, area names), city_id, small_address]. */
	private JsonObject addresses(JsonObject user, Store store) {
		JsonArray list = new JsonArray();
		for (JsonObject a : store.records("addresses", "uid", Store.text(user, "uid"))) {
			JsonObject item = new JsonObject();
			item.addProperty("id", Integer.parseInt(Store.text(a, "id")));
			Reply.copy(item, a, "name", "tel", "city_id", "small_address");
			item.add("pca", store.areaNames(Store.text(a, "city_id")));
			list.add(item);
		}
		return Reply.list(list);
	}

	/** user/addressadd (name, tel, city_id, address; id to change that address): every field required. */
	private JsonObject saveAddress(JsonObject user, Request r, Store store) {
		for (String key : new String[] { "name", "tel", "city_id", "address" }) {
			if (r.get(key).trim().length() == 0) {
				return Reply.error("请填写完整的地址信息");
			}
		}
		if (store.find("cities", "id", r.get("city_id")) == null) {
			return Reply.error("地区不存在");
		}
		JsonObject address;
		if (r.has("id")) {
			address = store.owned("addresses", r.get("id"), Store.text(user, "uid"));
			if (address == null) {
				return Reply.error("地址不存在");
			}
		} else {
			address = new JsonObject();
			address.addProperty("uid", Store.text(user, "uid"));
			store.add("addresses", address);
		}
		address.addProperty("name", r.get("name"));
		address.addProperty("tel", r.get("tel"));
		address.addProperty("city_id", r.get("city_id"));
		address.addProperty("small_address", r.get("address"));
		return Reply.ok("保存成功");
	}

	/** user/addressdel (id). */
	private JsonObject deleteAddress(JsonObject user, Request r, Store store) {
		JsonObject address = store.owned("addresses", r.get("id"), Store.text(user, "uid"));
		if (address == null) {
			return Reply.error("地址不存在");
		}
		store.list("addresses").remove(address);
		return Reply.ok("删除成功");
	}

	/**
	 * business/setgoods_wx, _zfb, _jd (data = [{id, num, danwei}], tel, way, address_id): keeps a new
	 * unpaid order for the goods (way "1": daily deals, "deals"; "2" and "3": a shop's "goods") and
	 * answers with what that pay service needs to pay it.
	 */
	private JsonObject placeOrder(String payWay, JsonObject user, Request r, Store store) {
		JsonArray data;
		try {
			data = JsonParser.parseString(r.get("data")).getAsJsonArray();
		} catch (RuntimeException e) {
			return Reply.error("请选择商品");
		}
		if (data.size() == 0) {
			return Reply.error("请选择商品");
		}
		JsonArray goodsList = new JsonArray();
		JsonObject shop = null;
		long cents = 0;
		for (JsonElement e : data) {
			JsonObject line = e.getAsJsonObject();
			JsonObject goods = store.find("1".equals(r.get("way")) ? "deals" : "goods", "id", Store.text(line, "id"));
			int num;
			try {
				num = Integer.parseInt(Store.text(line, "num"));
			} catch (NumberFormatException ex) {
				num = 0;
			}
			if (goods == null) {
				return Reply.error("商品不存在");
			}
			if (num < 1) {
				return Reply.error("请选择购买数量");
			}
			if (num > Integer.parseInt(Store.text(goods, "over_num"))) {
				return Reply.error("库存不足");
			}
			String price = Store.text(goods, "discount_price");
			cents += Math.round(Double.parseDouble(price) * 100) * num;
			JsonObject item = new JsonObject();
			item.addProperty("id", Store.text(goods, "id"));
			item.addProperty("price", price);
			item.addProperty("num", String.valueOf(num));
			item.addProperty("name", Store.text(goods, "name"));
			item.addProperty("photo", Store.text(goods, "display_photo"));
			item.addProperty("danwei", Store.text(line, "danwei"));
			goodsList.add(item);
			if (shop == null) {
				shop = store.find("shops", "id", Store.text(goods, "sid"));
			}
		}
		JsonObject address = null;
		if (r.get("address_id").length() > 0) {
			address = store.owned("addresses", r.get("address_id"), Store.text(user, "uid"));
			if (address == null) {
				return Reply.error("地址不存在");
			}
		}
		JsonObject order = new JsonObject();
		order.addProperty("uid", Store.text(user, "uid"));
		order.addProperty("sid", Store.text(shop, "id"));
		order.addProperty("shop", Store.text(shop, "title"));
		order.addProperty("add_time", Reply.now());
		order.addProperty("way", r.get("way"));
		order.addProperty("pay_way", payWay);
		order.addProperty("pay", "0");
		order.addProperty("total", String.format(Locale.US, "%.2f", cents / 100.0));
		order.addProperty("phone", r.get("tel").length() > 0 ? r.get("tel") : Store.text(user, "tel"));
		order.addProperty("address_id", address == null ? "" : Store.text(address, "id"));
		order.addProperty("consignee", Store.text(address, "name"));
		order.addProperty("tel", Store.text(address, "tel"));
		order.addProperty("address", address == null ? ""
				: joined(store.areaNames(Store.text(address, "city_id"))) + Store.text(address, "small_address"));
		for (String key : new String[] { "status", "refund_status", "returnGoods_status", "is_intervention",
				"intervention_id", "reviewed" }) {
			order.addProperty(key, "0");
		}
		order.addProperty("refund_reason", "");
		order.addProperty("returnGoods_reason", "");
		order.addProperty("kuaidi_hao", "");
		order.add("kuaidi_list", new JsonArray());
		order.add("goods_list", goodsList);
		store.add("orders", order);
		order.addProperty("ddno", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
				+ String.format(Locale.US, "%06d", Integer.parseInt(Store.text(order, "id"))));
		String subject = Store.text(goodsList.get(0).getAsJsonObject(), "name");
		String total = Store.text(order, "total");
		if ("wx".equals(payWay)) {
			return wxOrder(order, store);
		} else if ("zfb".equals(payWay)) {
			return alipayOrder(order, subject, total);
		}
		return jdOrder(order, subject, cents);
	}

	/** WeChat: appid, partnerid, prepayid, noncestr, timestamp, sign. */
	private JsonObject wxOrder(JsonObject order, Store store) {
		JsonObject reply = Reply.ok("");
		reply.addProperty("appid", "wx-pts");
		reply.addProperty("partnerid", "pts-partner");
		reply.addProperty("prepayid", "wx" + Store.text(order, "ddno"));
		reply.addProperty("noncestr", Integer.toHexString(store.random(Integer.MAX_VALUE)));
		reply.addProperty("timestamp", Reply.now());
		// The sign is a hex SHA-256 digest under a fixed key of this stub, unlike WeChat Pay,
		// which checks the sign against the merchant's own API key, so the WeChat app would not
		// complete a payment with these fields.
		reply.addProperty("sign", sign("appid=" + Store.text(reply, "appid") + "&noncestr="
				+ Store.text(reply, "noncestr") + "&package=Sign=WXPay&partnerid=" + Store.text(reply, "partnerid")
				+ "&prepayid=" + Store.text(reply, "prepayid") + "&timestamp=" + Store.text(reply, "timestamp")));
		return reply;
	}

	/** Alipay: the order's fields, and query, the signed order string PayTask.pay takes. */
	private JsonObject alipayOrder(JsonObject order, String subject, String total) {
		JsonObject reply = Reply.ok("");
		String[][] fields = { { "service", "mobile.securitypay.pay" }, { "partner", "pts-partner" },
				{ "_input_charset", "utf-8" }, { "notify_url", "http://shop.example/api/notify/alipay" },
				{ "out_trade_no", Store.text(order, "ddno") }, { "subject", subject }, { "payment_type", "1" },
				{ "seller_id", "pay@shop.example" }, { "total_fee", total }, { "body", subject } };
		StringBuilder query = new StringBuilder();
		for (String[] field : fields) {
			reply.addProperty(field[0], field[1]);
			query.append(query.length() == 0 ? "" : "&").append(field[0]).append("=\"").append(field[1]).append('"');
		}
		String sign = sign(query.toString());
		// sign_type says RSA, but the sign is the same hex SHA-256 digest, unlike Alipay, which
		// expects an RSA signature made with the merchant's private key, so PayTask.pay would be
		// refused with this query.
		reply.addProperty("sign_type", "RSA");
		reply.addProperty("sign", sign);
		reply.addProperty("private_key", "");
		reply.addProperty("query", query + "&sign=\"" + sign + "\"&sign_type=\"RSA\"");
		return reply;
	}

	/** JD pay: the form fields its web page takes, the amount in fen. */
	private JsonObject jdOrder(JsonObject order, String subject, long cents) {
		JsonObject reply = Reply.ok("");
		String[][] fields = { { "serverPayUrl", "https://m.jdpay.com/wepay/web/pay" }, { "version", "1.0" },
				{ "merchantNum", "pts-merchant" }, { "merchantRemark", Store.text(order, "shop") },
				{ "tradeNum", Store.text(order, "ddno") }, { "tradeName", subject }, { "tradeDescription", subject },
				{ "tradeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) },
				{ "tradeAmount", String.valueOf(cents) }, { "currency", "CNY" },
				{ "successCallbackUrl", "http://shop.example/api/jdpay/success" },
				{ "failCallbackUrl", "http://shop.example/api/jdpay/fail" },
				{ "notifyUrl", "http://shop.example/api/notify/jdpay" }, { "token", "" } };
		StringBuilder signed = new StringBuilder();
		for (String[] field : fields) {
			reply.addProperty(field[0], field[1]);
			signed.append(field[0]).append('=').append(field[1]).append('&');
		}
		reply.addProperty("merchantSign", sign(signed.toString()));
		return reply;
	}

	/**
	 * order/flealist (way: "0" all, "1" awaiting receipt, "2" to review; page, num): num (how many
	 * orders), list[add_time, list[orders of that day]], the newest first; only paid orders.
	 */
	private JsonObject orders(JsonObject user, Request r, Store store) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject o : store.records("orders", "uid", Store.text(user, "uid"))) {
			String status = Store.text(o, "status");
			boolean inTab = "1".equals(r.get("way")) ? "0".equals(status) || "1".equals(status)
					: "2".equals(r.get("way")) ? "2".equals(status) && !"1".equals(Store.text(o, "reviewed"))
					: true;
			if ("1".equals(Store.text(o, "pay")) && inTab) {
				mine.add(o);
			}
		}
		JsonArray all = Store.newestFirst(mine);
		JsonArray groups = new JsonArray();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		JsonObject group = null;
		for (JsonElement e : Reply.pageOf(all, r)) {
			JsonObject o = e.getAsJsonObject();
			String date = day.format(new Date(Long.parseLong(Store.text(o, "add_time")) * 1000));
			if (group == null || !date.equals(day.format(new Date(Long.parseLong(Store.text(group, "add_time")) * 1000)))) {
				group = new JsonObject();
				group.addProperty("add_time", Store.text(o, "add_time"));
				group.add("list", new JsonArray());
				groups.add(group);
			}
			JsonObject item = Reply.copy(new JsonObject(), o, "id", "ddno", "sid", "status", "returnGoods_status",
					"returnGoods_reason", "refund_status", "refund_reason", "is_intervention", "intervention_id");
			item.addProperty("name", Store.text(o, "shop"));
			item.add("goods_list", o.get("goods_list"));
			group.getAsJsonArray("list").add(item);
		}
		JsonObject reply = Reply.ok("");
		reply.addProperty("num", mine.size());
		reply.add("list", groups);
		return reply;
	}

	/**
	 * order/flealist (id): one order: name, tel, address (the consignee's), title (the shop), sid,
	 * ddno, status, kuaidi_hao, kuaidi_list (the tracking lines), goods_list.
	 */
	private JsonObject detail(JsonObject user, Request r, Store store) {
		JsonObject order = store.owned("orders", r.get("id"), Store.text(user, "uid"));
		if (order == null) {
			return Reply.error("订单不存在");
		}
		JsonObject reply = Reply.copy(Reply.ok(""), order, "tel", "address", "sid", "ddno", "status", "kuaidi_hao");
		reply.addProperty("name", Store.text(order, "consignee"));
		reply.addProperty("title", Store.text(order, "shop"));
		reply.add("kuaidi_list", order.get("kuaidi_list"));
		reply.add("goods_list", order.get("goods_list"));
		return reply;
	}

	/**
	 * business/goodsback (id, way, reason): way "1" asks a refund, "3" a return (both with a reason,
	 * also again after the shop refused), "6" confirms receipt, "7" asks the platform to step in after
	 * a refusal.
	 */
	private JsonObject goodsBack(JsonObject user, Request r, Store store) {
		JsonObject order = store.owned("orders", r.get("id"), Store.text(user, "uid"));
		if (order == null) {
			return Reply.error("订单不存在");
		}
		String status = Store.text(order, "status");
		String refund = Store.text(order, "refund_status");
		String ship = Store.text(order, "returnGoods_status");
		switch (r.get("way")) {
		case "1":
			return ask(order, ("0".equals(status) || "1".equals(status) && "4".equals(ship))
					&& ("0".equals(refund) || "3".equals(refund)), "refund", "该订单不能申请退款", r);
		case "3":
			return ask(order, "1".equals(status) && ("0".equals(ship) || "3".equals(ship)), "returnGoods",
					"该订单不能申请退货", r);
		case "6":
			if (!"1".equals(status) || !("0".equals(ship) || "3".equals(ship))) {
				return Reply.error("该订单不能确认收货");
			}
			order.addProperty("status", "2");
			return Reply.ok("收货成功");
		case "7":
			if (!"3".equals("0".equals(status) || "4".equals(ship) ? refund : ship)) {
				return Reply.error("商家未拒绝，不能申请介入");
			}
			if ("1".equals(Store.text(order, "is_intervention"))) {
				return Reply.error("已申请介入，请等待处理");
			}
			order.addProperty("is_intervention", "1");
			return Reply.ok("已申请介入");
		default:
			return Reply.error("未知操作");
		}
	}

	/** A refund or a return (what: "refund" or "returnGoods") asked, with its reason, where allowed. */
	private static JsonObject ask(JsonObject order, boolean allowed, String what, String refusal, Request r) {
		if (!allowed) {
			return Reply.error(refusal);
		}
		if (r.get("reason").trim().length() == 0) {
			return Reply.error("理由不能为空");
		}
		order.addProperty(what + "_status", "1");
		order.addProperty(what + "_apply", r.get("reason"));
		order.addProperty("is_intervention", "0");
		return Reply.ok("申请已提交");
	}

	/**
	 * flea/goodscommentadd (content; order_id, the order reviewed, or sid, the shop): keeps the review
	 * in "order_reviews"; a reviewed order leaves the to-review list.
	 */
	private JsonObject review(JsonObject user, Request r, Store store) {
		if (r.get("content").trim().length() == 0) {
			return Reply.error("请输入评论内容");
		}
		JsonObject order = null;
		if (r.has("order_id")) {
			order = store.owned("orders", r.get("order_id"), Store.text(user, "uid"));
			if (order == null || !"2".equals(Store.text(order, "status"))) {
				return Reply.error("订单未完成，不能评价");
			}
		} else if (store.find("shops", "id", r.get("sid")) == null) {
			return Reply.error("商家不存在");
		}
		JsonObject review = new JsonObject();
		review.addProperty("uid", Store.text(user, "uid"));
		review.addProperty("order_id", Store.text(order, "id"));
		review.addProperty("sid", order == null ? r.get("sid") : Store.text(order, "sid"));
		review.addProperty("content", r.get("content"));
		review.addProperty("add_time", Reply.now());
		store.add("order_reviews", review);
		if (order != null) {
			order.addProperty("reviewed", "1");
		}
		return Reply.ok("评价成功");
	}

	private static String joined(JsonArray names) {
		StringBuilder out = new StringBuilder();
		for (JsonElement e : names) {
			out.append(e.getAsString());
		}
		return out.toString();
	}

	/** The server's signature of text (a digest under its own key, which never leaves it). */
	private static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(("pts-server-key&" + text).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
