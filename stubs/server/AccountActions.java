// Stand-in for the app's own server (the product's backend, which can't be had): the start-up and account actions.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Version, adverts, the type tree, sign-in, register, SMS codes, passwords, phone number, feedback,
 * notices, the home shake prize, the user's info and photos. Data: seed/account.json.
 */
public class AccountActions implements Area {

	@Override
	public String[] names() {
		return new String[] { "version/check", "version/introduction", "version/protocol", "ad/list", "business/nav",
				"user/login", "user/third", "user/third_add", "user/add", "code/index", "user/forget",
				"user/update_passwd", "order/update_tel", "feedback/add", "system/list",
				"daydaygrab/index", "daydaygrab/add", "user/refresh", "user/photo", "user/update_info",
				"user/set_location" };
	}

	@Override
	public JsonObject answer(String name, Request r, Store store) {
		switch (name) {
		case "version/check":
			return version(store);
		case "version/introduction":
			return content(store, "introduction");
		case "version/protocol":
			return content(store, "protocol");
		case "ad/list":
			return adverts(r, store);
		case "business/nav":
			return types(r, store);
		case "user/login":
			return login(r, store);
		case "user/third":
			return third(r, store);
		case "user/third_add":
			return thirdAdd(r, store);
		case "user/add":
			return register(r, store);
		case "code/index":
			return sendCode(r, store);
		case "user/forget":
			return forget(r, store);
		case "daydaygrab/index":
		case "daydaygrab/add":
		case "user/update_passwd":
		case "order/update_tel":
		case "feedback/add":
		case "user/refresh":
		case "user/photo":
		case "user/update_info":
		case "user/set_location":
			JsonObject user = store.signedIn(r);
			if (user == null) {
				return Reply.error(Reply.NOT_SIGNED_IN);
			}
			return signedIn(name, user, r, store);
		case "system/list":
			return notices(store);
		default:
			return Reply.error("unknown action " + name);
		}
	}

	private JsonObject signedIn(String name, JsonObject user, Request r, Store store) {
		switch (name) {
		case "daydaygrab/index":
			return grab(store);
		case "daydaygrab/add":
			return addToBag(user, r, store);
		case "user/update_passwd":
			return updatePassword(user, r);
		case "order/update_tel":
			return updateTel(user, r, store);
		case "feedback/add":
			return feedback(user, r, store);
		case "user/photo":
			return photo(user, r, store);
		case "user/update_info":
			return updateInfo(user, r, store);
		case "user/set_location":
			user.addProperty("x", r.get("x"));
			user.addProperty("y", r.get("y"));
			return Reply.ok("");
		default: // user/refresh
			return userReply(user, store);
		}
	}

	/** version/check: returns, ios, android (the version name), url, content. */
	private JsonObject version(Store store) {
		return Reply.copy(Reply.ok(""), store.object("version"), "ios", "android", "url", "content");
	}

	/** version/introduction and version/protocol (the user agreement): returns, content (HTML). */
	private JsonObject content(Store store, String key) {
		JsonObject reply = Reply.ok("");
		reply.addProperty("content", Store.text(store.object("version"), key));
		return reply;
	}

	/** ad/list (pid, other): list[photo, type, val, weizhi] of the adverts at that place. */
	private JsonObject adverts(Request r, Store store) {
		JsonArray list = new JsonArray();
		for (JsonElement e : store.list("adverts")) {
			JsonObject ad = e.getAsJsonObject();
			if (Store.text(ad, "pid").equals(r.get("pid"))
					&& (r.get("other").length() == 0 || Store.text(ad, "other").equals(r.get("other")))) {
				list.add(Reply.copy(new JsonObject(), ad, "photo", "type", "val", "weizhi"));
			}
		}
		return Reply.list(list);
	}

	/** business/nav (more): list[id, name, list[id, name]]; the sub-types only with more=1. */
	private JsonObject types(Request r, Store store) {
		JsonArray list = new JsonArray();
		for (JsonElement e : store.list("types")) {
			JsonObject type = e.getAsJsonObject();
			JsonObject item = Reply.copy(new JsonObject(), type, "id", "name");
			if ("1".equals(r.get("more")) && type.has("list")) {
				item.add("list", type.get("list"));
			}
			list.add(item);
		}
		return Reply.list(list);
	}

	/** user/login (tel, passwd): the user's reply with its token. */
	private JsonObject login(Request r, Store store) {
		JsonObject user = store.find("users", "tel", r.get("tel"));
		if (user == null) {
			return Reply.error("该手机号未注册");
		}
		if (Store.text(user, "passwd").length() == 0 || !Store.text(user, "passwd").equals(r.get("passwd"))) {
			return Reply.error("密码错误");
		}
		return signIn(user, store);
	}

	/** user/third (way, username): signs in the user bound to that platform account, else returns 2. */
	private JsonObject third(Request r, Store store) {
		JsonObject user = boundUser(r.get("way"), r.get("username"), store);
		if (user == null) {
			JsonObject reply = Reply.error("请绑定手机号");
			reply.addProperty("returns", "2");
			return reply;
		}
		return signIn(user, store);
	}

