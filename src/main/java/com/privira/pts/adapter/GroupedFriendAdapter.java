/*
 * Drives an ExpandableListView of friend groups, where each CaiYouFriendItemBean is a group and
 * its getFriends list supplies the child rows. Group rows show the group name plus icons that
 * follow the expanded state. Child rows show a name and an avatar loaded through the shared
 * ImageLoader, falling back to a default head when no path is set. Both kinds of row are tagged
 * with group and child positions, using -1 as the child for group rows, so code holding only a
 * view can locate its item. setData, updateRemark and removeChild change the adapter's list and
 * then redraw.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouFriendItemBean;
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.tools.ImageOptionsFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupedFriendAdapter extends BaseExpandableListAdapter
{
	private WeakReference<Context> contextRef;
	private LayoutInflater inflater;
	private List<CaiYouFriendItemBean> groups;
	/**
	 * These drawables are read once in the constructor and shared by every row, rather than loaded
	 * on each bind.
	 */
	private Drawable onIcon;
	private Drawable offIcon;
	private Drawable defaultHead;
	
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;

	public GroupedFriendAdapter(Context context, List<CaiYouFriendItemBean> groups)
	{
		this.contextRef = new WeakReference<Context>(context);
		this.inflater = LayoutInflater.from(context);
		onIcon = contextRef.get().getResources().getDrawable(R.drawable.cy_friend_icon_on);
		offIcon = contextRef.get().getResources().getDrawable(R.drawable.cy_friend_icon_off);
		defaultHead = contextRef.get().getResources().getDrawable(R.drawable.default_user_head);
		imageOptions = ImageOptionsFactory.getDefaultOptions();
		imageLoader = ImageLoader.getInstance();
		// The list is copied, so later changes to the caller's list do not reach the adapter. A
		// null argument leaves groups null, and getGroupCount reports that as zero groups.
		if(groups != null)
			this.groups = new ArrayList<CaiYouFriendItemBean>(groups);
	}

	static class GroupHolder
	{
		public TextView titleText;
		public ImageView arrow;
		public ImageView indicator;
	}

	static class ChildHolder
	{
		public ImageView avatar;
		public TextView nameText;
		public View divider;
	}

	@Override
	public int getGroupCount()
	{
		return groups != null ? groups.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// A group whose friend list is null has no children.
		List<CaiYouInfoItemBean> friends = groups.get(groupPosition).getFriends();
		return friends != null ? friends.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		List<CaiYouInfoItemBean> friends = groups.get(groupPosition).getFriends();
		return friends != null ? friends.get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		// Ids are plain positions, which shift when rows are removed, so they are reported as not
		// stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		View groupView = null;
		GroupHolder holder = null;
		if (convertView == null)
		{
			groupView = inflater.inflate(R.layout.item_listview_caiyou_header, null);
			holder = new GroupHolder();
			holder.arrow = (ImageView) groupView.findViewById(R.id.iv_1);
			holder.indicator = (ImageView) groupView.findViewById(R.id.iv_2);
			holder.titleText = (TextView) groupView.findViewById(R.id.tv_1);

			groupView.setTag(holder);
		}
		else
		{
			groupView = convertView;
			holder = (GroupHolder) groupView.getTag();
		}
		
		CaiYouFriendItemBean group = groups.get(groupPosition);
		holder.titleText.setText(group.getGroupName());
		
		// The indicator and the arrow both follow isExpanded and are set on every call, because a
		// recycled header still shows the previous group's state.
		if(isExpanded)
			holder.indicator.setVisibility(View.VISIBLE);
		else
			holder.indicator.setVisibility(View.INVISIBLE);
		if(isExpanded)
			holder.arrow.setImageDrawable(onIcon);
		else
			holder.arrow.setImageDrawable(offIcon);

		// These keyed tags sit beside the holder tag. Example: the header of group 2 carries
		// tag_pos 2 and tag_child -1, while its first child carries 2 and 0.
		groupView.setTag(R.integer.tag_pos, groupPosition);
		groupView.setTag(R.integer.tag_child, -1);

		return groupView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent)
	{
		View childView = null;
		ChildHolder holder = null;
		if (convertView == null)
		{
			childView = inflater.inflate(R.layout.item_listview_caiyou_content, null);
			holder = new ChildHolder();
			holder.avatar = (ImageView) childView.findViewById(R.id.iv_1);
			holder.nameText = (TextView) childView.findViewById(R.id.tv_1);
			holder.divider = childView.findViewById(R.id.v_u1);

			childView.setTag(holder);
		}
		else
		{
			childView = convertView;
			holder = (ChildHolder) childView.getTag();
		}

		// The last child of a group hides its divider, so no line is drawn under the group's final
		// row.
		if (isLastChild)
			holder.divider.setVisibility(View.INVISIBLE);
		else
			holder.divider.setVisibility(View.VISIBLE);
		
		// getChildrenCount returns 0 for a null friend list, so this is reached only for groups
		// that have children.
		CaiYouInfoItemBean friend = groups.get(groupPosition).getFriends().get(childPosition);
		if(!TextUtils.isEmpty(friend.getHeader()))
		{
			// The header path is appended to a fixed base address and loaded into the avatar
			// asynchronously.
			imageLoader.displayImage("http://365ttq.com/api/../"+friend.getHeader(), holder.avatar, imageOptions);
		}
		else
		{
			// Cancelling first stops a slow load started for the view's earlier row from later
			// overwriting the default head.
			imageLoader.cancelDisplayTask(holder.avatar);
			holder.avatar.setImageDrawable(defaultHead);
		}
		holder.nameText.setText(friend.getName());

		childView.setTag(R.integer.tag_pos, groupPosition);
		childView.setTag(R.integer.tag_child, childPosition);

		return childView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
	

	/**
	 * Keeps the existing list object when there is one and replaces its contents. newLst must not
	 * be null, because both branches read it.
	 */
	public void setData(List<CaiYouFriendItemBean> newLst)
	{
		
		if(groups != null)
		{
			groups.clear();
			groups.addAll(newLst);
		}
		else
		{
			groups = new ArrayList<CaiYouFriendItemBean>(newLst);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Compares friendId with each group's id, never with a child's, and renames only the first
	 * match, redrawing only if a match is found. A null friendId throws, because equals is called
	 * on it.
	 */
	public void updateRemark(String friendId, String remark)
	{
		if (groups == null)
			return;

		for (int i = 0; i < groups.size(); i++)
		{
			CaiYouFriendItemBean group = groups.get(i);

			String id = group.getGroupId();
			if (!friendId.equals(id))
				continue;

			group.setGroupName(remark);
			notifyDataSetChanged();
			break;
		}
	}
	
	/**
	 * Removes one child from the list returned by the group's getFriends, then redraws. When
	 * groups is null the call does nothing.
	 */
	public void removeChild(int groupPosition, int childPosition)
	{
		if(groups != null)
		{
			List<CaiYouInfoItemBean> list = groups.get(groupPosition).getFriends();
			list.remove(childPosition);
			this.notifyDataSetChanged();
		}
	}
}
