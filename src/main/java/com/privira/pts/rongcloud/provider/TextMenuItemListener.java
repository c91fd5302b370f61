/*
 * Acts on the item picked in a text message's long-press dialog. Index 0 copies the message text
 * to the clipboard, and index 1 deletes the message by id through the Rong IM client.
 */
package com.privira.pts.rongcloud.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.message.TextMessage;

class TextMenuItemListener implements
		ArraysDialogFragment.OnArraysDialogItemListener {
	final TextMessageProvider provider;
	private final View view;
	private final TextMessage content;
	private final UIMessage message;

	TextMenuItemListener(TextMessageProvider provider, View view,
						 TextMessage content, UIMessage message) {
		this.provider = provider;
		this.view = view;
		this.content = content;
		this.message = message;
	}

	@Override
	public void OnArraysDialogItemClick(DialogInterface dialog, int which) {
		// Indexes follow the order of the copy and delete strings built in
		// TextMessageProvider.showContextMenu. Any other value does nothing.
		if (which == 0) {
			// This is the older android.text ClipboardManager, which holds plain text only.
			ClipboardManager cm = (ClipboardManager) view.getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(content.getContent());
		} else if (which == 1) {
			RongIM.getInstance()
					.getRongIMClient()
					.deleteMessages(new int[] { message.getMessageId() }, null);
		}
	}
}