	/**
	 * user/third_add (way, username, tel, code, city_id, name, protocol): binds the platform account to
	 * the user of tel (a new user when the number is new) and signs in.
	 */
	private JsonObject thirdAdd(Request r, Store store) {
		if (r.get("way").length() == 0 || r.get("username").length() == 0) {
			return Reply.error("授权信息不完整");
		}
		if (boundUser(r.get("way"), r.get("username"), store) != null) {
			return Reply.error("该账号已绑定");
		}
		if (!store.useCode(r.get("tel"), r.get("code"))) {
			return Reply.error("验证码错误");
		}
		JsonObject user = store.find("users", "tel", r.get("tel"));
		if (user == null) {
			user = newUser(r.get("tel"), "", r.get("name"), r.get("city_id"), store);
		} else if (r.get("city_id").length() > 0) {
			user.addProperty("city_id", r.get("city_id"));
		}
		JsonObject bind = new JsonObject();
		bind.addProperty("way", r.get("way"));
		bind.addProperty("username", r.get("username"));
		if (!user.has("third")) {
			user.add("third", new JsonArray());
		}
		user.getAsJsonArray("third").add(bind);
		return signIn(user, store);
	}

	/** user/add (tel, code, passwd; city_id, nickname if sent): registers and signs in. */
	private JsonObject register(Request r, Store store) {
		if (store.find("users", "tel", r.get("tel")) != null) {
			return Reply.error("该手机号已注册");
		}
		if (r.get("passwd").length() == 0) {
			return Reply.error("请输入密码");
		}
		if (!store.useCode(r.get("tel"), r.get("code"))) {
			return Reply.error("验证码错误");
		}
		return signIn(newUser(r.get("tel"), r.get("passwd"), r.get("nickname"), r.get("city_id"), store), store);
	}

	/** code/index (tel): sends an SMS code; the phone is this server's output and Store.smsCode. */
	private JsonObject sendCode(Request r, Store store) {
		if (r.get("tel").length() == 0) {
			return Reply.error("请输入手机号");
		}
		String code = store.sendCode(r.get("tel"));
		System.out.println("SMS to " + r.get("tel") + ": " + code);
		return Reply.ok("验证码已发送");
	}

	/** user/forget (tel, code, passwd): sets a new password. */
	private JsonObject forget(Request r, Store store) {
		JsonObject user = store.find("users", "tel", r.get("tel"));
		if (user == null) {
			return Reply.error("该手机号未注册");
		}
		if (r.get("passwd").length() == 0) {
			return Reply.error("请输入密码");
		}
		if (!store.useCode(r.get("tel"), r.get("code"))) {
			return Reply.error("验证码错误");
		}
		user.addProperty("passwd", r.get("passwd"));
		user.addProperty("token", "");
		return Reply.ok("密码已重置");
	}

	/** user/update_passwd (o_passwd, n_passwd = ["new","new"]). */
	private JsonObject updatePassword(JsonObject user, Request r) {
		if (!Store.text(user, "passwd").equals(r.get("o_passwd"))) {
			return Reply.error("原密码错误");
		}
		JsonArray twice;
		try {
			twice = JsonParser.parseString(r.get("n_passwd")).getAsJsonArray();
		} catch (RuntimeException e) {
			return Reply.error("新密码格式错误");
		}
		if (twice.size() != 2 || !twice.get(0).getAsString().equals(twice.get(1).getAsString())
				|| twice.get(0).getAsString().length() == 0) {
			return Reply.error("两次输入的新密码不一致");
		}
		user.addProperty("passwd", twice.get(0).getAsString());
		user.addProperty("token", "");
		return Reply.ok("修改密码成功");
	}

	/** order/update_tel (tel = the old number, n_tel, code sent to n_tel). */
	private JsonObject updateTel(JsonObject user, Request r, Store store) {
		if (!Store.text(user, "tel").equals(r.get("tel"))) {
			return Reply.error("原手机号错误");
		}
		if (store.find("users", "tel", r.get("n_tel")) != null) {
			return Reply.error("该手机号已注册");
		}
		if (!store.useCode(r.get("n_tel"), r.get("code"))) {
			return Reply.error("验证码错误");
		}
		user.addProperty("tel", r.get("n_tel"));
		return Reply.ok("修改手机号成功");
	}

	/** feedback/add (content): kept in "feedback". */
	private JsonObject feedback(JsonObject user, Request r, Store store) {
		if (r.get("content").trim().length() == 0) {
			return Reply.error("内容不能为空");
		}
		JsonObject item = new JsonObject();
		item.addProperty("uid", Store.text(user, "uid"));
		item.addProperty("content", r.get("content"));
		item.addProperty("add_time", Reply.now());
		store.add("feedback", item);
		return Reply.ok("感谢您的反馈");
	}

	/** system/list: android_list[number, open_time, content]. */
	private JsonObject notices(Store store) {
		JsonArray list = new JsonArray();
		for (JsonElement e : store.list("notices")) {
			list.add(Reply.copy(new JsonObject(), e.getAsJsonObject(), "number", "open_time", "content"));
		}
		JsonObject reply = Reply.ok("");
		reply.add("android_list", list);
		return reply;
	}

