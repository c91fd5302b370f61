// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.model.UIMessage (not served by any registry): only the members this app calls.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * A message as one row of the conversation view.
 */
public class UIMessage {

	private final Message message;

	public UIMessage(Message message) {
		this.message = message;
	}

	public int getMessageId() {
		return message.getMessageId();
	}

	public Message.MessageDirection getMessageDirection() {
		return message.getMessageDirection();
	}

	public Conversation.ConversationType getConversationType() {
		return message.getConversationType();
	}

	public String getSenderUserId() {
		return message.getSenderUserId();
	}

	public String getTargetId() {
		return message.getTargetId();
	}

	public MessageContent getContent() {
		return message.getContent();
	}

	public Message getMessage() {
		return message;
	}
}
