/*
 * Feeds a ListView ten rows that alternate between two layouts, with no backing data: even
 * positions use the first layout and odd positions the second. getView either inflates a row and
 * caches its four child views in a ChatHolder tag or reuses a recycled row's holder. It then sets
 * the label's visibility and the avatar's clickability from the row type. Odd rows get an
 * OpenSettingClickListener, which reads contextRef when the avatar is tapped.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.activity.R;

import java.lang.ref.WeakReference;

public class ChatAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Package-private so OpenSettingClickListener can read it. The context is held weakly, so
	 * get() yields null once the context has been collected.
	 */
	WeakReference<Context> contextRef;

	public ChatAdapter(Context context)
	{
		contextRef = new WeakReference<Context>(context);
		this.inflater = LayoutInflater.from(contextRef.get());
	}

	static class ChatHolder
	{
		public ImageView avatar;
		public TextView label;
		public TextView messageText;
		public TextView timeText;
	}

	@Override
	public int getCount()
	{
		return 10;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * Two view types make the list hand each recycled row back only for a position of the same
	 * type, so getView can reuse convertView's holder without checking its layout.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	/**
	 * Example: position 3 gives 3 % 2 = 1, the second layout, and position 4 gives 0, the first.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return position % 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		ChatHolder holder = null;
		int type = getItemViewType(position);
		if (convertView == null)
		{
			if (type == 0)
				view = inflater.inflate(R.layout.item_listview_caixin_chat_1, null);
			else
				view = inflater.inflate(R.layout.item_listview_caixin_chat_2, null);

			holder = new ChatHolder();
			holder.avatar = (ImageView) view.findViewById(R.id.iv_1);
			holder.label = (TextView) view.findViewById(R.id.tv_1);
			holder.messageText = (TextView) view.findViewById(R.id.tv_2);
			holder.timeText = (TextView) view.findViewById(R.id.tv_3);

			view.setTag(holder);
		}
		else
		{
			holder = (ChatHolder) convertView.getTag();
			view = convertView;
		}
		
		// Label and avatar state is set on every call, for new and recycled rows alike, because a
		// reused view keeps whatever its previous position left on it.
		if(type == 0)
		{
			holder.label.setVisibility(View.VISIBLE);
			holder.avatar.setClickable(false);
		}
		else
		{
			holder.label.setVisibility(View.GONE);
			holder.avatar.setClickable(true);
			holder.avatar.setOnClickListener(new OpenSettingClickListener(this));
		}

		return view;
	}

}