	/** daydaygrab/index: one of the prizes, drawn at random: id, title, luck_draw_photo, way. */
	private JsonObject grab(Store store) {
		JsonArray prizes = store.list("prizes");
		if (prizes.size() == 0) {
			return Reply.error("奖品已抢完");
		}
		JsonObject prize = prizes.get(store.random(prizes.size())).getAsJsonObject();
		return Reply.copy(Reply.ok(""), prize, "id", "title", "luck_draw_photo", "way");
	}

	/** daydaygrab/add (cid, way): puts the prize into the user's bag ("bag": uid, cid, way, ...). */
	private JsonObject addToBag(JsonObject user, Request r, Store store) {
		JsonObject prize = null;
		for (JsonElement e : store.list("prizes")) {
			JsonObject p = e.getAsJsonObject();
			if (Store.text(p, "id").equals(r.get("cid")) && Store.text(p, "way").equals(r.get("way"))) {
				prize = p;
			}
		}
		if (prize == null) {
			return Reply.error("奖品不存在");
		}
		if (store.inBag(Store.text(user, "uid"), r.get("cid"), r.get("way")) != null) {
			return Reply.error("已在彩宝中");
		}
		JsonObject item = new JsonObject();
		item.addProperty("uid", Store.text(user, "uid"));
		item.addProperty("cid", r.get("cid"));
		item.addProperty("way", r.get("way"));
		item.addProperty("title", Store.text(prize, "title"));
		item.addProperty("photo", Store.text(prize, "luck_draw_photo"));
		item.addProperty("add_time", Reply.now());
		store.putInBag(item);
		return Reply.ok("已加入彩宝");
	}

	/** user/photo (multipart: photo, way 1 = head image, 0 = background): returns, photo (its path). */
	private JsonObject photo(JsonObject user, Request r, Store store) {
		Request.Upload upload = r.file("photo");
		if (upload == null) {
			return Reply.error("请选择图片");
		}
		String path = store.saveUpload(upload);
		user.addProperty("1".equals(r.get("way")) ? "icon" : "bg", path);
		JsonObject reply = Reply.ok("上传成功");
		reply.addProperty("photo", path);
		return reply;
	}

	/** user/update_info (nickname, sex, city_id, photo as sent): the user's reply. */
	private JsonObject updateInfo(JsonObject user, Request r, Store store) {
		for (String key : new String[] { "nickname", "sex", "city_id" }) {
			if (r.has(key)) {
				user.addProperty(key, r.get(key));
			}
		}
		if (r.file("photo") != null) {
			user.addProperty("icon", store.saveUpload(r.file("photo")));
		}
		return userReply(user, store);
	}

	private JsonObject boundUser(String way, String username, Store store) {
		for (JsonElement e : store.list("users")) {
			JsonObject user = e.getAsJsonObject();
			if (user.has("third")) {
				for (JsonElement t : user.getAsJsonArray("third")) {
					if (Store.text(t.getAsJsonObject(), "way").equals(way)
							&& Store.text(t.getAsJsonObject(), "username").equals(username)) {
						return user;
					}
				}
			}
		}
		return null;
	}

	private JsonObject newUser(String tel, String passwd, String nickname, String cityId, Store store) {
		JsonObject user = new JsonObject();
		int uid = store.list("users").size() + 1;
		while (store.find("users", "uid", String.valueOf(uid)) != null) {
			uid++;
		}
		user.addProperty("uid", String.valueOf(uid));
		user.addProperty("tel", tel);
		user.addProperty("passwd", passwd);
		user.addProperty("nickname", nickname.length() > 0 ? nickname : tel);
		user.addProperty("sex", "");
		user.addProperty("icon", "");
		user.addProperty("bg", "");
		user.addProperty("money", "0.00");
		user.addProperty("city_id", cityId);
		user.addProperty("ry_token", "ry" + uid);
		store.list("users").add(user);
		return user;
	}

	/** The user's reply; a token is made at the first sign-in and kept until the password changes. */
	private JsonObject signIn(JsonObject user, Store store) {
		if (Store.text(user, "token").length() == 0) {
			user.addProperty("token", store.newToken());
		}
		return userReply(user, store);
	}

	/**
	 * What parseLogin reads: uid, token, nickname, sex, icon, food_bag (prizes in the bag), money,
	 * food_friend, attention_column, weixin, ry_token, bg, caixin, city_id, phone, city_list (the names of
	 * the province, city and area of city_id).
	 */
	private JsonObject userReply(JsonObject user, Store store) {
		JsonObject reply = Reply.copy(Reply.ok(""), user, "uid", "token", "nickname", "sex", "icon", "money",
				"food_friend", "attention_column", "weixin", "ry_token", "bg", "caixin", "city_id");
		reply.addProperty("phone", Store.text(user, "tel"));
		reply.addProperty("food_bag", String.valueOf(store.records("bag", "uid", Store.text(user, "uid")).size()));
		reply.add("city_list", store.areaNames(Store.text(user, "city_id")));
		return reply;
	}
}
