/*
 * Shows one row per CaiYouFriendItemBean with its group name, from a list the caller supplies.
 * Rows are recycled through a FriendHolder tag. addFriend appends to the list and redraws.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouFriendItemBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FriendSelectAdapter extends BaseAdapter
{
	/**
	 * The list is held as given, not copied, so the caller's later edits show on the next redraw.
	 * It may be null until addFriend creates it.
	 */
	private List<CaiYouFriendItemBean> friends;

	private WeakReference<Context> contextRef;
	private LayoutInflater inflater;

	public FriendSelectAdapter(Context context, List<CaiYouFriendItemBean> lst)
	{
		this.contextRef = new WeakReference<Context>(context);
		this.inflater = LayoutInflater.from(contextRef.get());
		this.friends = lst;
	}

	static class FriendHolder
	{
		public TextView nameText;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the view shows no rows instead of failing.
		return friends != null ? friends.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return friends.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		FriendHolder holder = null;
		if (convertView == null)
		{
			view = inflater.inflate(R.layout.item_listview_friend_togroup, null);
			holder = new FriendHolder();
			holder.nameText = (TextView) view.findViewById(R.id.tv_1);

			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (FriendHolder) view.getTag();
		}

		CaiYouFriendItemBean friend = friends.get(position);
		holder.nameText.setText(friend.getGroupName());

		return view;
	}
	
	/**
	 * Creates the list on first use if the constructor got null. notifyDataSetChanged then makes
	 * the view call getCount and getView again.
	 */
	public void addFriend(CaiYouFriendItemBean friend)
	{
		if(friends == null)
		{
			friends = new ArrayList<CaiYouFriendItemBean>();
		}
		
		friends.add(friend);
		this.notifyDataSetChanged();
	}
	
}
