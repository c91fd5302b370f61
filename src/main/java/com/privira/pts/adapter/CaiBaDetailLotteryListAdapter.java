/*
 * Shows a list of vouchers, each with a styled title, a description, an expiry date and an add
 * button. Every add button shares one click listener. Each button carries tags for the item's id,
 * way, position and click status, so the listener can tell which row was tapped. After a tap,
 * setLotteryDid marks the item and the redraw swaps in the selected background.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.VoucherItemBean;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class CaiBaDetailLotteryListAdapter extends BaseAdapter {

    private WeakReference<Context> mReference;
    private LayoutInflater mInflater;
    private DisplayMetrics mDisplayMetrics;
    /**
     * One listener serves every row; it tells rows apart by the tags set in getView.
     */
    private View.OnClickListener mAddListener;

    private List<VoucherItemBean> mList;
    /**
     * These are the backgrounds for the add button in its clicked and unclicked states.
     */
    private Drawable mDr_selected, mDr_unselect;

    /**
     * Only the month and day are formatted; the non-Latin characters around MM and dd are copied
     * as literal text.
     */
    private SimpleDateFormat mFormat;

    public CaiBaDetailLotteryListAdapter(Context context, View.OnClickListener listener, List<VoucherItemBean> list) {
        mReference = new WeakReference<Context>(context);
        mDisplayMetrics = mReference.get().getResources().getDisplayMetrics();
        mInflater = LayoutInflater.from(mReference.get());
        mList = list;
        mAddListener = listener;
        mFormat = new SimpleDateFormat("有效期至MM月dd日");
        mDr_selected = mReference.get().getResources().getDrawable(R.drawable.shape_caiba_item_lottery_bg_4);
        mDr_unselect = mReference.get().getResources().getDrawable(R.drawable.shape_caiba_item_lottery_bg_2);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_listview_caiba_detail_lottery, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_1);
            viewHolder.tv_digest = (TextView) convertView.findViewById(R.id.tv_2);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_3);
            viewHolder.frame_add = (FrameLayout) convertView.findViewById(R.id.frame_add);
            // The listener is attached once, when the view is created, because it is the same for
            // every row.
            viewHolder.frame_add.setOnClickListener(mAddListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VoucherItemBean item = mList.get(position);
        // Way "0" means a priced voucher: the label is three characters, so styling starts at
        // index 3 and covers the newline and the price. With price 50 the text is six characters
        // long and the span runs from 3 to 6. Any other way styles the whole short label.
        if ("0".equals(item.getWay())) {
            String sp = new String("代金券\n" + item.getPrice());
            setSpanStyle(sp, 3, sp.length(), viewHolder.tv_title);
        } else {
            String sp = new String("赠劵");
            setSpanStyle(sp, 0, sp.length(), viewHolder.tv_title);
        }
        viewHolder.tv_digest.setText(item.getTitle());
        if (!TextUtils.isEmpty(item.getEnd_time())) {
            // Appending "000" turns seconds into milliseconds as text; for example "1500000000"
            // becomes 1500000000000.
            Date date = new Date(Long.valueOf(item.getEnd_time() + "000"));
            viewHolder.tv_time.setText(mFormat.format(date));
        } else {
            viewHolder.tv_time.setText("");
        }
        // These tags are rewritten on every bind, so a recycled button always describes the row it
        // now shows.
        viewHolder.frame_add.setTag(R.string.tag_id, item.getId());
        viewHolder.frame_add.setTag(R.string.tag_way, item.getWay());
        viewHolder.frame_add.setTag(R.integer.tag_pos, position);
        viewHolder.frame_add.setTag(R.string.tag_status, item.getDidClick());
        // Only the exact string "1" counts as clicked; any other value, including null, shows the
        // unclicked background.
        if ("1".equals(item.getDidClick())) {
            viewHolder.frame_add.setBackgroundDrawable(mDr_selected);
        } else {
            viewHolder.frame_add.setBackgroundDrawable(mDr_unselect);
        }
        return convertView;
    }

    /**
     * Enlarges [start, end) to 18sp, converted to pixels, and bolds from start to the end of the
     * text; both callers pass the full length as end, so the two ranges match.
     */
    private void setSpanStyle(String str, int start, int end, TextView tv_title) {
        SpannableString spString = new SpannableString(str);
        // 设置高亮样式一  
        spString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 18, mDisplayMetrics)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置高亮样式二  
        spString.setSpan(new StyleSpan(Typeface.BOLD), start, spString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spString);
    }

    public void setLotteryDid(int pos) {
        // pos indexes mList directly, for example the value stored under tag_pos; an out-of-range
        // value throws.
        mList.get(pos).setDidClick("1");
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView tv_title;
        public TextView tv_digest;
        public TextView tv_time;
        public FrameLayout frame_add;
    }
}
