// Stand-in for the RongCloud IMLib SDK class io.rong.message.ContactNotificationMessage (not served by any registry): only the members this app calls.
package io.rong.message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/**
 * A contact notice (a friend request and its answer), sent in the SYSTEM conversation; encoded as
 * {"message": ..., "extra": ...}. Built from those bytes by whoever sends it.
 */
public class ContactNotificationMessage extends MessageContent {

	private String message;
	private String extra;

	public ContactNotificationMessage(byte[] data) {
		try {
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			message = json.optString("message");
			extra = json.optString("extra");
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getMessage() {
		return message;
	}

	public String getExtra() {
		return extra;
	}

	@Override
	public byte[] encode() {
		try {
			return new JSONObject().put("message", message).put("extra", extra).toString().getBytes("UTF-8");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
