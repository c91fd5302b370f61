/*
 * Renders rows of the system conversation list for Rong IM. newView inflates a row and caches its
 * text views in a ViewHolder tag. bindConversation fills the title, time and content, and adds a
 * draft prefix or a send-status icon. For contact notifications with extra "0" it shows an agree
 * button wired to FriendRequestClickListener. The provider keeps the latest agree request in
 * request, which its click listener sets and the reply callback checks, so one request per
 * provider is matched. Titles and portraits come from the Rong user cache.
 */
package com.privira.pts.rongcloud.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sea_monster.network.a_2;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.ResultBean;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.util.RongDateUtils;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;

import java.util.Date;

/**
 * Rong IM uses this provider for conversations of type system.
 */
@ConversationProviderTag(conversationType = "system", portraitPosition = 1)
public class SystemConversationProvider implements
		IContainerItemProvider.ConversationProvider {
	/**
	 * Set by FriendRequestClickListener and compared by RemoveConversationCallback. Only the
	 * newest agree request is acted on.
	 */
	a_2<ResultBean> request;

	@Override
	public void bindView(View v, int position, Parcelable data) {
		bindConversation(v, position, ((UIConversation) data));
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		// Inflated without a parent, so the row is not attached here.
		View result = LayoutInflater.from(context).inflate(
				R.layout.rongcloud_system_conversation, null);
		ViewHolder holder = new ViewHolder();
		holder.title = (TextView) result
				.findViewById(R.id.rc_conversation_title);
		holder.time = (TextView) result.findViewById(R.id.rc_conversation_time);
		holder.content = (TextView) result
				.findViewById(R.id.rc_conversation_content);
		holder.agreeButton = (TextView) result.findViewById(R.id.tv_agree);
		// bindConversation reads these views back from the tag, so every row it binds must come
		// from newView.
		result.setTag(holder);
		return result;
	}

	class ViewHolder {
		TextView title;
		TextView time;
		TextView content;
		TextView agreeButton;
	}

	public void bindConversation(View v, int position,
			final UIConversation uiConversation) {
		ViewHolder views = (ViewHolder) v.getTag();
		// A null conversation blanks the row and hides the button, so a reused row shows nothing
		// from its last binding.
		if (uiConversation == null) {
			views.title.setText(null);
			views.time.setText(null);
			views.content.setText(null);
			views.agreeButton.setOnClickListener(null);
			views.agreeButton.setVisibility(View.GONE);
		} else {
			views.title.setText(uiConversation.getUIConversationTitle());
			String time = RongDateUtils
					.getConversationListFormatDate(new Date(
							uiConversation.getUIConversationTime()));
			views.time.setText(time);

			if (uiConversation.getShowDraftFlag() == true) {
				SpannableStringBuilder ssb = new SpannableStringBuilder();
				SpannableString spannableString = new SpannableString(v
						.getContext().getString(R.string.rc_message_content_draft));
				// Only the first 4 characters of the draft label are coloured, so the label string
				// must be at least that long.
				spannableString.setSpan(new ForegroundColorSpan(v.getContext()
						.getResources().getColor(R.color.rc_draft_color)), 0, 4,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.append(spannableString)
						.append(" : ")
						.append(uiConversation.getDraft());

				views.content.setText(ssb);
			} else {
				views.content.setText(uiConversation.getConversationContent());
			}

			// The tag belongs to the provider registered for the last message's class. Its
			// showWarning flag decides whether send status is drawn.
			ProviderTag tag = null;
			if (RongContext.getInstance() != null
					&& uiConversation.getMessageContent() != null)
				tag = RongContext.getInstance().getMessageProviderTag(
						uiConversation.getMessageContent().getClass());

			// The icon appears only while the last message is sending or has failed. For example,
			// FAILED selects the failure drawable, sized square to the status dimension with 10 px
			// padding.
			if (uiConversation.getSentStatus() != null
					&& (uiConversation.getSentStatus() == Message.SentStatus.FAILED || uiConversation
							.getSentStatus() == Message.SentStatus.SENDING)
					&& tag != null && tag.showWarning()) {

				Drawable warningDrawable = null;

				int width = (int) v
						.getContext()
						.getResources()
						.getDimension(R.dimen.rc_message_send_status_image_size);
				Drawable drawable = null;

				if (uiConversation.getSentStatus() == Message.SentStatus.FAILED) {
					drawable = v.getContext()
							.getResources()
							.getDrawable(
									R.drawable.rc_conversation_list_msg_send_failure);
				} else if (uiConversation.getSentStatus() == Message.SentStatus.SENDING) {
					drawable = v.getContext().getResources()
							.getDrawable(R.drawable.rc_conversation_list_msg_sending);
				}
				warningDrawable = drawable;
				if (warningDrawable != null) {
					drawable.setBounds(0, 0, width, width);

					views.content.setCompoundDrawablePadding(10);
					views.content.setCompoundDrawables(drawable, null, null,
							null);
				}

			} else {
				// Clearing the drawables keeps a reused row from holding an icon set by an earlier
				// binding.
				views.content.setCompoundDrawables(null, null, null, null);
			}
			// The old listener is dropped first, so a reused row never keeps a handler from
			// another conversation.
			views.agreeButton.setOnClickListener(null);
			if (uiConversation.getMessageContent() != null
					&& uiConversation.getMessageContent() instanceof ContactNotificationMessage) {
				ContactNotificationMessage message = (ContactNotificationMessage) uiConversation
						.getMessageContent();
				// With extra "0" the title gets "请求好友" appended and the agree button appears. Any
				// other extra, null included, shows the fixed title "好友验证" and no button.
				if ("0".equals(message.getExtra())) {
					views.title.setText(uiConversation.getUIConversationTitle()
							+ "请求好友");
					views.content.setText(message.getMessage());
					views.agreeButton.setVisibility(View.VISIBLE);
					views.agreeButton
							.setOnClickListener(new FriendRequestClickListener(this, uiConversation));
				} else {
					views.agreeButton.setVisibility(View.GONE);
					views.title.setText("好友验证");
					views.content.setText(message.getMessage());
				}

			} else {
				views.agreeButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Falls back to the raw id when the user is not cached.
	 */
	@Override
	public String getTitle(String userId) {
		return RongContext.getInstance().getUserInfoFromCache(userId) != null ? RongContext
				.getInstance().getUserInfoFromCache(userId).getName() : userId;
	}

	/**
	 * Returns null for an empty id or an uncached user.
	 */
	@Override
	public Uri getPortraitUri(String userId) {
		return !TextUtils.isEmpty(userId)
				&& RongContext.getInstance().getUserInfoFromCache(userId) != null ? RongContext
				.getInstance().getUserInfoFromCache(userId).getPortraitUri()
				: null;
	}
}
