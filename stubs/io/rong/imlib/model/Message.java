// Stand-in for the RongCloud IMLib SDK class io.rong.imlib.model.Message (not served by any registry): only the members this app calls.
package io.rong.imlib.model;

/**
 * A message as the signed-in user sees it: the target is the other side of the conversation (the
 * other user, or the group), the direction says who sent it.
 */
public class Message {

	public enum SentStatus {
		SENDING, FAILED, SENT
	}

	public enum MessageDirection {
		SEND, RECEIVE
	}

	private final int messageId;
	private final Conversation.ConversationType conversationType;
	private final String targetId;
	private final String senderUserId;
	private final MessageDirection messageDirection;
	private final long sentTime;
	private final MessageContent content;

	public Message(int messageId, Conversation.ConversationType conversationType, String targetId, String senderUserId,
			MessageDirection messageDirection, long sentTime, MessageContent content) {
		this.messageId = messageId;
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.senderUserId = senderUserId;
		this.messageDirection = messageDirection;
		this.sentTime = sentTime;
		this.content = content;
	}

	public int getMessageId() {
		return messageId;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public MessageDirection getMessageDirection() {
		return messageDirection;
	}

	/**
	 * Messages are handed over in memory, so a stored message has been sent.
	 */
	public SentStatus getSentStatus() {
		return SentStatus.SENT;
	}

	public long getSentTime() {
		return sentTime;
	}

	public MessageContent getContent() {
		return content;
	}
}
