// Stand-in for the RongCloud IMKit SDK's built-in provider of location messages (not served by any registry): a plain row naming the place.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.LocationMessage;

/**
 * A location message shows the name of its place; a tap goes to the conversation behaviour listener
 * (RongIM.setConversationBehaviorListener), which opens the app's map.
 */
@ProviderTag(messageContent = LocationMessage.class)
public class LocationMessageItemProvider extends IContainerItemProvider.MessageProvider<LocationMessage> {

	@Override
	public View newView(Context context, ViewGroup group) {
		return new TextView(context);
	}

	@Override
	public void bindView(View v, int position, LocationMessage content, UIMessage message) {
		((TextView) v).setText(content.getPoi());
	}

	@Override
	public Spannable getContentSummary(LocationMessage content) {
		return new SpannableString(content.getPoi());
	}

	@Override
	public void onItemClick(View view, int position, LocationMessage content, UIMessage message) {
	}

	@Override
	public void onItemLongClick(View view, int position, LocationMessage content, UIMessage message) {
	}
}
