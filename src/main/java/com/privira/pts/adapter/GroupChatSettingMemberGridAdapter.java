/*
 * Grid of group chat members. When the user owns the group, an "add" cell and a "kick" cell follow
 * the members. updataDeleteStyle toggles a delete mode that marks every member except the current
 * user, whose id is matched against the stored user_id. The constructor copies the given list,
 * then delete and addNewMembers change that copy in place. getMembers returns the member ids in
 * display order. If no list is given, mList_group stays null until addNewMembers creates it.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.tools.ImageOptionsFactory;
import com.privira.pts.tools.SaveInfoTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupChatSettingMemberGridAdapter extends BaseAdapter{
	
	private WeakReference<Context> mReference;
	private LayoutInflater mInflater;
	private List<CaiYouInfoItemBean> mList_group;
	private Drawable mDr_delete;
	private Drawable mDr_add;
	private boolean isDeleteStyle = false;
	private boolean isGroupMain =false;
	private Drawable mDr_defHeader;
	private SaveInfoTools mSaveInfoTools;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	
	public GroupChatSettingMemberGridAdapter(Context context, boolean isgroupmain, List<CaiYouInfoItemBean> list) {
		isGroupMain = isgroupmain;
		if (list != null) {
			mList_group = new ArrayList<CaiYouInfoItemBean>(list);
		}
		mReference = new WeakReference<Context>(context);
		mSaveInfoTools = new SaveInfoTools(mReference.get());
		mInflater = LayoutInflater.from(mReference.get());
		mDr_add = mReference.get().getResources()
				.getDrawable(R.drawable.ic_setting_add);
		mDr_delete = mReference.get().getResources()
				.getDrawable(R.drawable.ic_setting_delete);
		mDr_defHeader = mReference.get().getResources().getDrawable(R.drawable.default_user_head);
		mImageLoader = ImageLoader.getInstance();
		mOptions = ImageOptionsFactory.getAvatarOptions();
	}

	// The group owner gets two extra cells at the end: "add" and "kick".
	@Override
	public int getCount() {
		// For example, 5 members gives 7 cells for the owner and 5 otherwise; with no list, the
		// owner gets just the 2 extra cells and others get 0.
		return mList_group != null ? (isGroupMain ? mList_group.size() + 2: mList_group.size()) : (isGroupMain ? 2 : 0);
	}

	@Override
	public Object getItem(int position) {
		// The add and kick cells have no member, so they return null.
		return mList_group != null && position < (mList_group.size()) ? mList_group.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_gridview_goupchat_setting_member, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_header = (ImageView) convertView
					.findViewById(R.id.iv_1);
			viewHolder.iv_delete = (ImageView) convertView
					.findViewById(R.id.iv_2);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The last cell is kick and the one before it is add, for the owner only. With 5 members,
		// rows 0 to 4 are members, 5 is add and 6 is kick.
		if (position == getCount() - 1 && isGroupMain) {
			viewHolder.iv_header.setImageDrawable(mDr_delete);
			viewHolder.tv_name.setText("踢人");
			// Recycled cells may have shown a member's marker, so the extra cells hide it.
			viewHolder.iv_delete.setVisibility(View.INVISIBLE);
		} else if (position == getCount() - 2 && isGroupMain) {
			viewHolder.iv_header.setImageDrawable(mDr_add);
			viewHolder.tv_name.setText("添加");
			viewHolder.iv_delete.setVisibility(View.INVISIBLE);
		} else {
			CaiYouInfoItemBean itemBean = mList_group.get(position);
			if (!TextUtils.isEmpty(itemBean.getHeader())) {
				mImageLoader.displayImage("http://shop.example/"
						+ itemBean.getHeader(), viewHolder.iv_header, mOptions);
			}else {
				mImageLoader.cancelDisplayTask(viewHolder.iv_header);
				viewHolder.iv_header.setImageDrawable(mDr_defHeader);
			}
			
			if (isDeleteStyle) {
				// A member whose id matches the stored user_id never shows the delete marker, so
				// users are not offered their own removal.
				if (mSaveInfoTools.getData("user_id").equals(itemBean.getUserid())) {
					viewHolder.iv_delete.setVisibility(View.INVISIBLE);
				}else {
					viewHolder.iv_delete.setVisibility(View.VISIBLE);
				}
			}else {
				viewHolder.iv_delete.setVisibility(View.INVISIBLE);
			}
			viewHolder.tv_name.setText(itemBean.getName());
		}
		return convertView;
	}
	
	/**
	 * Removes only the first member with a matching id, then refreshes whether or not one was
	 * found.
	 */
	public void delete(String memberId) {
		if (mList_group != null) {
			for (int i = 0; i < mList_group.size(); i++) {
				CaiYouInfoItemBean itemBean = mList_group.get(i);
				if (itemBean.getUserid().equals(memberId)) {
					mList_group.remove(i);
					break;
				}
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Toggling the mode and notifying makes every visible cell check the marker again.
	 */
	public void updataDeleteStyle() {
		isDeleteStyle = !isDeleteStyle;
		notifyDataSetChanged();
	}
	
	public boolean isDelete() {
		return isDeleteStyle;
	}
	
	public void addNewMembers(List<CaiYouInfoItemBean> newMembers) {
		if (mList_group == null) {
			mList_group = new ArrayList<CaiYouInfoItemBean>();
		}
		mList_group.addAll(newMembers);
		notifyDataSetChanged();
	}
	
	/**
	 * Null when there is no list; otherwise one id per member, without the add or kick cells.
	 */
	public String[] getMembers() {
		String[] hadMember = null;
		if (mList_group != null) {
			hadMember = new String[mList_group.size()];
			for (int i = 0; i < mList_group.size(); i++) {
				hadMember[i] = mList_group.get(i).getUserid();
			}
		}
		return hadMember;
	}
	
	class ViewHolder {
		public ImageView iv_header;
		public ImageView iv_delete;
		public TextView tv_name;
	}
}
