/*
 * Shows a list of LotteryBean vouchers, each row with a styled type-and-content label, a value, an
 * expiry line and an add button whose background reflects the voucher's status. One click listener
 * supplied by the caller is shared by every row's button. On each bind the row's id, way, position
 * and status are written onto the button as tags, so that listener can read them. markUsed sets a
 * row's status to "1" and refreshes, which switches that row to the used background.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.LotteryBean;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class LotteryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<? extends LotteryBean> items;
    private SimpleDateFormat dateFormat;
    private OnClickListener clickListener;
    private WeakReference<Context> contextRef;
    private DisplayMetrics displayMetrics;
    private Drawable usedBackground;
    private Drawable unusedBackground;

    class LotteryViewHolder {
        public TextView infoView;
        public TextView valueView;
        public TextView dateView;
        public FrameLayout addButton;
    }


    /**
     * items is kept by reference and may be null, in which case the list is empty.
     */
    public LotteryAdapter(Context context,OnClickListener clickListener,List<? extends LotteryBean> items) {

        contextRef = new WeakReference<Context>(context);
        displayMetrics = contextRef.get().getResources().getDisplayMetrics();
        inflater = LayoutInflater.from(contextRef.get());
        this.items = items;
        this.clickListener = clickListener;
        // Non-ASCII characters in the pattern are not pattern letters, so SimpleDateFormat copies
        // them literally around the month and day.
        dateFormat = new SimpleDateFormat("有效期至MM月dd日");

        usedBackground = contextRef.get().getResources().getDrawable(R.drawable.shape_caiba_item_lottery_bg_4);
        unusedBackground = contextRef.get().getResources().getDrawable(R.drawable.shape_caiba_item_lottery_bg_2);

    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LotteryViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_listview_caiba_detail_lottery,null);
            holder = new LotteryViewHolder();
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_1);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_2);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_3);
            holder.addButton = (FrameLayout) convertView.findViewById(R.id.frame_add);
            // The listener is attached only when a row view is created, since the same listener
            // serves every row and per-row data travels in the tags set below.
            holder.addButton.setOnClickListener(this.clickListener);
            convertView.setTag(holder);
        }else{
            holder = (LotteryViewHolder) convertView.getTag();
        }

        LotteryBean bean = items.get(position);

        //优惠或产品
        if("0".equals(bean.getWay())){
            // Way "0" rows start the span at index 3, just past the three-character label, so only
            // the line break and content are enlarged and bolded. Other ways style the whole
            // string, label included.
            String str = new String("优惠劵\n"+bean.getContent());
            applySpan(str,3,str.length(),holder.infoView);
        }else{
            String str = new String("商品劵\n"+bean.getContent());
            applySpan(str,0,str.length(),holder.infoView);
        }

        //价值
        holder.valueView.setText(bean.getValue());


        // The expiry time is taken as seconds: appending "000" turns it into milliseconds, so
        // "1500000000" becomes 1500000000000 before it is wrapped in a Date. The string must be a
        // decimal number for Long.valueOf. An empty value clears the line so a recycled row shows
        // no stale date.
        if(!TextUtils.isEmpty(bean.getExpireTime())){
            //判断过期时间
            Date date = new Date(Long.valueOf(bean.getExpireTime()+"000"));
            holder.dateView.setText(dateFormat.format(date));
        }else{
            holder.dateView.setText("");
        }

        //添加按钮
        holder.addButton.setTag(R.string.tag_id,bean.getId());
        holder.addButton.setTag(R.string.tag_way,bean.getWay());
        holder.addButton.setTag(R.integer.tag_pos,position);
        holder.addButton.setTag(R.string.tag_status,bean.getStatus());
        // Only status "1" gets the used background; any other value gets the unused one. Both
        // branches set a background, so a recycled button never keeps the previous row's look.
        if("1".equals(bean.getStatus())){
            holder.addButton.setBackgroundDrawable(usedBackground);
        }else {
            holder.addButton.setBackgroundDrawable(unusedBackground);
        }

        return convertView;
    }

    /**
     * Applies an 18sp absolute size to the range from start to end and bold from start to the end
     * of the string, then sets the result on tv. Both callers pass the string length as end, so
     * the two spans cover the same range.
     */
    private void applySpan(String str,int start,int end,TextView tv){

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new AbsoluteSizeSpan((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,18,displayMetrics)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan =new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan,start,spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);

    }

    /**
     * pos must be a valid index into items. The change is made on the bean itself, so any other
     * holder of the same list sees the new status.
     */
    public void markUsed(int pos){

        items.get(pos).setStatus("1");
        this.notifyDataSetChanged();

    }



}
