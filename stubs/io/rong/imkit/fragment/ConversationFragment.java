// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.fragment.ConversationFragment (not served by any registry): a plain conversation view.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.database.ConversationDatabase;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

/**
 * The conversation the hosting activity's rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=
 * address names: its messages in a list (android.R.id.list), each row drawn by the provider registered
 * for its type; a text field (android.R.id.edit) with a send button (android.R.id.button1), and a place
 * button (android.R.id.button2) when the app gave a location provider. Showing the conversation marks
 * it read; text left unsent is kept as its draft.
 */
public class ConversationFragment extends RowListFragment<UIMessage> implements
		AdapterView.OnItemLongClickListener, View.OnClickListener {

	private Conversation.ConversationType conversationType;
	private String targetId;
	private EditText input;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Uri uri = getActivity().getIntent().getData();
		conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
		targetId = uri.getQueryParameter("targetId");

		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		ListView listView = newListView();
		listView.setOnItemLongClickListener(this);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(getActivity());
		input = new EditText(getActivity());
		input.setId(android.R.id.edit);
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		if (RongIM.getLocationProvider() != null) {
			bar.addView(button(android.R.id.button2, android.R.drawable.ic_menu_mylocation));
		}
		bar.addView(button(android.R.id.button1, android.R.drawable.ic_menu_send));
		root.addView(bar);

		if (ConversationDatabase.getDraftDao() != null) {
			input.setText(ConversationDatabase.getDraftDao().getDraft(conversationType.getValue(), targetId));
		}
		return root;
	}

	private ImageButton button(int id, int icon) {
		ImageButton button = new ImageButton(getActivity());
		button.setId(id);
		button.setImageResource(icon);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onPause() {
		if (ConversationDatabase.getDraftDao() != null) {
			ConversationDatabase.getDraftDao().saveDraft(conversationType.getValue(), targetId, input.getText().toString());
		}
		super.onPause();
	}

	@Override
	List<UIMessage> load() {
		List<UIMessage> messages = new ArrayList<UIMessage>();
		RongIMClient client = RongIMClient.getInstance();
		if (client != null) {
			client.clearMessagesUnreadStatus(conversationType, targetId);
			for (Message message : client.getMessages(conversationType, targetId)) {
				// A message whose content class has no registered provider gets no row here. In
				// this stub, RongIM.init registers only the location provider, so even the text
				// this view sends appears only if the app registers a text provider. The SDK
				// itself registers providers for its built-in message types such as text.
				if (RongContext.getInstance().getMessageTemplate(message.getContent().getClass()) != null) {
					messages.add(new UIMessage(message));
				}
			}
		}
		return messages;
	}

	@Override
	View rowView(UIMessage message, int position, ViewGroup parent) {
		View view = provider(message).newView(getActivity(), parent);
		provider(message).bindView(view, position, message.getContent(), message);
		return view;
	}

	@Override
	public void onClick(View v) {
		final RongIMClient client = RongIMClient.getInstance();
		if (client == null) {
			return;
		}
		if (v.getId() == android.R.id.button1) {
			String text = input.getText().toString();
			if (text.length() > 0) {
				client.sendMessage(conversationType, targetId, TextMessage.obtain(text), null, null, null);
				input.setText("");
			}
		} else {
			RongIM.getLocationProvider().onStartLocation(getActivity(), new RongIM.LocationProvider.LocationCallback() {
				@Override
				public void onSuccess(LocationMessage message) {
					client.sendMessage(conversationType, targetId, message, null, null, null);
				}

				@Override
				public void onFailure(String message) {
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UIMessage message = rows.get(position);
		RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
		if (listener != null && listener.onMessageClick(getActivity(), view, message.getMessage())) {
			return;
		}
		provider(message).onItemClick(view, position, message.getContent(), message);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		UIMessage message = rows.get(position);
		provider(message).onItemLongClick(view, position, message.getContent(), message);
		return true;
	}

	private static IContainerItemProvider.MessageProvider provider(UIMessage message) {
		return RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
	}
}
