/*
 * Shows a flat list of chat groups, where each row holds a title, a member count in parentheses
 * and one mask bitmap shared by all rows. Tapping the row layout or the mask asks the hosting
 * CaiYouGroupActivity to open that group's chat, using the group's title and id. The nested
 * IconGridAdapter builds up to nine member avatars for one group and sizes each cell by how many
 * there are. updata replaces the data with a copy and redraws.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.CaiYouGroupActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouGroupItemBean;
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.tools.MyShaperBtimap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CaiYouGroupListAdapter extends BaseAdapter {

    private WeakReference<Context> mReference;
    private LayoutInflater mInflater;
    private List<CaiYouGroupItemBean> mList;
    private DisplayMetrics mDisplayMetrics;
    private Bitmap mBp_mask;
    private ImageLoader mImageLoader;
    private Drawable mDr_defHeader;

    public CaiYouGroupListAdapter(Context context, List<CaiYouGroupItemBean> list) {
        mReference = new WeakReference<Context>(context);
        mInflater = LayoutInflater.from(mReference.get());
        // The caller's list is held as given, without a copy, unlike updata, which copies.
        mList = list;
        mDisplayMetrics = mReference.get().getResources().getDisplayMetrics();
        // One square mask is built once and reused by every row. Its side is 70 scaled-density
        // units, for example 210 px at a scaledDensity of 3.
        mBp_mask = MyShaperBtimap.createMaskBitmap((int)(mDisplayMetrics.scaledDensity * 70), (int)(mDisplayMetrics.scaledDensity * 70), 0xfff2d03b);
        mImageLoader = ImageLoader.getInstance();
        mDr_defHeader = mReference.get().getResources().getDrawable(R.drawable.default_user_head);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // The bean is captured as final so the click listeners below can read it.
        final CaiYouGroupItemBean itemBean = mList.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_listview_caiyou_group, null);
            holder = new ViewHolder();
            holder.tv_group = (TextView) convertView.findViewById(R.id.tv_1);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_2);
            holder.iv_mask = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.linear_1 = (LinearLayout) convertView.findViewById(R.id.linear_1);
            // The mask is set only when the view is inflated, because every row shows the same
            // bitmap.
            holder.iv_mask.setImageBitmap(mBp_mask);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_group.setText(itemBean.getTitle());
        // A group with five members shows "(5)", and a null member list shows "(0)".
        holder.tv_num.setText(itemBean.getList() != null ? "(" + itemBean.getList().size() + ")" : "(0)");
        // The listeners are set again on every bind because convertView is recycled. Otherwise a
        // reused view would open the chat of the row it showed before.
        holder.linear_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This works only while the view's context is a CaiYouGroupActivity; any other
                // host makes the cast throw ClassCastException.
                CaiYouGroupActivity activity = (CaiYouGroupActivity) v.getContext();
                activity.openChat(itemBean.getTitle(), itemBean.getId());
            }
        });
        holder.iv_mask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CaiYouGroupActivity activity = (CaiYouGroupActivity) v.getContext();
                activity.openChat(itemBean.getTitle(), itemBean.getId());
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tv_group;
        public TextView tv_num;
        public ImageView iv_mask;
        public LinearLayout linear_1;
    }

    /**
     * Supplies up to nine avatar cells for one group. It uses the outer adapter's context,
     * ImageLoader, metrics and default drawable.
     */
    class IconGridAdapter extends BaseAdapter {

        private List<CaiYouInfoItemBean> mList_info;

        public IconGridAdapter(List<CaiYouInfoItemBean> list_info) {
            mList_info = list_info;
        }

        @Override
        public int getCount() {
            // Lists longer than nine are capped, so the 10th member and later members are never
            // shown. A null list gives 0 cells.
            int result = 0;
            if (mList_info != null) {
                if (mList_info.size() > 9) {
                    result = 9;
                } else {
                    result = mList_info.size();
                }
            }
            return result;
        }

        @Override
        public Object getItem(int position) {
            return mList_info.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is made on every call, without recycling. It is made non-focusable
            // and non-clickable so it takes no focus or clicks of its own.
            ImageView iv_header = new ImageView(mReference.get());
            iv_header.setFocusable(false);
            iv_header.setFocusableInTouchMode(false);
            iv_header.setClickable(false);
            // The cell size depends on the total cell count, not on this position, so every cell
            // in one grid gets the same size.
            createDifStyle(getCount(), iv_header);
            CaiYouInfoItemBean itemBean = mList_info.get(position);
            if (!TextUtils.isEmpty(itemBean.getHeader())) {
                String header = "http://app.example/" + itemBean.getHeader();
                mImageLoader.displayImage(header, iv_header);
            } else {
                iv_header.setImageDrawable(mDr_defHeader);
            }
            return iv_header;
        }

        /**
         * 1 cell fills the parent. 2 cells are half of 69 units wide and full height. 3 or 4 cells
         * are half-of-69 squares. 5 or 6 cells are a third of 68 wide and half of 69 high. 7 to 9
         * cells are third-of-68 squares. At a scaledDensity of 3, half of 69 gives (int) 103.5 =
         * 103 px and a third of 68 gives 68 px.
         */
        private void createDifStyle(int size, ImageView iv_header) {
            AbsListView.LayoutParams params = null;
            if (size == 1) {
                params = new AbsListView.LayoutParams(-1, -1);
                iv_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (size == 2) {
                params = new AbsListView.LayoutParams((int)(mDisplayMetrics.scaledDensity * 69 / 2), -1);
                iv_header.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (size == 3 || size == 4) {
                params = new AbsListView.LayoutParams((int)(mDisplayMetrics.scaledDensity * 69 / 2), (int)(mDisplayMetrics.scaledDensity * 69 / 2));
                iv_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (size == 5 || size == 6) {
                params = new AbsListView.LayoutParams((int)(mDisplayMetrics.scaledDensity * 68 / 3), (int)(mDisplayMetrics.scaledDensity * 69 / 2));
                iv_header.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (size == 7 || size == 8 || size == 9) {
                params = new AbsListView.LayoutParams((int)(mDisplayMetrics.scaledDensity * 68 / 3), (int)(mDisplayMetrics.scaledDensity * 68 / 3));
                iv_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            iv_header.setLayoutParams(params);
        }
    }

    /**
     * 更新
     * @param list
     */
    public void updata(List<CaiYouGroupItemBean> list) {
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // the next updata.
        mList = new ArrayList<CaiYouGroupItemBean>(list);
        notifyDataSetChanged();
    }
}
