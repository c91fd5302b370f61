/*
 * Renders plain text chat messages for Rong IM and handles their long-press menu. newView sets up
 * an auto-linking TextView and attaches TextLongClickListener and TextTouchListener. These share
 * the holder's longPressed flag, so the finger-up after a long press is not also taken as a tap.
 * bindText picks the bubble and text colour by direction and runs AndroidEmoji.ensure on the text.
 * A long press opens a copy and delete dialog titled with the sender or public-service name, and
 * TextMenuItemListener carries out the choice.
 */
package com.privira.pts.rongcloud.provider;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privira.pts.activity.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.util.AndroidEmoji;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceInfo;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Rong IM uses this provider for TextMessage content.
 */
@ProviderTag(messageContent = TextMessage.class)
public class TextMessageProvider extends
		IContainerItemProvider.MessageProvider {
	@Override
	public void bindView(View v, int position, MessageContent data,
			UIMessage message) {
		bindText(v, position, ((TextMessage) data), message);
	}

	@Override
	public Spannable getContentSummary(MessageContent data) {
		// Serves as the message summary, and is null when the message or its text is null.
		return createSpannable(((TextMessage) data));
	}

	@Override
	public void onItemClick(View view, int position, MessageContent content,
			UIMessage message) {
		handleItemClick(view, position, ((TextMessage) content), message);
	}

	@Override
	public void onItemLongClick(View view, int position,
			MessageContent content, UIMessage message) {
		showContextMenu(view, position, ((TextMessage) content), message);
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		View result = LayoutInflater.from(context).inflate(
				R.layout.rc_item_text_message, null);
		TextViewHolder holder = new TextViewHolder();
		holder.textView = ((TextView) result.findViewById(android.R.id.text1));
		// Linkify.ALL auto-links web addresses, emails, phone numbers and map addresses, and
		// LinkMovementMethod makes those links tappable.
		holder.textView.setAutoLinkMask(Linkify.ALL);
		holder.textView.setSelected(false);
		holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
		// Cleared on every ACTION_DOWN and after the release that ends a long press; see
		// TextTouchListener.
		holder.longPressed = false;
		holder.textView.setOnLongClickListener(new TextLongClickListener(this));
		holder.textView.setOnTouchListener(new TextTouchListener(this));
		result.setTag(holder);
		return result;
	}

	class TextViewHolder {
		TextView textView;
		boolean longPressed;
	}

	public Spannable createSpannable(TextMessage model) {
		if (model != null && model.getContent() != null) {
			return new SpannableString(
					AndroidEmoji.ensure(model.getContent()));
		} else {
			return null;
		}
	}

	public void bindText(View v, int position, TextMessage text,
			UIMessage message) {
		TextViewHolder holder = (TextViewHolder) v.getTag();
		// Sent messages get the right bubble with white text, and received ones the left bubble
		// with grey text.
		if (message.getMessageDirection() == Message.MessageDirection.SEND) {
			holder.textView
					.setBackgroundResource(R.drawable.rc_ic_bubble_right);
			holder.textView.setTextColor(0xffffffff);
		} else {
			holder.textView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
			holder.textView.setTextColor(0xff666666);
		}
		holder.textView.setText(text.getContent());
		// The cast expects getText to return a Spannable, which the auto-link mask set in newView
		// leads TextView to provide.
		AndroidEmoji.ensure((Spannable) holder.textView.getText());
	}

	/**
	 * A tap needs no extra handling here; links are followed through the movement method.
	 */
	public void handleItemClick(View view, int position, TextMessage content,
			UIMessage message) {
	}

	public void showContextMenu(View view, int position, TextMessage content,
			UIMessage message) {
		TextViewHolder holder = (TextViewHolder) view.getTag();
		// Setting the flag here as well makes TextTouchListener drop the coming release.
		holder.longPressed = true;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text instanceof Spannable) {
				// Clears any text selection left behind by the long press.
				Selection.removeSelection((Spannable)text);
			}
		}

		String name = null;

		// Public-service conversations take the dialog title from the public-service cache, keyed
		// by target id and type. Others use the sender's cached user info. name stays null when
		// neither cache has an entry.
		if (!message
				.getConversationType()
				.getName()
				.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE
						.getName())
				&& !message
						.getConversationType()
						.getName()
						.equals(Conversation.ConversationType.PUBLIC_SERVICE
								.getName())) {
			if (message.getSenderUserId() != null) {
				UserInfo user = RongContext.getInstance().getUserInfoCache()
						.get(message.getSenderUserId());
				if (user != null) {
					name = user.getName();
				}
			}
		} else {
			ConversationKey key = ConversationKey.obtain(message.getTargetId(),
					message.getConversationType());
			PublicServiceInfo info = RongContext.getInstance()
					.getPublicServiceInfoCache().get(key.getKey());
			if (info != null) {
				name = info.getName();
			}
		}

		// Item order fixes the indexes TextMenuItemListener checks: copy is 0 and delete is 1. The
		// cast requires the view's context to be a FragmentActivity.
		ArraysDialogFragment.newInstance(name, new String[] {
				view.getContext().getResources()
						.getString(R.string.rc_dialog_item_message_copy),
				view.getContext().getResources()
						.getString(R.string.rc_dialog_item_message_delete) })
				.setArraysDialogItemListener(new TextMenuItemListener(this, view, content, message))
				.show(((FragmentActivity)view.getContext()).getSupportFragmentManager());
	}
}
