// Stand-in for the RongCloud IMLib SDK class io.rong.message.TextMessage (not served by any registry): only the members this app calls.
package io.rong.message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/**
 * A plain text message, encoded as {"content": ...}.
 */
public class TextMessage extends MessageContent {

	private String content;

	private TextMessage(String content) {
		this.content = content;
	}

	public TextMessage(byte[] data) {
		try {
			content = new JSONObject(new String(data, "UTF-8")).optString("content");
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static TextMessage obtain(String text) {
		return new TextMessage(text);
	}

	public String getContent() {
		return content;
	}

	@Override
	public byte[] encode() {
		try {
			return new JSONObject().put("content", content).toString().getBytes("UTF-8");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
