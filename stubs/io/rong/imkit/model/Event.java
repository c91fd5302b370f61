// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.model.Event (not served by any registry): only the members this app calls.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/**
 * Events posted on RongContext's event bus.
 */
public class Event {

	/**
	 * A conversation's notification status was set.
	 */
	public static class ConversationNotificationEvent {
		private final String targetId;
		private final Conversation.ConversationType conversationType;
		private final Conversation.ConversationNotificationStatus status;

		public ConversationNotificationEvent(String targetId, Conversation.ConversationType conversationType,
				Conversation.ConversationNotificationStatus status) {
			this.targetId = targetId;
			this.conversationType = conversationType;
			this.status = status;
		}

		public String getTargetId() {
			return targetId;
		}

		public Conversation.ConversationType getConversationType() {
			return conversationType;
		}

		public Conversation.ConversationNotificationStatus getStatus() {
			return status;
		}
	}

	/**
	 * Stored messages or conversations changed (sent, deleted, cleared, removed or read): the open
	 * conversation views reload.
	 */
	public static class MessagesChangedEvent {
	}
}
