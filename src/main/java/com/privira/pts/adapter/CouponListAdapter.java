/*
 * Lists YouHuiItemBean items, where the isSelected flag marks an item as a date header instead of
 * a coupon. Header items use view type 0 and the time_item layout, and they cannot be clicked.
 * Coupon items use view type 1: a 110 dp tall row with background and mark images, price, rule
 * text, and a state shown as an expiry date or an icon. Because getViewTypeCount returns 2, the
 * list only hands back a recycled view of the same type, so the holder in its tag always has the
 * fields that type fills.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.YouHuiItemBean;
import com.privira.pts.tools.NetworkUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户优惠券-列表项适配器
 */
public class CouponListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    private List<YouHuiItemBean> coupons;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat expireFormat;

    public CouponListAdapter(Context context, List<YouHuiItemBean> coupons) {
        this.context = context;
        this.coupons = coupons;
        inflater = LayoutInflater.from(this.context);
        timeFormat = new SimpleDateFormat("yyyy-MM-dd");
        expireFormat = new SimpleDateFormat("有效期至MM月dd日");
    }

    @Override
    public int getCount() {
        // There is no null check here, so coupons must be set before the list asks for its size.
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return getCouponAt(position);
    }

    public void setCoupons(List<YouHuiItemBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public void appendCoupons(List<YouHuiItemBean> coupons) {
        if (this.coupons == null) {
            this.coupons = new ArrayList<YouHuiItemBean>();
        }
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    public YouHuiItemBean getCouponAt(int position) {
        return coupons.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        YouHuiItemBean itemData = coupons.get(position);
        // Header items are disabled for clicks, and coupon items stay enabled.
        return !itemData.isSelected();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        YouHuiItemBean data = coupons.get(position);
        if (data.isSelected()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Holder fields are filled for one view type only, and the other type's fields stay null.
        if (convertView == null) {
            CouponViewHolder holder = new CouponViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.time_item, null);
                holder.timeText = (TextView) convertView.findViewById(R.id.time);
            } else {
                convertView = inflater.inflate(R.layout.item_youhuiquan, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, NetworkUtils.dip2px(context, 110.f)));
                holder.backgroundImage = (ImageView) convertView.findViewById(R.id.bg_photo);
                holder.markIcon = (ImageView) convertView.findViewById(R.id.icon_mark);
                holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_state);
                holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            }
            convertView.setTag(holder);
        }

        CouponViewHolder holder = (CouponViewHolder) convertView.getTag();

        if (getItemViewType(position) == 0) {
            // Appending "000" turns seconds into milliseconds, so "1500000000" becomes
            // 1500000000000. A null start time gives "null000", and that or any non-numeric value
            // throws NumberFormatException.
            Date date = new Date(Long.valueOf(coupons.get(position).getStartTime() + "000"));
            holder.timeText.setText(timeFormat.format(date));
        } else {
            YouHuiItemBean data = coupons.get(position);
            // The background and mark image URLs are the fixed prefix plus getBg_photo() and
            // getExpireDate().
            ImageLoader.getInstance().displayImage("http://app.example/" + data.getBg_photo(), holder.backgroundImage);
            ImageLoader.getInstance().displayImage("http://app.example/" + data.getExpireDate(), holder.markIcon);
            // The price text is getCouponCode() followed by a fixed currency suffix.
            holder.priceText.setText(data.getCouponCode() + "元");
            holder.titleText.setText(data.getRule());


            // Reset before the state branch, because a recycled row may still show the previous
            // coupon's icon or expiry text.
            holder.stateIcon.setVisibility(View.GONE);
            holder.stateText.setText("");
            // getState() "0" shows the expiry date, "1" the used icon, and any other value,
            // including null, the fail icon.
            if ("0".equals(data.getState())) {
                // getEndTime() holds the expiry time in seconds.
                Date date = new Date(Long.valueOf(data.getEndTime() + "000"));
                // expireFormat prints its Chinese characters literally around the month and day.
                holder.stateText.setText(expireFormat.format(date));
            } else if ("1".equals(data.getState())) {
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setBackgroundResource(R.drawable.used_icon);
            } else {
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setBackgroundResource(R.drawable.fail_icon);
            }
        }

        return convertView;
    }

    /**
     * Compares the given code with each item's getDescription(), not getCouponCode(), and removes
     * only the first match. An empty or null code, a null list, or no match leaves the list
     * unchanged.
     */
    public void removeCoupon(String couponCode) {
        if (TextUtils.isEmpty(couponCode) || coupons == null) {
            return;
        }
        for (int i = 0; i < coupons.size(); i++) {
            if (couponCode.equals(coupons.get(i).getDescription())) {
                // Breaking right after the removal stops the loop before it walks indices that
                // have just shifted down by one.
                coupons.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    class CouponViewHolder {
        public TextView timeText, titleText, priceText, stateText;
        public ImageView backgroundImage, markIcon, stateIcon;
    }
}
