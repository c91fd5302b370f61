// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.model.ConversationKey (not served by any registry): only the members this app calls.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/**
 * The key of one conversation: its type and target.
 */
public class ConversationKey {

	private final String key;

	private ConversationKey(String key) {
		this.key = key;
	}

	public static ConversationKey obtain(String targetId, Conversation.ConversationType type) {
		return new ConversationKey(type.getName() + "/" + targetId);
	}

	public String getKey() {
		return key;
	}
}
