// Stand-in for the RongCloud IMKit SDK interface io.rong.imkit.widget.provider.IContainerItemProvider (not served by any registry): only the members this app calls.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/**
 * Draws one row of a conversation view or of the conversation list.
 */
public interface IContainerItemProvider {

	View newView(Context context, ViewGroup group);

	/**
	 * Draws the messages of one type (named by its @ProviderTag) in the conversation view.
	 */
	abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

		public abstract void bindView(View v, int position, T content, UIMessage message);

		public abstract Spannable getContentSummary(T content);

		public abstract void onItemClick(View view, int position, T content, UIMessage message);

		public abstract void onItemLongClick(View view, int position, T content, UIMessage message);
	}

	/**
	 * Draws the conversation-list rows of one conversation type (named by its @ConversationProviderTag);
	 * bindView receives a UIConversation.
	 */
	interface ConversationProvider extends IContainerItemProvider {

		void bindView(View v, int position, Parcelable data);

		String getTitle(String targetId);

		Uri getPortraitUri(String targetId);
	}
}
