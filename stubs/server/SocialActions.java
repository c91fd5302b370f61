// Stand-in for the app's own server (the product's backend, which can't be had): the friends and chat actions.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.message.ContactNotificationMessage;

/**
 * Friend categories and friends, friend requests, user search by name, phone and place, a user's card,
 * chat groups, the friend circle's news flag, coupons given in chat. Data: seed/social.json, with
 * coupons in user 1's bag (the "bag" the products actions keep). A friend request also goes to the IM
 * service as a system message, as the app's server sends it there.
 */
public class SocialActions implements Area {

	@Override
	public String[] names() {
		return new String[] { "friend/nav", "friend/group", "friend/list", "friend/update_notification",
				"friend/friendgroupupdate", "friend/navdel", "friend/navadd", "friend/set_group", "friend/del",
				"friend/search", "friend/search_mail", "friend/search_location", "friend/lookinfo", "friend/add",
				"friend/set", "friend/groupadd", "friend/groupjoin", "friend/groupupdate", "friend/grouptiren",
				"friend/groupdel", "business/get" };
	}

	@Override
	public JsonObject answer(String name, Request r, Store store) {
		if ("friend/search".equals(name)) {
			return search(r, store);
		}
		JsonObject user = store.signedIn(r);
		if (user == null) {
			return Reply.error(Reply.NOT_SIGNED_IN);
		}
		String uid = Store.text(user, "uid");
		switch (name) {
		case "friend/nav":
			return categories(uid, store);
		case "friend/group":
			return groups(uid, store);
		case "friend/list":
			return friendList(uid, store);
		case "friend/update_notification":
			return circleNews(uid, store);
		case "friend/friendgroupupdate":
			return retitle(store.owned("friend_navs", r.get("id"), uid), r, "分组不存在", "请输入分组名称", "修改分组名成功");
		case "friend/navdel":
			return deleteCategory(uid, r, store);
		case "friend/navadd":
			return addCategory(uid, r, store);
		case "friend/set_group":
			return moveFriend(uid, r, store);
		case "friend/del":
			return deleteFriend(uid, r, store);
		case "friend/search_mail":
			return searchTel(uid, r, store);
		case "friend/search_location":
			return nearby(user, r, store);
		case "friend/lookinfo":
			return lookInfo(uid, r, store);
		case "friend/add":
			return request(uid, r, store);
		case "friend/set":
			return agree(uid, r, store);
		case "friend/groupadd":
			return createGroup(uid, r, store);
		case "friend/groupjoin":
			return joinGroup(uid, r, store);
		case "friend/groupupdate":
			return retitle(store.owned("chat_groups", r.get("id"), uid), r, "不是群主没有权限修改群名", "请输入群组名称",
					"修改群名成功");
		case "friend/grouptiren":
			return removeMember(uid, r, store);
		case "friend/groupdel":
			return quitGroup(uid, r, store);
		default: // business/get
			return "1".equals(r.get("is_sendgroup")) ? give(uid, r, store) : take(uid, r, store);
		}
	}

	/** friend/nav: list[id, title, list[uid, icon, nickname, tel]], the user's categories and their friends. */
	private JsonObject categories(String uid, Store store) {
		JsonArray list = new JsonArray();
		for (JsonObject nav : store.records("friend_navs", "uid", uid)) {
			JsonObject item = Reply.copy(new JsonObject(), nav, "id", "title");
			JsonArray friends = new JsonArray();
			for (JsonObject f : store.records("friends", "uid", uid)) {
				if (Store.text(f, "nid").equals(Store.text(nav, "id"))) {
					friends.add(brief(store, Store.text(f, "fid"), "uid", "icon", "nickname", "tel"));
				}
			}
			item.add("list", friends);
			list.add(item);
		}
		return Reply.list(list);
	}

	/** friend/group: list[id, uid (the owner), title, list[uid, nickname, icon]], the groups the user is in. */
	private JsonObject groups(String uid, Store store) {
		JsonArray list = new JsonArray();
		for (JsonElement e : store.list("chat_groups")) {
			JsonObject group = e.getAsJsonObject();
			if (members(group).contains(uid)) {
				JsonObject item = Reply.copy(new JsonObject(), group, "id", "uid", "title");
				JsonArray people = new JsonArray();
				for (String member : members(group)) {
					people.add(brief(store, member, "uid", "nickname", "icon"));
				}
				item.add("list", people);
				list.add(item);
			}
		}
		return Reply.list(list);
	}

