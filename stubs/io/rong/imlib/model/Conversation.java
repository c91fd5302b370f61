// Stand-in for the RongCloud IMLib SDK class io.rong.imlib.model.Conversation (not served by any registry): only the members this app calls.
package io.rong.imlib.model;

import java.util.Locale;

/**
 * One conversation of the signed-in user and its latest message.
 */
public class Conversation {

	public enum ConversationType {
		PRIVATE(1), GROUP(2), DISCUSSION(3), APP_PUBLIC_SERVICE(4), PUBLIC_SERVICE(5), SYSTEM(6);

		private final int value;

		ConversationType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * The name used in rong:// addresses, e.g. "private".
		 */
		public String getName() {
			return name().toLowerCase(Locale.US);
		}
	}

	public enum ConversationNotificationStatus {
		DO_NOT_DISTURB, NOTIFY
	}

	private final ConversationType conversationType;
	private final String targetId;
	private final Message latestMessage;

	public Conversation(ConversationType conversationType, String targetId, Message latestMessage) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.latestMessage = latestMessage;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public Message getLatestMessage() {
		return latestMessage;
	}
}
