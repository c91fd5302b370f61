// Stand-in for the RongCloud IMKit SDK class io.rong.imkit.RongIM (not served by any registry): only the members this app calls.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.LocationMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

/**
 * The IM kit: signs in through RongIMClient, keeps the row providers and caches (RongContext), and opens
 * the app's chat screen with rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=&amp;title= and
 * rong://&lt;package&gt;/conversationlist (ACTION_VIEW), whose activity hosts the kit's fragments.
 */
public class RongIM {

	/**
	 * The app's picker of a place to send in a conversation.
	 */
	public interface LocationProvider {
		void onStartLocation(Context context, LocationCallback callback);

		interface LocationCallback {
			void onSuccess(LocationMessage message);

			void onFailure(String message);
		}
	}

	/**
	 * Told first of a tap on a message in the conversation view; true means the app handled it.
	 */
	public interface ConversationBehaviorListener {
		boolean onMessageClick(Context context, View view, Message message);
	}

	private static RongIM instance;
	private static LocationProvider locationProvider;
	private static ConversationBehaviorListener conversationBehaviorListener;

	/**
	 * A new process: the IM service starts empty, no one is signed in, no provider is registered yet.
	 */
	public static void init(Context context) {
		RongIMClient.init(context);
		locationProvider = null;
		conversationBehaviorListener = null;
		RongContext.init();
		instance = new RongIM();
		registerMessageTemplate(new LocationMessageItemProvider());
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.connect(token, callback);
	}

	public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
		RongContext.getInstance().registerMessageTemplate(provider);
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
		RongIMClient.registerMessageType(type);
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		RongIMClient.setOnReceiveMessageListener(listener);
	}

	public static void setLocationProvider(LocationProvider provider) {
		locationProvider = provider;
	}

	public static LocationProvider getLocationProvider() {
		return locationProvider;
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	public static ConversationBehaviorListener getConversationBehaviorListener() {
		return conversationBehaviorListener;
	}

	public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
		RongContext.getInstance().registerConversationTemplate(provider);
	}

	/** The signed-in user's client, or null when no one is signed in. */
	public RongIMClient getRongIMClient() {
		return RongIMClient.getInstance();
	}

	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(type.getName())
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
	}

	public void startGroupChat(Context context, String targetGroupId, String title) {
		startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
	}

	public void startConversationList(Context context) {
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist").build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/** The name shown for the group in the conversation list. */
	public void refreshGroupInfoCache(Group group) {
		RongContext.getInstance().getGroupInfoCache().put(group.getId(), group);
	}

	/** The name shown for the user in the conversation list. */
	public void refreshUserInfoCache(UserInfo userInfo) {
		RongContext.getInstance().getUserInfoCache().put(userInfo.getUserId(), userInfo);
	}

	public void logout() {
		disconnect();
	}

	public void disconnect() {
		if (RongIMClient.getInstance() != null) {
			RongIMClient.getInstance().disconnect();
		}
	}
}
