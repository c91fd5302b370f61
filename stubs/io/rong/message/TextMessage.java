// Stand-in for the RongCloud IMLib SDK class io.rong.message.TextMessage (not served by any registry): only the members this app calls.
package io.rong.message;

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
		content = json(data).optString("content");
	}

	public static TextMessage obtain(String text) {
		return new TextMessage(text);
	}

	public String getContent() {
		return content;
	}

	@Override
	public byte[] encode() {
		return encoded("content", content);
	}
}
