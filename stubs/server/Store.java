// Stand-in for the app's own server (the product's backend, which can't be had): the data it holds.
package server;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * In memory, seeded from every seed/*.json file beside it (merged by top-level key), plus the SMS codes
 * it has sent and the files posted to it.
 */
public class Store {

	private final JsonObject data = new JsonObject();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private int uploadCount;
	private final File imgDir;

	/** Loads dir/seed/*.json in name order; images are read from dir/img. */
	public Store(File dir) throws IOException {
		imgDir = new File(dir, "img");
		File[] seeds = new File(dir, "seed").listFiles();
		if (seeds == null) {
			throw new IOException("no seed folder in " + dir.getAbsolutePath());
		}
		Arrays.sort(seeds);
		for (File seed : seeds) {
			if (seed.getName().endsWith(".json")) {
				Reader reader = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8);
				try {
					merge(JsonParser.parseReader(reader).getAsJsonObject());
				} finally {
					reader.close();
				}
			}
		}
	}

	/** Lists under one key are joined, objects get each other's members, anything else is replaced. */
	private void merge(JsonObject seed) {
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			JsonElement old = data.get(e.getKey());
			if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) {
				old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
			} else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
				for (Map.Entry<String, JsonElement> m : e.getValue().getAsJsonObject().entrySet()) {
					old.getAsJsonObject().add(m.getKey(), m.getValue());
				}
			} else {
				data.add(e.getKey(), e.getValue());
			}
		}
	}

	public synchronized JsonObject object(String key) {
		JsonElement e = data.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	/** The list under key (made empty when the seed has none). */
	public synchronized JsonArray list(String key) {
		JsonElement e = data.get(key);
		if (e == null || !e.isJsonArray()) {
			e = new JsonArray();
			data.add(key, e);
		}
		return e.getAsJsonArray();
	}

	/** The first record of the list under key whose field has this value, or null. */
	public synchronized JsonObject find(String key, String field, String value) {
		for (JsonElement e : list(key)) {
			if (value != null && value.equals(text(e.getAsJsonObject(), field))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The records of the list under key whose field has this value. */
	public synchronized List<JsonObject> records(String key, String field, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list(key)) {
			if (text(e.getAsJsonObject(), field).equals(value)) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** The record of the list under key from uid to fid (its "uid" and "fid"), or null. */
	public synchronized JsonObject pair(String key, String uid, String fid) {
		for (JsonObject record : records(key, "uid", uid)) {
			if (text(record, "fid").equals(fid)) {
				return record;
			}
		}
		return null;
	}

	/** The record of the list under key with this id whose "uid" (its owner) is uid, or null. */
	public synchronized JsonObject owned(String key, String id, String uid) {
		JsonObject record = find(key, "id", id);
		return record != null && text(record, "uid").equals(uid) ? record : null;
	}

	/** uid's entry in the "bag" of the coupon (way 0), voucher (way 1) or prize cid, or null. */
	public synchronized JsonObject inBag(String uid, String cid, String way) {
		for (JsonObject b : records("bag", "uid", uid)) {
			if (text(b, "cid").equals(cid) && text(b, "way").equals(way)) {
				return b;
			}
		}
		return null;
	}

	/** The names of the province, city and area of the "cities" record cityId, from the top down. */
	public synchronized JsonArray areaNames(String cityId) {
		JsonArray names = new JsonArray();
		for (JsonObject city = find("cities", "id", cityId); city != null; city = find("cities", "id", text(city, "tid"))) {
			names.add(text(city, "name"));
		}
		JsonArray out = new JsonArray();
		for (int i = names.size() - 1; i >= 0; i--) {
			out.add(names.get(i));
		}
		return out;
	}

	/** Sorts the records newest first by add_time (the higher id first at the same time); returns them. */
	public static JsonArray newestFirst(List<JsonObject> records) {
		Collections.sort(records, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				int byTime = Long.compare(Long.parseLong(text(b, "add_time")), Long.parseLong(text(a, "add_time")));
				return byTime != 0 ? byTime : count(b, "id", 0) - count(a, "id", 0);
			}
		});
		JsonArray out = new JsonArray();
		for (JsonObject record : records) {
			out.add(record);
		}
		return out;
	}

	/** Appends item to the list under key, giving it the next free "id" when it has none. */
	public synchronized JsonObject add(String key, JsonObject item) {
		if (!item.has("id")) {
			int max = 0;
			for (JsonElement e : list(key)) {
				try {
					max = Math.max(max, Integer.parseInt(text(e.getAsJsonObject(), "id")));
				} catch (NumberFormatException ignore) {
				}
			}
			item.addProperty("id", String.valueOf(max + 1));
		}
		list(key).add(item);
		return item;
	}

	/** Appends item to the "bag" with its exchange code (made from its id) and its QR image. */
	public synchronized void putInBag(JsonObject item) {
		add("bag", item);
		item.addProperty("number", String.format("88%010d", Integer.parseInt(text(item, "id"))));
		item.addProperty("qrcode", "upload/qrcode.png");
	}

	/** A field of a record as text ("" when it is missing or null). */
	public static String text(JsonObject o, String field) {
		JsonElement e = o == null ? null : o.get(field);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A number field of a record, def when it has none. */
	public static int count(JsonObject record, String key, int def) {
		return record.has(key) ? record.get(key).getAsInt() : def;
	}

	/** The user that request's uid and token sign in, or null. */
	public synchronized JsonObject signedIn(Request request) {
		JsonObject user = find("users", "uid", request.get("uid"));
		String token = request.get("token");
		if (user == null || token.length() == 0 || !token.equals(text(user, "token"))) {
			return null;
		}
		return user;
	}

	public synchronized String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** Sends (keeps) a new six-digit SMS code for tel and returns it. */
	public synchronized String sendCode(String tel) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(tel, code);
		return code;
	}

	/** The last SMS code sent to tel, or null: what the phone would show. */
	public synchronized String smsCode(String tel) {
		return codes.get(tel);
	}

	/** True when code is the one sent to tel; a matching code is used up. */
	public synchronized boolean useCode(String tel, String code) {
		if (code == null || code.length() == 0 || !code.equals(codes.get(tel))) {
			return false;
		}
		codes.remove(tel);
		return true;
	}

	public synchronized int random(int bound) {
		return random.nextInt(bound);
	}

	/** Keeps a posted file and returns the path it is served under, e.g. upload/u3.jpg. */
	public synchronized String saveUpload(Request.Upload upload) {
		String name = upload.fileName == null ? "" : upload.fileName;
		String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
		String path = "upload/u" + (++uploadCount) + ext;
		uploads.put(path, upload.data);
		return path;
	}

	/** The bytes of an image path: a posted file, else the file of that name in img/; null if none. */
	public synchronized byte[] image(String path) throws IOException {
		byte[] posted = uploads.get(path);
		if (posted != null) {
			return posted;
		}
		File file = new File(imgDir, path.substring(path.lastIndexOf('/') + 1));
		return path.length() > 0 && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}
}
