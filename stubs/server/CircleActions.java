// Stand-in for the app's own server (the product's backend, which can't be had): the friend circle actions.
package server;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The feed by visibility, posting with photos, a post with its likes and comments, a user's page. Data:
 * seed/circle.json ("circle" posts, "circle_comments", "circle_friends").
 */
public class CircleActions implements Area {

	/** Visibility (who_look): everyone, the author's friends, the author alone. */
	static final String PUBLIC = "138", FRIENDS = "137", PRIVATE = "139";

	@Override
	public String[] names() {
		return new String[] { "circle/list", "circle/add", "circle/index", "circle/commentadd", "circle/goodadd",
				"circle/del", "user/ourself", "user/herself" };
	}

	@Override
	public JsonObject answer(String name, Request r, Store store) {
		JsonObject user = store.signedIn(r);
		if (user == null) {
			return Reply.error(Reply.NOT_SIGNED_IN);
		}
		String uid = Store.text(user, "uid");
		switch (name) {
		case "circle/list":
			return feed(uid, r, store);
		case "circle/add":
			return add(uid, r, store);
		case "user/ourself":
			return page(uid, uid, r, store);
		case "user/herself":
			return page(uid, r.get("lookid"), r, store);
		case "circle/del":
			return delete(uid, r, store);
		default:
			JsonObject post = store.find("circle", "id", r.get("id"));
			if (post == null || !Store.text(post, "uid").equals(r.get("who_id")) || !canSee(uid, post, store)) {
				return Reply.error("动态不存在");
			}
			if ("circle/index".equals(name)) {
				return detail(uid, post, r, store);
			}
			if ("circle/goodadd".equals(name)) { // praise: 0 likes, 1 takes the like back
				return Reply.praise(post.getAsJsonArray("good"), uid, "0".equals(r.get("praise")), "已经赞过了",
						"还没有赞过", "", "");
			}
			return comment(uid, post, r, store);
		}
	}

	/** circle/list (who_look, time, page, num): the posts of that visibility that uid may see. */
	private JsonObject feed(String uid, Request r, Store store) {
		return list(store.records("circle", "who_look", r.get("who_look")), uid, r, store);
	}

	/** user/ourself, user/herself (lookid, time, page, num): the posts of owner that uid may see. */
	private JsonObject page(String uid, String owner, Request r, Store store) {
		if (store.find("users", "uid", owner) == null) {
			return Reply.error("用户不存在");
		}
		return list(store.records("circle", "uid", owner), uid, r, store);
	}

	/**
	 * time, num, list[id, uid, content, address, location, add_time, name, icon, good, comment,
	 * photo_string, share_*, way, who_look]: the posts uid may see, newest first. time is the cursor:
	 * "0" starts a new one (now), later pages leave out what was posted after it.
	 */
	private JsonObject list(List<JsonObject> posts, String uid, Request r, Store store) {
		long time = Long.parseLong(Reply.cursor(r));
		JsonArray items = new JsonArray();
		for (JsonElement e : Store.newestFirst(posts)) {
			JsonObject post = e.getAsJsonObject();
			if (canSee(uid, post, store) && Long.parseLong(Store.text(post, "add_time")) <= time) {
				items.add(item(post, store));
			}
		}
		return Reply.page(items, r);
	}

	private JsonObject item(JsonObject post, Store store) {
		JsonObject author = store.find("users", "uid", Store.text(post, "uid"));
		JsonObject item = Reply.copy(new JsonObject(), post, "id", "uid", "content", "address", "location", "add_time",
				"share_title", "share_type", "share_val", "share_pic", "way", "who_look");
		item.addProperty("name", Store.text(author, "nickname"));
		item.addProperty("icon", Store.text(author, "icon"));
		item.addProperty("good", String.valueOf(post.getAsJsonArray("good").size()));
		item.addProperty("comment", String.valueOf(comments(post, store).size()));
		item.add("photo_string", post.get("photo_string"));
		return item;
	}

	/**
	 * circle/add (multipart: content, address, location "lat,lng", who_look, photo[] files): a new post
	 * of uid. A post needs text or a photo. The poster's friends who may see it get "circle_news" (the
	 * friends tab's red dot, friend/update_notification).
	 */
	private JsonObject add(String uid, Request r, Store store) {
		List<Request.Upload> photos = r.files("photo[]");
		if (r.get("content").trim().length() == 0 && photos.isEmpty()) {
			return Reply.error("请加入发布内容!");
		}
		if (!visibility(r.get("who_look"))) {
			return Reply.error("请选择可见范围");
		}
		JsonArray paths = new JsonArray();
		for (Request.Upload photo : photos) {
			paths.add(store.saveUpload(photo));
		}
		JsonObject post = post(uid, r, paths, "0", store, "content", "address", "location", "who_look");
		for (JsonElement e : store.list("users")) {
			String other = Store.text(e.getAsJsonObject(), "uid");
			if (!other.equals(uid) && canSee(other, post, store) && friends(uid, other, store)
					&& store.find("circle_news", "uid", other) == null) {
				JsonObject news = new JsonObject();
				news.addProperty("uid", other);
				store.list("circle_news").add(news);
			}
		}
		return Reply.ok("发布成功");
	}

