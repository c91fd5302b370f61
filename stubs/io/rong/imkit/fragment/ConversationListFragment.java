// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.fragment.ConversationListFragment (not served by any registry): a plain conversation list.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.database.ConversationDatabase;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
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
public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener {

	private Uri uri;
	private final ConversationAdapter adapter = new ConversationAdapter();

	public static ConversationListFragment getInstance() {
		return new ConversationListFragment();
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setId(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		RongContext.getInstance().getEventBus().a(this);
		reload();
	}

	@Override
	public void onPause() {
		RongContext.getInstance().getEventBus().b(this);
		super.onPause();
	}

	public void onEventMainThread(Event.MessagesChangedEvent event) {
		reload();
	}

	private void reload() {
		List<UIConversation> rows = new ArrayList<UIConversation>();
		RongIMClient client = RongIMClient.getInstance();
		Uri address = uri != null ? uri : getActivity().getIntent().getData();
		String onlyType = address != null ? address.getQueryParameter("type") : null;
		if (client != null) {
			for (Conversation conversation : client.getConversationList()) {
				if (onlyType == null || onlyType.equals(conversation.getConversationType().getName())) {
					rows.add(toUIConversation(conversation));
				}
			}
		}
		adapter.conversations = rows;
		adapter.notifyDataSetChanged();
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
		UIConversation conversation = adapter.conversations.get(position);
		RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
				conversation.getConversationTargetId(), conversation.getUIConversationTitle());
	}

	private class ConversationAdapter extends BaseAdapter {
		List<UIConversation> conversations = new ArrayList<UIConversation>();

		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UIConversation conversation = conversations.get(position);
			IContainerItemProvider.ConversationProvider provider = RongContext.getInstance()
					.getConversationTemplate(conversation.getConversationType().getName());
			if (provider != null) {
				View view = provider.newView(getActivity(), parent);
				provider.bindView(view, position, conversation);
				return view;
			}
			View view = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_2, parent, false);
			((TextView) view.findViewById(android.R.id.text1)).setText(conversation.getUIConversationTitle());
			((TextView) view.findViewById(android.R.id.text2)).setText(conversation.getShowDraftFlag()
					? conversation.getDraft() : conversation.getConversationContent());
			return view;
		}
	}
}
