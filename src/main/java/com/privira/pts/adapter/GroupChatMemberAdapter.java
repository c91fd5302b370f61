/*
 * Fills a group-chat settings grid with member avatars and names, plus two action cells when the
 * viewer owns the group. The adapter keeps its own copy of the member list; removeMember and
 * addMembers change that copy and then redraw. toggleDeleteMode switches a mode in which every
 * member other than the signed-in user shows a second image as a badge. getUserIds reports the ids
 * currently held.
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
import com.privira.pts.tools.PreferenceStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupChatMemberAdapter extends BaseAdapter {
    private WeakReference<Context> contextRef;
    private PreferenceStore preferenceHelper;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private Drawable defaultHeadDrawable;
    private Drawable addDrawable;
    private Drawable deleteDrawable;

    /**
     * Set once in the constructor, this flag decides whether the add and remove cells are
     * appended.
     */
    private boolean isOwner = false;
    private boolean isDeleteMode = false;
    private List<CaiYouInfoItemBean> members;

    public GroupChatMemberAdapter(Context context, boolean isOwner, List<CaiYouInfoItemBean> members) {
        this.isOwner = isOwner;
        // The list is copied, so later removals and additions do not touch the caller's list; a
        // null argument leaves members null.
        if (members != null) {
            this.members = new ArrayList<CaiYouInfoItemBean>(members);
        }
        contextRef = new WeakReference<Context>(context);
        preferenceHelper = new PreferenceStore(contextRef.get());
        inflater = LayoutInflater.from(contextRef.get());
        addDrawable = contextRef.get().getResources().getDrawable(R.drawable.ic_setting_add);
        deleteDrawable = contextRef.get().getResources().getDrawable(R.drawable.ic_setting_delete);
        defaultHeadDrawable = contextRef.get().getResources().getDrawable(R.drawable.default_user_head);
        imageLoader = ImageLoader.getInstance();
        imageOptions = ImageOptionsFactory.getAvatarOptions();
    }

    @Override
    public int getCount() {
        // The owner gets two extra cells after the members: 5 members give a count of 7, and an
        // owner with no members still gets 2.
        if (members != null) {
            if (isOwner) {
                return members.size() + 2;
            }
            else return members.size();
        }
        else {
            if (isOwner) {
                return 2;
            }
            else return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // The action cells past the member list return null.
        return position < members.size() ? members.get(position) : null ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_goupchat_setting_member, null);
            holder = new MemberHolder();
            holder.headerImage = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_2);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_1);
            convertView.setTag(holder);
        }
        else {
            holder = (MemberHolder) convertView.getTag();
        }

        // The last cell is checked before the one before it. With 5 members an owner sees members
        // at 0 to 4, add at 5 and remove at 6; with no members, add is at 0 and remove at 1.
        // Non-owners never reach these branches.
        if (position == (getCount() - 1) && isOwner) {
            holder.headerImage.setImageDrawable(deleteDrawable);
            holder.nameText.setText("踢人");
            holder.avatar.setVisibility(View.INVISIBLE);
        }
        else if (position == (getCount() - 2) && isOwner) {
            holder.headerImage.setImageDrawable(addDrawable);
            holder.nameText.setText("添加");
            holder.avatar.setVisibility(View.INVISIBLE);
        }
        else {
            CaiYouInfoItemBean bean = members.get(position);
            if (!TextUtils.isEmpty(bean.getHeader())) {
                imageLoader.displayImage("http://mall.example/" + bean.getHeader(), holder.headerImage, imageOptions);
            }
            else {
                // Cancelling first keeps an avatar still loading for the cell's previous member
                // from replacing the default head.
                imageLoader.cancelDisplayTask(holder.headerImage);
                holder.headerImage.setImageDrawable(defaultHeadDrawable);
            }

            // In delete mode the badge shows for everyone except the entry whose id matches the
            // stored user_id, so the signed-in user's own cell has none.
            if (isDeleteMode) {
                if (preferenceHelper.getString("user_id").equals(bean.getUserid())) {
                    holder.avatar.setVisibility(View.INVISIBLE);
                }
                else holder.avatar.setVisibility(View.VISIBLE);
            }
            else {
                holder.avatar.setVisibility(View.INVISIBLE);
            }

            holder.nameText.setText(bean.getName());
        }
        return convertView;
    }

    /**
     * Removes only the first member whose id matches, and redraws even when nothing matched; a
     * null list does nothing.
     */
    public void removeMember(String id) {
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).getUserid().equals(id)) {
                    members.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    public void toggleDeleteMode() {
        isDeleteMode = !isDeleteMode;
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    /**
     * New members are appended after the existing ones, and getCount keeps the owner's action
     * cells at the end.
     */
    public void addMembers(List<CaiYouInfoItemBean> list) {
        members.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns ids in display order for members only, without the action cells, or null when the
     * list is null.
     */
    public String[] getUserIds() {
        String[] userids = null;
        if (members != null) {
            userids = new String[members.size()];
            for (int i = 0; i < members.size(); i++) {
                userids[i] = members.get(i).getUserid();
            }
        }
        return userids;
    }

    //----------------------------Member Holder-----------------------------//
    class MemberHolder {
        public ImageView headerImage;
        public ImageView avatar;
        public TextView nameText;
    }

}
