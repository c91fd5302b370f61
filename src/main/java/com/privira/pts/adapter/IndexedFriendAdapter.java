/*
 * Lists friends for picking, one row per CaiYouAllFriendItemBean with a name, an image, a checked
 * state and a letter header. Sections are the char codes of each friend's sort letter.
 * getSectionForPosition maps a row to its letter, and getPositionForSection scans for the first
 * row with that letter. getView compares the two to decide whether a row shows the header.
 * countChecked, selectedUserIdsJson and getCheckedItems read the checked flags to report the
 * selection.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouAllFriendItemBean;
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.tools.ImageOptionsFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IndexedFriendAdapter extends BaseAdapter implements SectionIndexer
{
	/**
	 * The list is held as given and replaced wholesale by setFriends. Rows sharing a sort letter
	 * must be adjacent, since only the first row with each letter gets a header.
	 */
	private List<CaiYouAllFriendItemBean> friends;

	private WeakReference<Context> contextRef;
	private LayoutInflater inflater;

	private Drawable defaultHead;
	
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	
	public IndexedFriendAdapter(Context context, List<CaiYouAllFriendItemBean> lst)
	{
		this.contextRef = new WeakReference<Context>(context);
		this.inflater = LayoutInflater.from(contextRef.get());
		this.friends = lst;
		imageLoader = ImageLoader.getInstance();
		defaultHead = contextRef.get().getResources().getDrawable(R.drawable.default_user_head);
		imageOptions = ImageOptionsFactory.getDefaultOptions();
	}

	static class ContactHolder
	{
		public ImageView avatar;
		public ImageView checkIcon;
		public TextView sectionText;
		public TextView nameText;
	}

	@Override
	public int getCount()
	{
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
		ContactHolder holder = null;
		if (convertView == null)
		{
			view = inflater.inflate(R.layout.item_listview_caiyou_group_create, null);
			holder = new ContactHolder();
			holder.avatar = (ImageView) view.findViewById(R.id.iv_1);
			holder.checkIcon = (ImageView) view.findViewById(R.id.iv_2);
			holder.nameText = (TextView) view.findViewById(R.id.tv_1);
			holder.sectionText = (TextView) view.findViewById(R.id.tv_2);

			view.setTag(holder);
		}
		else
		{
			view = convertView;
			holder = (ContactHolder) view.getTag();
		}
		
		
		CaiYouAllFriendItemBean friend = friends.get(position);
		holder.nameText.setText(friend.getName());
		// Example: sort letters "A", "A", "B" give sections 65, 65 and 66.
		// getPositionForSection(65) returns 0, so row 0 shows the header and row 1 hides it.
		int section = getSectionForPosition(position);

		// only the first item of each letter shows the section header
		if (position == getPositionForSection(section))
		{
			holder.sectionText.setVisibility(View.VISIBLE);
			holder.sectionText.setText(friend.getSortLetter());
		}
		else
		{
			holder.sectionText.setVisibility(View.GONE);
		}

		// The checked flag is shown through the avatar view's selected state. It is set on every
		// bind, so a recycled row does not keep the previous row's state.
		if (friend.isChecked())
			holder.avatar.setSelected(true);
		else
			holder.avatar.setSelected(false);

		// The image is loaded into checkIcon. When the header path is empty, any load still
		// pending on the recycled view is cancelled before the default head is set.
		if (!TextUtils.isEmpty(friend.getHeader()))
		{
			imageLoader.displayImage("http://365ttq.com/" + friend.getHeader(), holder.checkIcon, imageOptions);
		}
		else
		{
			imageLoader.cancelDisplayTask(holder.checkIcon);
			holder.checkIcon.setImageDrawable(defaultHead);
		}
		
		return view;
	}

	@Override
	public Object[] getSections()
	{
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex)
	{
		// A linear scan that uppercases each row's sort letter before comparing its char code with
		// sectionIndex. It returns -1 when no row has that letter, and an empty sort letter throws
		// at charAt(0).
		for (int i = 0; i < getCount(); i++)
		{
			char first = friends.get(i).getSortLetter().toUpperCase().charAt(0);
			if (first == sectionIndex)
				return i;
		}
		
		return -1;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		// Returns the first char of the sort letter as an int without uppercasing it, so "A" gives
		// 65.
		char first = friends.get(position).getSortLetter().charAt(0);
		return first;
	}
	
	/**
	 * Counts the rows whose checked flag is set. A null or empty list gives 0.
	 */
	public int countChecked()
	{
		int t = 0;
		
		if(friends == null || friends.size() <= 0)
			return t;
		
		for(int i = 0; i < friends.size(); i++)
		{
			if(friends.get(i).isChecked())
				t++;
		}
		
		return t;
	}
	
	/**
	 * Builds a JSON array of the checked friends' user ids as integers, using -1 for an empty id;
	 * for example, checked ids "12" and "" give [12,-1]. A null or empty list returns an empty
	 * string rather than "[]". A non-numeric id throws from Integer.valueOf.
	 */
	public String selectedUserIdsJson()
	{
		String values = "";
		if(friends == null || friends.size() <= 0)
			return values;
		
		JSONArray userIds = new JSONArray();
		for(int i = 0; i < friends.size(); i++)
		{
			CaiYouAllFriendItemBean friend = friends.get(i);
			if(friend.isChecked())
			{
				String id = friend.getUserid();
				userIds.put(TextUtils.isEmpty(id) ? -1 : Integer.valueOf(id));
			}
		}
		values = userIds.toString();
		return values;
	}

	/**
	 * Collects clones of the checked friends as CaiYouInfoItemBean. friends must be non-null here,
	 * because the loop reads its size directly.
	 */
	public ArrayList<CaiYouInfoItemBean> getCheckedItems() {
		ArrayList<CaiYouInfoItemBean> ss = new ArrayList<CaiYouInfoItemBean>();
		for(int i = 0; i < friends.size(); i++)
		{
			if(friends.get(i).isChecked())
				ss.add(friends.get(i).clone());
		}
		return ss;
	}
	
	/**
	 * Replaces the list reference itself and redraws. A null list is accepted and shows no rows.
	 */
	public void setFriends(List<CaiYouAllFriendItemBean> friends)
	{
		this.friends = friends;
		this.notifyDataSetChanged();
	}
	
	
}
