/*
 * Handles a tap on a friend request's agree button. It reads the stored user id and token, sends
 * an agree-friend call for the conversation's sender through the app API, and stores the returned
 * request on the provider so RemoveConversationCallback can match the reply to it.
 */
package com.privira.pts.rongcloud.provider;

import android.view.View;

import com.privira.pts.rongcloud.RongCloudManager;
import com.privira.pts.tools.PreferenceStore;

import io.rong.imkit.model.UIConversation;

class FriendRequestClickListener implements View.OnClickListener {
	final SystemConversationProvider provider;
	private final UIConversation conversation;

	FriendRequestClickListener(SystemConversationProvider provider, UIConversation conversation) {
		this.provider = provider;
		this.conversation = conversation;
	}

	@Override
	public void onClick(View v) {
		// Does nothing when the manager or its API is not ready, so no request is recorded.
		if (RongCloudManager.getInstance() != null && RongCloudManager.getInstance().getApi() != null) {
			final PreferenceStore store = RongCloudManager.getInstance().getPreferenceStore();
			// The callback receives this listener, which is how it reaches the provider's stored
			// request.
			RemoveConversationCallback callback = new RemoveConversationCallback(this, conversation);
			// sender ids carry an "ry" prefix that the server does not expect
			provider.request = RongCloudManager.getInstance().getApi()
					.agreeFriend(store.getString("user_id"), store.getString("token"), "", conversation.getConversationSenderId().contains("ry") ? conversation.getConversationSenderId().replace("ry", "")
							: conversation.getConversationSenderId(), callback);
		}
	}
}
