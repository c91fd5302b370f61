// Stand-in for the app's own server (the product's backend, which can't be had): the friend circle
// (the feed by visibility, posting with photos, a post with its likes and comments, a user's page).
// Data: seed/circle.json ("circle" posts, "circle_comments", "circle_friends").
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
			return "circle/goodadd".equals(name) ? praise(uid, post, r) : comment(uid, post, r, store);
		}
	}

	/** circle/list (who_look, time, page, num): the posts of that visibility that uid may see. */
	private JsonObject feed(String uid, Request r, Store store) {
		List<JsonObject> posts = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("circle")) {
			JsonObject post = e.getAsJsonObject();
			if (Store.text(post, "who_look").equals(r.get("who_look")) && canSee(uid, post, store)) {
				posts.add(post);
			}
		}
		return list(posts, r, store);
	}

	/** user/ourself, user/herself (lookid, time, page, num): the posts of owner that uid may see. */
	private JsonObject page(String uid, String owner, Request r, Store store) {
		if (store.find("users", "uid", owner) == null) {
			return Reply.error("用户不存在");
		}
		List<JsonObject> posts = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("circle")) {
			JsonObject post = e.getAsJsonObject();
			if (Store.text(post, "uid").equals(owner) && canSee(uid, post, store)) {
				posts.add(post);
			}
		}
		return list(posts, r, store);
	}

	/**
	 * time, num, list[id, uid, content, address, location, add_time, name, icon, good, comment,
	 * photo_string, share_*, way, who_look], newest first. time is the cursor: "0" starts a new one
	 * (now), later pages leave out what was posted after it.
	 */
	private JsonObject list(List<JsonObject> posts, Request r, Store store) {
		String time = r.get("time");
		if (time.length() == 0 || "0".equals(time)) {
			time = Reply.now();
		}
		JsonArray items = new JsonArray();
		for (JsonObject post : newestFirst(posts)) {
			if (Long.parseLong(Store.text(post, "add_time")) <= Long.parseLong(time)) {
				items.add(item(post, store));
			}
		}
		JsonObject reply = Reply.ok("");
		reply.addProperty("time", time);
		reply.addProperty("num", String.valueOf(items.size()));
		reply.add("list", Reply.page(items, r, 15));
		return reply;
	}

	private static List<JsonObject> newestFirst(List<JsonObject> posts) {
		Collections.sort(posts, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				int byTime = Long.compare(Long.parseLong(Store.text(b, "add_time")), Long.parseLong(Store.text(a, "add_time")));
				return byTime != 0 ? byTime : Integer.parseInt(Store.text(b, "id")) - Integer.parseInt(Store.text(a, "id"));
			}
		});
		return posts;
	}

	private JsonObject item(JsonObject post, Store store) {
		JsonObject author = store.find("users", "uid", Store.text(post, "uid"));
		JsonObject item = new JsonObject();
		for (String key : new String[] { "id", "uid", "content", "address", "location", "add_time", "share_title",
				"share_type", "share_val", "share_pic", "way", "who_look" }) {
			item.addProperty(key, Store.text(post, key));
		}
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
		String whoLook = r.get("who_look");
		if (!PUBLIC.equals(whoLook) && !FRIENDS.equals(whoLook) && !PRIVATE.equals(whoLook)) {
			return Reply.error("请选择可见范围");
		}
		JsonArray paths = new JsonArray();
		for (Request.Upload photo : photos) {
			paths.add(store.saveUpload(photo));
		}
		JsonObject post = new JsonObject();
		post.addProperty("uid", uid);
		post.addProperty("content", r.get("content"));
		post.addProperty("address", r.get("address"));
		post.addProperty("location", r.get("location"));
		post.addProperty("add_time", Reply.now());
		post.add("photo_string", paths);
		post.addProperty("who_look", whoLook);
		post.addProperty("way", "0");
		post.add("good", new JsonArray());
		store.add("circle", post);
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

	/**
	 * circle/index (id, who_id, page, num): uid, nickname, icon, content, photo_string, address,
	 * location, add_time, praise ("1" when uid likes it), good_list[uid, nickname], comment_num,
	 * comment_list[id, content, aid, a_jun, bid, b_jun] (a page of them, oldest first).
	 */
	private JsonObject detail(String uid, JsonObject post, Request r, Store store) {
		JsonObject author = store.find("users", "uid", Store.text(post, "uid"));
		JsonObject reply = Reply.ok("");
		reply.addProperty("time", Reply.now());
		reply.addProperty("uid", Store.text(post, "uid"));
		reply.addProperty("nickname", Store.text(author, "nickname"));
		reply.addProperty("icon", Store.text(author, "icon"));
		for (String key : new String[] { "content", "address", "location", "add_time" }) {
			reply.addProperty(key, Store.text(post, key));
		}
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
			JsonObject item = new JsonObject();
			item.addProperty("id", Store.text(c, "id"));
			item.addProperty("content", Store.text(c, "content"));
			item.addProperty("aid", Store.text(c, "aid"));
			item.addProperty("a_jun", nickname(Store.text(c, "aid"), store));
			item.addProperty("bid", Store.text(c, "bid"));
			item.addProperty("b_jun", nickname(Store.text(c, "bid"), store));
			commentList.add(item);
		}
		reply.addProperty("comment_num", String.valueOf(commentList.size()));
		reply.add("comment_list", Reply.page(commentList, r, 15));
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

	/** circle/goodadd (praise: 0 likes, 1 takes the like back). */
	private JsonObject praise(String uid, JsonObject post, Request r) {
		JsonArray goods = post.getAsJsonArray("good");
		JsonPrimitive me = new JsonPrimitive(uid);
		if ("0".equals(r.get("praise"))) {
			if (goods.contains(me)) {
				return Reply.error("已经赞过了");
			}
			goods.add(me);
		} else if (!goods.remove(me)) {
			return Reply.error("还没有赞过");
		}
		return Reply.ok("");
	}

	private static List<JsonObject> comments(JsonObject post, Store store) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("circle_comments")) {
			if (Store.text(e.getAsJsonObject(), "post").equals(Store.text(post, "id"))) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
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
			for (JsonElement e : store.list(key)) {
				String uid = Store.text(e.getAsJsonObject(), "uid");
				String fid = Store.text(e.getAsJsonObject(), "fid");
				if (uid.equals(a) && fid.equals(b) || uid.equals(b) && fid.equals(a)) {
					return true;
				}
			}
		}
		return false;
	}
}