	/** friend/list: list[uid, nickname, icon], all the user's friends. */
	private JsonObject friendList(String uid, Store store) {
		JsonArray list = new JsonArray();
		for (JsonObject f : store.records("friends", "uid", uid)) {
			list.add(brief(store, Store.text(f, "fid"), "uid", "nickname", "icon"));
		}
		return Reply.list(list);
	}

	/** friend/update_notification: boolean "1" once when the friend circle has news for the user. */
	private JsonObject circleNews(String uid, Store store) {
		JsonObject news = store.find("circle_news", "uid", uid);
		store.list("circle_news").remove(news);
		JsonObject reply = Reply.ok("");
		reply.addProperty("boolean", news != null ? "1" : "0");
		return reply;
	}

	/**
	 * friend/friendgroupupdate (id, title): renames one of the user's categories; friend/groupupdate
	 * (id, title): the owner renames the group.
	 */
	private JsonObject retitle(JsonObject record, Request r, String missing, String empty, String done) {
		if (record == null) {
			return Reply.error(missing);
		}
		if (r.get("title").trim().length() == 0) {
			return Reply.error(empty);
		}
		record.addProperty("title", r.get("title").trim());
		return Reply.ok(done);
	}

	/** friend/navdel (nid): deletes a category; its friends go to the user's first other category. */
	private JsonObject deleteCategory(String uid, Request r, Store store) {
		JsonObject nav = store.owned("friend_navs", r.get("nid"), uid);
		if (nav == null) {
			return Reply.error("分组不存在");
		}
		List<JsonObject> navs = store.records("friend_navs", "uid", uid);
		if (navs.size() < 2) {
			return Reply.error("至少保留一个分组");
		}
		navs.remove(nav);
		for (JsonObject f : store.records("friends", "uid", uid)) {
			if (Store.text(f, "nid").equals(r.get("nid"))) {
				f.addProperty("nid", Store.text(navs.get(0), "id"));
			}
		}
		store.list("friend_navs").remove(nav);
		return Reply.ok("删除分组成功");
	}

	/** friend/navadd (title): a new category; returns its id. */
	private JsonObject addCategory(String uid, Request r, Store store) {
		if (r.get("title").trim().length() == 0) {
			return Reply.error("请输入分组名称");
		}
		JsonObject nav = new JsonObject();
		nav.addProperty("title", r.get("title").trim());
		store.add("friend_navs", nav);
		nav.addProperty("uid", uid);
		JsonObject reply = Reply.ok("添加分组成功");
		reply.addProperty("id", Store.text(nav, "id"));
		return reply;
	}

	/** friend/set_group (bid the friend, nid the new category, o_nid the old one). */
	private JsonObject moveFriend(String uid, Request r, Store store) {
		JsonObject friend = store.pair("friends", uid, r.get("bid"));
		if (friend == null) {
			return Reply.error("该用户不是您的好友");
		}
		if (store.owned("friend_navs", r.get("nid"), uid) == null) {
			return Reply.error("分组不存在");
		}
		friend.addProperty("nid", r.get("nid"));
		return Reply.ok("移入分组成功");
	}

	/** friend/del (nid the friend, bid the friend's category, way): both stop being friends. */
	private JsonObject deleteFriend(String uid, Request r, Store store) {
		JsonObject mine = store.pair("friends", uid, r.get("nid"));
		if (mine == null) {
			return Reply.error("该用户不是您的好友");
		}
		store.list("friends").remove(mine);
		store.list("friends").remove(store.pair("friends", r.get("nid"), uid));
		return Reply.ok("删除好友成功");
	}

