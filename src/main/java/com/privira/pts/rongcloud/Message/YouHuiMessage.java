/*
 * A chat message carrying a coupon or product card as nine string fields. encode writes them as a
 * UTF-8 JSON object. The byte[] constructor reads that object back, and the Parcel constructor
 * reads the same bytes from one parcel byte array. The three paths depend on the same key names;
 * renaming a key in one place breaks the round trip.
 */
package com.privira.pts.rongcloud.Message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * A coupon (extra "0") or product (extra "1") card sent in a chat. It travels as JSON with one key per
 * field, and is parcelled as the same bytes.
 */
public class YouHuiMessage extends MessageContent {

	/**
	 * Android builds instances from parcels through this CREATOR.
	 */
	public static final Creator<YouHuiMessage> CREATOR = new YouHuiMessageCreator();

	private String id;
	private String extra;
	private String photo;
	private String price;
	private String title;
	private String time;
	private String youhui;
	private String digest;
	private String num;

	public YouHuiMessage(String id, String extra, String photo, String price, String title, String time,
			String youhui, String digest, String num) {
		this.id = id;
		this.extra = extra;
		this.photo = photo;
		this.price = price;
		this.title = title;
		this.time = time;
		this.youhui = youhui;
		this.digest = digest;
		this.num = num;
	}

	public YouHuiMessage(byte[] data) {
		try {
			// Malformed JSON becomes an IllegalArgumentException. optString returns "" for a
			// missing key, so no field is ever null after decoding.
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			id = json.optString("id");
			extra = json.optString("extra");
			photo = json.optString("photo");
			price = json.optString("price");
			title = json.optString("title");
			time = json.optString("time");
			youhui = json.optString("youhui");
			digest = json.optString("digest");
			num = json.optString("num");
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is supported on every Java platform, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public YouHuiMessage(Parcel in) {
		// The parcel must hold encode's bytes written as one byte array, or parsing fails.
		this(in.createByteArray());
	}

	@Override
	public byte[] encode() {
		try {
			JSONObject json = new JSONObject();
			// JSONObject.put with a null value removes the key. A null field is therefore left out
			// and decodes as "", so a null id comes back as "".
			json.put("id", id);
			json.put("extra", extra);
			json.put("photo", photo);
			json.put("price", price);
			json.put("title", title);
			json.put("time", time);
			json.put("youhui", youhui);
			json.put("digest", digest);
			json.put("num", num);
			return json.toString().getBytes("UTF-8");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getId() {
		return id;
	}

	public String getExtra() {
		return extra;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getYouhui() {
		return youhui;
	}

	public String getDigest() {
		return digest;
	}

	public String getNum() {
		return num;
	}
}