	/** Whether who_look names one of the visibilities. */
	static boolean visibility(String whoLook) {
		return PUBLIC.equals(whoLook) || FRIENDS.equals(whoLook) || PRIVATE.equals(whoLook);
	}

	/** A new post of uid in "circle": these params of r, the photos, way (0 a post, 1 a shared item), no likes. */
	static JsonObject post(String uid, Request r, JsonArray photos, String way, Store store, String... keys) {
		JsonObject post = new JsonObject();
		post.addProperty("uid", uid);
		for (String key : keys) {
			post.addProperty(key, r.get(key));
		}
		post.addProperty("add_time", Reply.now());
		post.add("photo_string", photos);
		post.addProperty("way", way);
		post.add("good", new JsonArray());
		return store.add("circle", post);
	}

	/**
	 * circle/index (id, who_id, page, num): uid, nickname, icon, content, photo_string, address,
	 * location, add_time, praise ("1" when uid likes it), good_list[uid, nickname], comment_num,
	 * comment_list[id, content, aid, a_jun, bid, b_jun] (a page of them, oldest first).
	 */
	private JsonObject detail(String uid, JsonObject post, Request r, Store store) {
		JsonObject author = store.find("users", "uid", Store.text(post, "uid"));
		JsonObject reply = Reply.copy(Reply.ok(""), post, "uid", "content", "address", "location", "add_time");
		reply.addProperty("time", Reply.now());
		Reply.copy(reply, author, "nickname", "icon");
		reply.add("photo_string", post.get("photo_string"));
		JsonArray goods = post.getAsJsonArray("good");
		reply.addProperty("praise", goods.contains(new JsonPrimitive(uid)) ? "1" : "0");
		JsonArray goodList = new JsonArray();
		for (JsonElement g : goods) {
			JsonObject item = new JsonObject();
			item.addProperty("uid", g.getAsString());
			item.addProperty("nickname", nickname(g.getAsString(), store));
			goodList.add(item);
		}
		reply.add("good_list", goodList);
		JsonArray commentList = new JsonArray();
		for (JsonObject c : comments(post, store)) {
			JsonObject item = Reply.copy(new JsonObject(), c, "id", "content", "aid", "bid");
			item.addProperty("a_jun", nickname(Store.text(c, "aid"), store));
			item.addProperty("b_jun", nickname(Store.text(c, "bid"), store));
			commentList.add(item);
		}
		reply.addProperty("comment_num", String.valueOf(commentList.size()));
		reply.add("comment_list", Reply.pageOf(commentList, r));
		return reply;
	}

	/** circle/del (id): the author takes a post down, with its comments. */
	private JsonObject delete(String uid, Request r, Store store) {
		JsonObject post = store.find("circle", "id", r.get("id"));
		if (post == null || !Store.text(post, "uid").equals(uid)) {
			return Reply.error("动态不存在");
		}
		store.list("circle").remove(post);
		for (JsonObject c : comments(post, store)) {
			store.list("circle_comments").remove(c);
		}
		return Reply.ok("删除成功");
	}

	/** circle/commentadd (pid: 0 comments the post, else replies to the comment of that id; content). */
	private JsonObject comment(String uid, JsonObject post, Request r, Store store) {
		if (r.get("content").trim().length() == 0) {
			return Reply.error("请输入评论内容!");
		}
		String replyTo = "";
		if (!"0".equals(r.get("pid"))) {
			JsonObject parent = store.find("circle_comments", "id", r.get("pid"));
			if (parent == null || !Store.text(parent, "post").equals(Store.text(post, "id"))) {
				return Reply.error("评论不存在");
			}
			replyTo = Store.text(parent, "aid");
		}
		JsonObject c = new JsonObject();
		c.addProperty("post", Store.text(post, "id"));
		c.addProperty("aid", uid);
		c.addProperty("bid", replyTo);
		c.addProperty("content", r.get("content"));
		store.add("circle_comments", c);
		return Reply.ok("评论成功");
	}

	private static List<JsonObject> comments(JsonObject post, Store store) {
		return store.records("circle_comments", "post", Store.text(post, "id"));
	}

	private static String nickname(String uid, Store store) {
		return Store.text(store.find("users", "uid", uid), "nickname");
	}

	/** Everyone sees a public post, the author's friends a friends-only one, the author all of them. */
	private static boolean canSee(String uid, JsonObject post, Store store) {
		String author = Store.text(post, "uid");
		String whoLook = Store.text(post, "who_look");
		return author.equals(uid) || PUBLIC.equals(whoLook) || FRIENDS.equals(whoLook) && friends(uid, author, store);
	}

	/**
	 * Friends: a pair of the friends area's "friends" (uid, fid) or of this seed's "circle_friends",
	 * either way round.
	 */
	private static boolean friends(String a, String b, Store store) {
		for (String key : new String[] { "friends", "circle_friends" }) {
			if (store.pair(key, a, b) != null || store.pair(key, b, a) != null) {
				return true;
			}
		}
		return false;
	}
}