	/**
	 * friend/search (nickname, sent without uid or token): num, list[uid, icon, nickname] of the users
	 * whose name has the text.
	 */
	private JsonObject search(Request r, Store store) {
		String name = r.get("nickname").trim();
		if (name.length() == 0) {
			return Reply.error("请输入搜索内容");
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : store.list("users")) {
			if (Store.text(e.getAsJsonObject(), "nickname").contains(name)) {
				list.add(brief(store, Store.text(e.getAsJsonObject(), "uid"), "uid", "icon", "nickname"));
			}
		}
		JsonObject reply = Reply.list(list);
		reply.addProperty("num", list.size());
		return reply;
	}

	/** friend/search_mail (tel): the user of that number (returns 1), or returns 2 when it has none. */
	private JsonObject searchTel(String uid, Request r, Store store) {
		JsonObject found = store.find("users", "tel", r.get("tel"));
		if (found == null) {
			JsonObject reply = Reply.error("该号码还未注册，邀请TA加入吧");
			reply.addProperty("returns", "2");
			reply.addProperty("tel", r.get("tel"));
			return reply;
		}
		JsonObject reply = Reply.copy(Reply.ok(""), found, "uid", "icon", "nickname", "bg", "tel");
		reply.addProperty("is_friend", store.pair("friends", uid, Store.text(found, "uid")) != null ? "1" : "0");
		return reply;
	}

