// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.fragment.ConversationListFragment (not served by any registry): a plain conversation list.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.database.ConversationDatabase;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * The signed-in user's conversations, latest first, in a list (android.R.id.list). A type with a
 * registered conversation provider has its rows drawn by it; the others show their title and the
 * summary of the latest message (or the draft). A tap opens the conversation. The address (setUri, else
 * the hosting activity's) may keep the list to one type with its "type" parameter.
 */
public class ConversationListFragment extends RowListFragment<UIConversation> {

	private Uri uri;

	public static ConversationListFragment getInstance() {
		return new ConversationListFragment();
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return newListView();
	}

	@Override
	List<UIConversation> load() {
		List<UIConversation> conversations = new ArrayList<UIConversation>();
		RongIMClient client = RongIMClient.getInstance();
		Uri address = uri != null ? uri : getActivity().getIntent().getData();
		String onlyType = address != null ? address.getQueryParameter("type") : null;
		if (client != null) {
			for (Conversation conversation : client.getConversationList()) {
				if (onlyType == null || onlyType.equals(conversation.getConversationType().getName())) {
					conversations.add(toUIConversation(conversation));
				}
			}
		}
		return conversations;
	}

	private UIConversation toUIConversation(Conversation conversation) {
		RongContext context = RongContext.getInstance();
		MessageContent content = conversation.getLatestMessage().getContent();
		IContainerItemProvider.MessageProvider messageProvider = context.getMessageTemplate(content.getClass());
		Spannable summary = messageProvider != null ? messageProvider.getContentSummary(content) : null;
		String targetId = conversation.getTargetId();
		IContainerItemProvider.ConversationProvider provider = context.getConversationTemplate(conversation.getConversationType().getName());
		String title = targetId;
		if (provider != null) {
			title = provider.getTitle(targetId);
		} else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
			Group group = context.getGroupInfoCache().get(targetId);
			title = group != null ? group.getName() : targetId;
		} else {
			UserInfo user = context.getUserInfoFromCache(targetId);
			title = user != null ? user.getName() : targetId;
		}
		String draft = ConversationDatabase.getDraftDao().getDraft(conversation.getConversationType().getValue(), targetId);
		return new UIConversation(conversation, title, summary, draft);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UIConversation conversation = rows.get(position);
		RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
				conversation.getConversationTargetId(), conversation.getUIConversationTitle());
	}

	@Override
	View rowView(UIConversation conversation, int position, ViewGroup parent) {
		IContainerItemProvider.ConversationProvider provider = RongContext.getInstance()
				.getConversationTemplate(conversation.getConversationType().getName());
		if (provider != null) {
			View view = provider.newView(getActivity(), parent);
			provider.bindView(view, position, conversation);
			return view;
		}
		// In this stub, a conversation type without an app-registered provider falls back to a
		// plain two-line row showing the title and either the summary or the draft. The SDK
		// registers default conversation providers for its conversation types, so its rows are
		// drawn by a provider.
		View view = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(conversation.getUIConversationTitle());
		((TextView) view.findViewById(android.R.id.text2)).setText(conversation.getShowDraftFlag()
				? conversation.getDraft() : conversation.getConversationContent());
		return view;
	}
}
