// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.model.UIConversation (not served by any registry): only the members this app calls.
package io.rong.imkit.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * A conversation as one row of the conversation list: its title, latest message and its summary,
 * and the draft left in it.
 */
public class UIConversation implements Parcelable {

	private final Conversation conversation;
	private final String title;
	private final Spannable content;
	private final String draft;

	public UIConversation(Conversation conversation, String title, Spannable content, String draft) {
		this.conversation = conversation;
		this.title = title;
		this.content = content;
		this.draft = draft;
	}

	public String getUIConversationTitle() {
		return title;
	}

	public long getUIConversationTime() {
		return conversation.getLatestMessage().getSentTime();
	}

	public boolean getShowDraftFlag() {
		return draft != null && draft.length() > 0;
	}

	public String getDraft() {
		return draft;
	}

	public Spannable getConversationContent() {
		return content;
	}

	public MessageContent getMessageContent() {
		return conversation.getLatestMessage().getContent();
	}

	public Message.SentStatus getSentStatus() {
		return conversation.getLatestMessage().getSentStatus();
	}

	public String getConversationSenderId() {
		return conversation.getLatestMessage().getSenderUserId();
	}

	public Conversation.ConversationType getConversationType() {
		return conversation.getConversationType();
	}

	public String getConversationTargetId() {
		return conversation.getTargetId();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(conversation.getConversationType().name());
		dest.writeString(conversation.getTargetId());
		dest.writeString(title);
		dest.writeString(draft);
	}
}