	/**
	 * friend/search_location (location "lng,lat", page, num): num, list[uid, icon, nickname, juli] of the
	 * other users whose place is known, nearest first; the user's place becomes the one sent.
	 */
	private JsonObject nearby(JsonObject user, Request r, Store store) {
		String[] at = r.get("location").split(",");
		final double lng;
		final double lat;
		try {
			lng = Double.parseDouble(at[0]);
			lat = Double.parseDouble(at[1]);
		} catch (RuntimeException e) {
			return Reply.error("定位当前位置失败");
		}
		user.addProperty("x", String.valueOf(lng));
		user.addProperty("y", String.valueOf(lat));
		List<JsonObject> others = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("users")) {
			JsonObject other = e.getAsJsonObject();
			if (other != user && Store.text(other, "x").length() > 0 && Store.text(other, "y").length() > 0) {
				others.add(other);
			}
		}
		Collections.sort(others, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Double.compare(meters(a, lng, lat), meters(b, lng, lat));
			}
		});
		JsonArray items = new JsonArray();
		for (JsonObject other : others) {
			JsonObject item = brief(store, Store.text(other, "uid"), "uid", "icon", "nickname");
			double m = meters(other, lng, lat);
			item.addProperty("juli", m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000));
			items.add(item);
		}
		return Reply.page(items, r);
	}

	/** friend/lookinfo (lookid): uid, icon, nickname, bg, is_friend of that user. */
	private JsonObject lookInfo(String uid, Request r, Store store) {
		JsonObject other = store.find("users", "uid", r.get("lookid"));
		if (other == null) {
			return Reply.error("该用户不存在");
		}
		JsonObject reply = Reply.copy(Reply.ok(""), other, "uid", "icon", "nickname", "bg");
		reply.addProperty("is_friend", store.pair("friends", uid, r.get("lookid")) != null ? "1" : "0");
		return reply;
	}

	/**
	 * friend/add (lookid, content): a friend request, kept until it is agreed to, and sent to that user
	 * as a system message of the IM ("ry" + uid) with extra "0".
	 */
	private JsonObject request(String uid, Request r, Store store) {
		String to = r.get("lookid");
		if (store.find("users", "uid", to) == null) {
			return Reply.error("该用户不存在");
		}
		if (to.equals(uid)) {
			return Reply.error("不能自己添加自己为菜友");
		}
		if (store.pair("friends", uid, to) != null) {
			return Reply.error("你们已经是菜友了");
		}
		JsonObject request = store.pair("friend_requests", uid, to);
		if (request == null) {
			request = new JsonObject();
			request.addProperty("uid", uid);
			request.addProperty("fid", to);
			store.add("friend_requests", request);
		}
		request.addProperty("content", r.get("content"));
		try {
			Im.friendRequest("ry" + uid, "ry" + to, r.get("content"));
		} catch (LinkageError e) {
			// Run on its own (java server.StubServer), the server has no IM service beside it.
		}
		return Reply.ok("好友请求已发送");
	}

	/** The IM service of this process, apart so that the server runs on its own without it. */
	private static class Im {
		static void friendRequest(String from, String to, String content) {
			JsonObject notice = new JsonObject();
			notice.addProperty("message", content);
			notice.addProperty("extra", "0");
			RongIMClient.publishSystemMessage(from, to,
					new ContactNotificationMessage(notice.toString().getBytes(StandardCharsets.UTF_8)));
		}
	}

	/** friend/set (bid the user who asked, nid the category, "" for the first): the two become friends. */
	private JsonObject agree(String uid, Request r, Store store) {
		String from = r.get("bid");
		JsonObject request = store.pair("friend_requests", from, uid);
		if (request == null) {
			return Reply.error("好友请求不存在");
		}
		store.list("friend_requests").remove(request);
		if (store.pair("friends", uid, from) == null) {
			String nid = r.get("nid").length() > 0 ? r.get("nid") : firstCategory(store, uid);
			befriend(store, uid, from, nid);
			befriend(store, from, uid, firstCategory(store, from));
		}
		return Reply.ok("已添加为菜友");
	}

	/** friend/groupadd (title, fid = [ids]): a new chat group owned by the user, with those members. */
	private JsonObject createGroup(String uid, Request r, Store store) {
		if (r.get("title").trim().length() == 0) {
			return Reply.error("请输入群组名称");
		}
		JsonArray members = new JsonArray();
		members.add(uid);
		JsonObject group = new JsonObject();
		group.addProperty("title", r.get("title").trim());
		store.add("chat_groups", group);
		group.addProperty("uid", uid);
		group.add("members", members);
		addMembers(group, r.get("fid"), store);
		JsonObject reply = Reply.ok("创建群组成功");
		reply.addProperty("id", Store.text(group, "id"));
		return reply;
	}

	/** friend/groupjoin (id, fid = [ids]): a member brings more members. */
	private JsonObject joinGroup(String uid, Request r, Store store) {
		JsonObject group = store.find("chat_groups", "id", r.get("id"));
		if (group == null || !members(group).contains(uid)) {
			return Reply.error("群组不存在");
		}
		addMembers(group, r.get("fid"), store);
		return Reply.ok("邀请成功");
	}

	/** friend/grouptiren (id, fid): the owner removes a member. */
	private JsonObject removeMember(String uid, Request r, Store store) {
		JsonObject group = store.owned("chat_groups", r.get("id"), uid);
		if (group == null) {
			return Reply.error("不是群主没有权限踢人");
		}
		if (r.get("fid").equals(uid) || !group.getAsJsonArray("members").remove(new JsonPrimitive(r.get("fid")))) {
			return Reply.error("该用户不在群组中");
		}
		return Reply.ok("踢人成功");
	}

	/** friend/groupdel (gid): the user leaves the group; when the owner leaves, the group goes. */
	private JsonObject quitGroup(String uid, Request r, Store store) {
		JsonObject group = store.find("chat_groups", "id", r.get("gid"));
		if (group == null || !members(group).contains(uid)) {
			return Reply.error("群组不存在");
		}
		if (Store.text(group, "uid").equals(uid)) {
			store.list("chat_groups").remove(group);
		} else {
			group.getAsJsonArray("members").remove(new JsonPrimitive(uid));
		}
		return Reply.ok("已退出群组");
	}

	/**
	 * business/get with is_sendgroup=1 (id the coupon (way 0) or goods voucher (way 1) in the user's
	 * bag, num, group 0 a friend / 1 a group): num of it leave the bag as a gift to be sent in a chat;
	 * returns the gift's n_id.
	 */
	private JsonObject give(String uid, Request r, Store store) {
		JsonObject item = store.owned("bag", r.get("id"), uid);
		if (item == null || !Store.text(item, "way").equals(r.get("way"))) {
			return Reply.error("券不存在");
		}
		if (!"0".equals(Store.text(item, "status"))) {
			return Reply.error("此券已使用,不可赠送");
		}
		int num = r.getInt("num", 0);
		int have = Store.count(item, "num", 1);
		if (num <= 0 || num > have - Store.count(item, "up_num", 0)) {
			return Reply.error("赠送数量超过券数量");
		}
		if (num == have) {
			store.list("bag").remove(item);
		} else {
			item.addProperty("num", have - num);
		}
		JsonObject gift = new JsonObject();
		gift.addProperty("uid", uid);
		gift.addProperty("cid", Store.text(item, "cid"));
		gift.addProperty("way", Store.text(item, "way"));
		gift.addProperty("group", r.get("group"));
		gift.addProperty("left", num);
		gift.add("takers", new JsonArray());
		store.add("gifts", gift);
		JsonObject reply = Reply.ok("赠送成功");
		reply.addProperty("n_id", Store.text(gift, "id"));
		return reply;
	}

	/**
	 * business/get (id the gift, get its giver): the friend it was sent to takes all of it into the
	 * bag, a member of the group it was sent to one.
	 */
	private JsonObject take(String uid, Request r, Store store) {
		JsonObject gift = store.find("gifts", "id", r.get("id"));
		if (gift == null || !Store.text(gift, "uid").equals(r.get("get"))) {
			return Reply.error("券不存在");
		}
		if (uid.equals(r.get("get"))) {
			return Reply.error("无法获取自己发送出去的劵");
		}
		JsonArray takers = gift.getAsJsonArray("takers");
		if (takers.contains(new JsonPrimitive(uid))) {
			return Reply.error("您已经领取过了");
		}
		int left = gift.get("left").getAsInt();
		if (left <= 0) {
			return Reply.error("来晚了，券已被领完");
		}
		int num = "1".equals(Store.text(gift, "group")) ? 1 : left;
		gift.addProperty("left", left - num);
		takers.add(uid);
		JsonObject item = new JsonObject();
		item.addProperty("uid", uid);
		item.addProperty("cid", Store.text(gift, "cid"));
		item.addProperty("way", Store.text(gift, "way"));
		item.addProperty("add_time", Reply.now());
		item.addProperty("status", "0");
		item.addProperty("num", num);
		item.addProperty("up_num", 0);
		store.putInBag(item);
		return Reply.ok("领取成功");
	}

	private static void befriend(Store store, String uid, String fid, String nid) {
		JsonObject f = new JsonObject();
		f.addProperty("uid", uid);
		f.addProperty("fid", fid);
		f.addProperty("nid", nid);
		store.list("friends").add(f);
	}

	private static String firstCategory(Store store, String uid) {
		List<JsonObject> navs = store.records("friend_navs", "uid", uid);
		if (navs.isEmpty()) {
			JsonObject nav = new JsonObject();
			nav.addProperty("title", "我的好友");
			store.add("friend_navs", nav);
			nav.addProperty("uid", uid);
			return Store.text(nav, "id");
		}
		return Store.text(navs.get(0), "id");
	}

	private static List<String> members(JsonObject group) {
		List<String> out = new ArrayList<String>();
		for (JsonElement e : group.getAsJsonArray("members")) {
			out.add(e.getAsString());
		}
		return out;
	}

	/** Adds the users of ids (a JSON array of numbers) who are not members yet. */
	private static void addMembers(JsonObject group, String ids, Store store) {
		List<String> now = members(group);
		try {
			for (JsonElement e : JsonParser.parseString(ids).getAsJsonArray()) {
				String id = e.getAsString();
				if (!now.contains(id) && store.find("users", "uid", id) != null) {
					group.getAsJsonArray("members").add(id);
					now.add(id);
				}
			}
		} catch (RuntimeException e) {
			// no ids, or not a list: no one is added
		}
	}

	/** These fields of a user ("tel" as the user's tel). */
	private static JsonObject brief(Store store, String uid, String... keys) {
		return Reply.copy(new JsonObject(), store.find("users", "uid", uid), keys);
	}

	/** Metres from (lng, lat) to the user's place (x = lng, y = lat). */
	private static double meters(JsonObject user, double lng, double lat) {
		double x = Double.parseDouble(Store.text(user, "x"));
		double y = Double.parseDouble(Store.text(user, "y"));
		double dLat = Math.toRadians(y - lat);
		double dLng = Math.toRadians(x - lng);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(y)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
