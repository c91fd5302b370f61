/*
 * Starts CaiXinChatSettingActivity from the ChatAdapter's weakly held context. If that context has
 * been collected, get() returns null and the call fails.
 */
package com.privira.pts.adapter;

import android.content.Intent;
import android.view.View;

import com.privira.pts.activity.CaiXinChatSettingActivity;

class OpenSettingClickListener implements View.OnClickListener
{
	final ChatAdapter adapter;

	OpenSettingClickListener(ChatAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.contextRef.get(), CaiXinChatSettingActivity.class);
		adapter.contextRef.get().startActivity(intent);
	}

}
