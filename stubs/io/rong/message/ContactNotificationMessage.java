// Stand-in for the RongCloud IMLib SDK class io.rong.message.ContactNotificationMessage (not served by any registry): only the members this app calls.
package io.rong.message;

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
		JSONObject json = json(data);
		message = json.optString("message");
		extra = json.optString("extra");
	}

	public String getMessage() {
		return message;
	}

	public String getExtra() {
		return extra;
	}

	@Override
	public byte[] encode() {
		return encoded("message", message, "extra", extra);
	}
}
