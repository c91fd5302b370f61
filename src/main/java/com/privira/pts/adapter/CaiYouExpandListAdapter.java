/*
 * Binds a two-level list in which each group is a CaiYouFriendItemBean and its children are the
 * CaiYouInfoItemBean entries from that group's getList(). The constructor and updata keep their
 * own outer list, while updataGroupName and delete change beans in place and then refresh the
 * whole view. Group rows change their icon and arrow with the expanded state. Child rows load
 * avatars through the shared ImageLoader. Every row view is tagged with its group index and its
 * child index, with -1 for group rows, so code that receives a view can tell which row it is.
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

public class CaiYouExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * The context is read only in the constructor, to build the inflater and load the three
     * drawables.
     */
    private WeakReference<Context> mReference;
    private LayoutInflater mInflater;
    private Drawable mDr_showing;
    private Drawable mDr_dismiss;
    private Drawable mDr_default;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;

    private List<CaiYouFriendItemBean> mList;

    /**
     * The outer list is copied, so later changes to the caller's list do not show until updata is
     * called, but the beans and their child lists are shared. A null list leaves mList null, and
     * getGroupCount then reports 0 groups.
     */
    public CaiYouExpandListAdapter(Context context, List<CaiYouFriendItemBean> list) {
        mReference = new WeakReference<Context>(context);
        mInflater = LayoutInflater.from(context);
        mDr_showing = mReference.get().getResources().getDrawable(R.drawable.cy_friend_icon_on);
        mDr_dismiss = mReference.get().getResources().getDrawable(R.drawable.cy_friend_icon_off);
        mDr_default = mReference.get().getResources().getDrawable(R.drawable.default_user_head);
        mOptions = ImageOptionsFactory.getAvatarOptions();
        mImageLoader = ImageLoader.getInstance();

        if (list != null) {
            mList = new ArrayList<CaiYouFriendItemBean>(list);
        }
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CaiYouInfoItemBean> list = mList.get(groupPosition).getList();
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<CaiYouInfoItemBean> list = mList.get(groupPosition).getList();
        return list != null ? list.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: after updata or delete
        // the same id can refer to a different row.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;

        if (convertView == null) {
            // The layout is inflated with no parent, and the holder is stored in the untyped tag
            // so that recycled views skip the findViewById lookups.
            convertView = mInflater.inflate(R.layout.item_listview_caiyou_header, null);
            holder = new GroupViewHolder();
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_2);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_1);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final CaiYouFriendItemBean item = mList.get(groupPosition);
        holder.tv_type.setText(item.getTitle());
        // An expanded group shows the arrow and the "on" icon. A collapsed group hides the arrow
        // with INVISIBLE, which keeps its layout space so the title does not shift, and shows the
        // "off" icon.
        if (isExpanded) {
            holder.iv_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.iv_arrow.setVisibility(View.INVISIBLE);
        }
        if (isExpanded) {
            holder.iv_img.setImageDrawable(mDr_showing);
        } else {
            holder.iv_img.setImageDrawable(mDr_dismiss);
        }
        // These keyed tags live beside the holder kept in the untyped tag. The value -1 marks a
        // group row, since child rows store an index of 0 or more.
        convertView.setTag(R.integer.tag_pos, groupPosition);
        convertView.setTag(R.integer.tag_child, -1);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_listview_caiyou_content, null);
            holder = new ChildViewHolder();
            holder.iv_header = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_1);
            holder.v_line = convertView.findViewById(R.id.v_u1);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Only the last child of each group hides its divider. Both branches set the visibility
        // because recycled views keep the old value.
        if (isLastChild) {
            holder.v_line.setVisibility(View.INVISIBLE);
        } else {
            holder.v_line.setVisibility(View.VISIBLE);
        }

        final CaiYouInfoItemBean item = mList.get(groupPosition).getList().get(childPosition);
        // A non-empty header path is appended to a fixed base URL and loaded asynchronously.
        // Otherwise, any pending load on this recycled ImageView is cancelled first, so a late
        // download for an earlier row cannot replace the default head image.
        if (!TextUtils.isEmpty(item.getHeader())) {
            String header = "http://app.example/api/../" + item.getHeader();
            mImageLoader.displayImage(header, holder.iv_header, mOptions);
        } else {
            mImageLoader.cancelDisplayTask(holder.iv_header);
            holder.iv_header.setImageDrawable(mDr_default);
        }
        holder.tv_name.setText(item.getName());
        convertView.setTag(R.integer.tag_pos, groupPosition);
        convertView.setTag(R.integer.tag_child, childPosition);
        return convertView;
    }

    /**
     * 是否可以被点击
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        public ImageView iv_img;
        public ImageView iv_arrow;
        public TextView tv_type;
    }

    class ChildViewHolder {
        public ImageView iv_header;
        public TextView tv_name;
        public View v_line;
    }

    /**
     * 更新
     *
     * @param list
     */
    public void updata(List<CaiYouFriendItemBean> list) {
        // The existing list object is refilled rather than replaced. The adapter therefore never
        // holds the caller's list, and the view is refreshed once at the end.
        if (mList != null) {
            mList.clear();
            mList.addAll(list);
        } else {
            mList = new ArrayList<CaiYouFriendItemBean>(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 更新某个组名
     *
     * @param id
     * @param title
     */
    public void updataGroupName(String id, String title) {
        // Only the first group whose id matches is renamed, and the loop stops there. Because the
        // call is id.equals, a group with a null id never matches.
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                CaiYouFriendItemBean item = mList.get(i);
                if (id.equals(item.getId())) {
                    item.setTitle(title);
                    //注意，这里虽然只是更新某一个内容，但它是一个ListView的效果
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 删除选中的项
     *
     * @param groupPos
     * @param childPos
     */
    public void delete(int groupPos, int childPos) {
        // The child is removed by index, so later children in that group shift down by one. For
        // example, deleting child 1 of [a, b, c] leaves [a, c], and the row tags are rewritten on
        // the next bind. The bean's list is shared with the caller's beans, so the caller sees
        // this removal as well.
        if (mList != null) {
            mList.get(groupPos).getList().remove(childPos);
            notifyDataSetChanged();
        }
    }

}
