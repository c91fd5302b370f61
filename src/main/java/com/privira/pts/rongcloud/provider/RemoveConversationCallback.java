/*
 * Receives the reply to an agree-friend request. On success it removes the system conversation
 * from the local Rong IM client and broadcasts a refresh action for the friend list. It acts only
 * when the reply belongs to the request most recently stored on the provider and the server
 * returned "1".
 */
package com.privira.pts.rongcloud.provider;

import android.content.Intent;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.rongcloud.RongCloudManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

class RemoveConversationCallback implements b_2 {
	final FriendRequestClickListener listener;
	private final UIConversation conversation;

	RemoveConversationCallback(FriendRequestClickListener listener, UIConversation conversation) {
		this.listener = listener;
		this.conversation = conversation;
	}

	@Override
	public void onComplete(a_2 request, Object result) {
		// The cast expects the network layer to deliver a ResultBean for this request.
		handleResult(request, (ResultBean) result);
	}

	@Override
	public void onFailure(a_2 request, BaseException e) {
	}

	public void handleResult(a_2<ResultBean> request, ResultBean result) {
		// A later tap replaces provider.request, so replies to older requests fail the equals
		// check and are ignored.
		if (listener.provider.request != null
				&& listener.provider.request.equals(request)
				&& "1".equals(result.getReturns())) {
			if (RongIM.getInstance() != null
					&& RongIM.getInstance().getRongIMClient() != null) {
				RongIM.getInstance()
						.getRongIMClient()
						.removeConversation(
								conversation.getConversationType(),
								conversation.getConversationTargetId());
			}
			if (RongCloudManager.getInstance() != null) {
				Intent i = new Intent();
				i.setAction("broadcast_action_refresh_friendlist");
				RongCloudManager.getInstance().sendBroadcast(i);
			}
		}
	}
}
