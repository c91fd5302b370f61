/*
 * Drives a sticky-header list of daily discount products grouped into time slots that are either
 * running or yet to start. setData hands a response and a reference time to updateData. updateData
 * orders the slots, flattens their products into items, and records each slot in sections with its
 * first row in sectionStarts. These three stay index-aligned, and every row or header lookup goes
 * through getSectionForPosition. Rows and headers take their colour, text and click action from
 * their slot's status string. The click listeners call back into the hosting
 * DailyDiscountActivity.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.DailyDiscountActivity;
import com.privira.pts.activity.PdcPayActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.DailyDiscountPdcDetailBean;
import com.privira.pts.data.newest.DailyDiscountPdcGroupBean;
import com.privira.pts.data.newest.DailyDiscountPdcItemBean;
import com.privira.pts.data.newest.DailyDiscountPdcListBean;
import com.privira.pts.tools.ImageOptionsFactory;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.view.stickyheaderlist.StickyListHeadersAdapter;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DailyDiscountAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    /**
     * The context is held weakly, but the constructor and listeners use get() directly, so they
     * need the context to still be alive.
     */
    private WeakReference<Context> contextRef;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * Formats slot start times as 24-hour hours and minutes for the header.
     */
    private SimpleDateFormat timeFormat;
    private PreferenceStore preferenceHelper;
    private int color1;
    private int color2;

    private List<DailyDiscountPdcItemBean> items;
    private DailyDiscountPdcGroupBean[] sections;
    /**
     * Holds the first row of each slot, non-decreasing and parallel to sections; updateData
     * replaces it, with an empty array when no slot qualifies.
     */
    private Integer[] sectionStarts = new Integer[]{0,9};

    public DailyDiscountAdapter(Context context) {
        contextRef = new WeakReference<Context>(context);
        inflater = LayoutInflater.from(contextRef.get());
        color1 = contextRef.get().getResources().getColor(R.color.daily_discount_img_bg_1);
        color2 = contextRef.get().getResources().getColor(R.color.daily_discount_img_bg_2);
        imageLoader = ImageLoader.getInstance();
        imageOptions = ImageOptionsFactory.roundedOptions(15);
        timeFormat = new SimpleDateFormat("HH:mm");
        preferenceHelper = new PreferenceStore(contextRef.get());

        sections = new DailyDiscountPdcGroupBean[0];
        items = new ArrayList<DailyDiscountPdcItemBean>();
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
        ItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_daily_discount_content, null);
            holder = new ItemHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_1);
            holder.remainingText = (TextView) convertView.findViewById(R.id.tv_1);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_2);
            holder.subtitleText =(TextView) convertView.findViewById(R.id.tv_3);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_4);
            holder.originalPriceText = (TextView) convertView.findViewById(R.id.tv_5);
            holder.actionButton = (TextView) convertView.findViewById(R.id.tv_6);
            holder.soldText = (TextView) convertView.findViewById(R.id.tv_7);
            holder.unitText = (TextView) convertView.findViewById(R.id.tv_8);
            // The strike-through flag is added once at inflation and stays on recycled rows, so
            // the original price always appears crossed out.
            holder.originalPriceText.getPaint().setFlags(holder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(holder);
        }
        else {
            holder = (ItemHolder) convertView.getTag();
        }

        DailyDiscountPdcItemBean bean = items.get(position);
        // updateData writes this status string for running slots and a different one for upcoming
        // slots. A running slot's product gets the first colour and the buy action. Any other
        // product gets the second colour and the remind action, with the sold count hidden but
        // still taking its space.
        if ("进行中".equals(sections[getSectionForPosition(position)].getStatus())) {
            holder.actionButton.setBackgroundColor(color1);
            holder.actionButton.setText("马上抢购");
            holder.soldText.setVisibility(View.VISIBLE);
            holder.actionButton.setOnClickListener(new BuyClickListener(bean));
            holder.remainingText.setText("剩"+ bean.getStock());
        }
        else {
            holder.actionButton.setBackgroundColor(color2);
            holder.actionButton.setText("提醒");
            holder.soldText.setVisibility(View.INVISIBLE);
            holder.actionButton.setOnClickListener(new RemindClickListener(bean));
            holder.remainingText.setText("剩"+ bean.getStock());
        }

        // When there is no image, the pending load for this view is cancelled first, so a download
        // started for the row's previous product cannot replace the transparent placeholder.
        if (!TextUtils.isEmpty(bean.getImage())) {
            imageLoader.displayImage("http://mall.example/api/../" + bean.getImage(), holder.thumbnail, imageOptions);
        } else {
            imageLoader.cancelDisplayTask(holder.thumbnail);
            holder.thumbnail.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        holder.titleText.setText(bean.getName());
        holder.subtitleText.setText(bean.getSubtitle());
        holder.soldText.setText("已售"+bean.getSoldCount());
        holder.priceText.setText("￥"+bean.getPrice());
        holder.originalPriceText.setText("￥"+bean.getOriginalPrice());
        holder.unitText.setText("/" + bean.getUnit());

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_daily_discount_header, null);
            holder = new HeaderHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_1);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_2);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_3);
            holder.container = (LinearLayout) convertView.findViewById(R.id.linear_1);
            convertView.setTag(holder);
        }
        else {
            holder = (HeaderHolder) convertView.getTag();
        }

        DailyDiscountPdcGroupBean section = sections[getSectionForPosition(position)];
        holder.titleText.setText(section.getStatus());

        if (!TextUtils.isEmpty(section.getStartTime())) {
            // start time is in seconds, Date expects milliseconds
            Date date = new Date(Long.valueOf(section.getStartTime() + "000"));
            holder.dateText.setText(timeFormat.format(date));
            Log.e(DailyDiscountAdapter.class.getSimpleName(), "date----"+timeFormat.format(date));
        }

        if ("进行中".equals(section.getStatus())) {
            holder.container.setBackgroundColor(color1);
        }
        else {
            holder.container.setBackgroundColor(color2);
        }

        return convertView;
    }

    /**
     * Returning the slot index gives every row in a slot the same header id, which lets the sticky
     * list share one header among them.
     */
    @Override
    public long getHeaderId(int position) {
        return getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * Out-of-range indexes are clamped to the nearest slot: with starts [0, 3, 5], index 7 maps to
     * slot 2 and row 5, and index -1 gives row 0. With no slots the result is 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        int position = 0;
        if (sectionStarts.length != 0) {
            if (sectionIndex >= sectionStarts.length) {
                sectionIndex = sectionStarts.length -1;
            }
            else if (sectionIndex < 0) {
                sectionIndex = 0;
            }
            position = sectionStarts[sectionIndex];
        }

        return position;
    }

    /**
     * Finds the first start beyond the position and returns the slot before it. With starts [0, 3,
     * 5], position 4 stops at 5 (i = 2) and returns 1, while position 7 passes every start and
     * returns 2. With no starts the result is -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionStarts.length; i++) {
            if (position < sectionStarts[i]) {
                return i - 1;
            }
        }
        return sectionStarts.length - 1;
    }

    @SuppressWarnings("unused")
    public Object getSection(int position) {
        return sections[getSectionForPosition(position)];
    }

    @SuppressWarnings("unused")
    public Integer[] getSectionPositions() {
        return sectionStarts;
    }

    /**
     * Rebuilds items, sections and sectionStarts from a response. Running slots come first, then
     * upcoming ones, each in response order; slots that have already ended are left out.
     */
    private void updateData(DailyDiscountPdcListBean bean, long currentTime) {
        items.clear();
        // With a null bean or no groups only items is cleared; sections and sectionStarts keep
        // their contents while getCount reports zero.
        if (bean == null || bean.getGroups().size() <= 0) {
            return;
        }
        // A time of -1 means the response's own server time is used as the reference.
        if (currentTime == -1) {
            currentTime = Long.valueOf(bean.getServerTime());
        }

        List<DailyDiscountPdcGroupBean> beans = bean.getGroups();
        List<DailyDiscountPdcGroupBean> itemBeans = new ArrayList<DailyDiscountPdcGroupBean>();
        // This local list of start rows shadows the sections field, which is why the field is
        // written through this.sections below.
        List<Integer> sections = new ArrayList<Integer>();
        List<DailyDiscountPdcGroupBean> goonItems = new ArrayList<DailyDiscountPdcGroupBean>();
        List<DailyDiscountPdcGroupBean> countDownItems = new ArrayList<DailyDiscountPdcGroupBean>();
        List<Integer> goonSections = new ArrayList<Integer>();
        List<Integer> countDownSections = new ArrayList<Integer>();
        List<DailyDiscountPdcItemBean> goonSubItems = new ArrayList<DailyDiscountPdcItemBean>();
        List<DailyDiscountPdcItemBean> countDownSubItems = new ArrayList<DailyDiscountPdcItemBean>();

        for (int i = 0; i < beans.size(); i++) {
            DailyDiscountPdcGroupBean item = beans.get(i);
            long timeStart = Long.valueOf(item.getStartTime());
            long timeEnd = Long.valueOf(item.getEndTime());
            // A slot is running when the reference time lies between its start and end, both ends
            // included. A running slot with no products is skipped, so no header appears without
            // rows.
            if (timeStart <= currentTime && timeEnd >= currentTime) {
                if (item.getItems() == null || item.getItems().size() == 0) {
                    continue;
                }
                item.setStatus("进行中");
                item.setStatusCode("0");
                goonItems.add(item);
                // A slot's start is the count of products already collected in its own group; the
                // upcoming starts are shifted later by the running product count.
                goonSections.add(goonSubItems.size());
                goonSubItems.addAll(item.getItems());
            }
            else if (currentTime < timeStart) {
                item.setStatus("倒计时");
                item.setStatusCode("1");
                countDownItems.add(item);
                countDownSections.add(countDownSubItems.size());
                // An upcoming slot with null products still gets a start, which makes a section of
                // zero rows whose start equals the next one's.
                if (item.getItems() != null) {
                    countDownSubItems.addAll(item.getItems());
                }
            }
        }

        itemBeans.addAll(goonItems);
        itemBeans.addAll(countDownItems);

        items.addAll(goonSubItems);
        items.addAll(countDownSubItems);

        // For example, running slots with 3 and 2 products and an upcoming slot with 4 give
        // running starts [0, 3] and upcoming start [0] shifted by 5. That makes sectionStarts [0,
        // 3, 5], with 9 rows in items.
        sections.addAll(goonSections);
        if (countDownSections.size() > 0) {
            for (int i = 0; i < countDownSections.size(); i++) {
                sections.add(countDownSections.get(i) + goonSubItems.size());
            }
        }

        if (itemBeans.size() > 0) {
            this.sections = new DailyDiscountPdcGroupBean[itemBeans.size()];
            for (int i = 0; i < itemBeans.size(); i++) {
                this.sections[i] = itemBeans.get(i);
            }
        }
        else this.sections = new DailyDiscountPdcGroupBean[0];

        if (sections.size() > 0) {
            this.sectionStarts = new Integer[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                this.sectionStarts[i] = sections.get(i);
            }
        }
        else this.sectionStarts = new Integer[0];
    }

    /**
     * The public entry point rebuilds the data and then tells the list to redraw, which updateData
     * alone does not do.
     */
    public void setData(DailyDiscountPdcListBean bean, long currentTime) {
        updateData(bean, currentTime);
        notifyDataSetChanged();
    }

    //--------------------------------Header Holder---------------------------------//
    class HeaderHolder {
        public TextView dateText;
        public TextView statusText;
        public TextView titleText;
        public LinearLayout container;
    }

    //--------------------------------Item Holder----------------------------------//
    class ItemHolder {
        public ImageView thumbnail;
        public TextView remainingText;
        public TextView titleText;
        public TextView subtitleText;
        public TextView soldText;
        public TextView unitText;
        public TextView priceText;
        public TextView originalPriceText;
        public TextView actionButton;
    }

    //--------------------------------Click listener--------------------------------//
    class BuyClickListener implements View.OnClickListener {
        private DailyDiscountPdcItemBean item;
        public BuyClickListener(DailyDiscountPdcItemBean item) {
            this.item = item;
        }
        @Override
        public void onClick(View v) {
            // A missing stored token blocks the purchase with a login prompt, and an empty or "0"
            // stock blocks it with a stock message. Both branches cast the context to
            // DailyDiscountActivity, so the adapter must be created with one.
            if (TextUtils.isEmpty(preferenceHelper.getString("token"))) {
                ((DailyDiscountActivity)contextRef.get()).toast("请登录账号！");
            }
            else if (TextUtils.isEmpty(item.getStock()) || "0".equals(item.getStock())) {
                ((DailyDiscountActivity)contextRef.get()).toast("库存不足!");
            }
            else {
                // Copies the name, prices, a one-image list and the stock into a detail bean, then
                // opens PdcPayActivity with the product id and a quantity of "1".
                DailyDiscountPdcDetailBean bean = new DailyDiscountPdcDetailBean();
                bean.setName(item.getName());
                bean.setOriginalPrice(item.getOriginalPrice());
                bean.setPrice(item.getPrice());
                List<String> photos = new ArrayList<String>();
                photos.add(item.getImage());
                bean.setImages(photos);
                bean.setStock(item.getStock());
                Intent i = new Intent(contextRef.get(), PdcPayActivity.class);
                i.putExtra("id", item.getId());
                i.putExtra("pdc", bean);
                i.putExtra("num", "1");
                contextRef.get().startActivity(i);
            }
        }
    }

    class RemindClickListener implements View.OnClickListener {
        private DailyDiscountPdcItemBean item;
        public RemindClickListener(DailyDiscountPdcItemBean item) {
            this.item = item;
        }
        @Override
        public void onClick(View v) {
            // As with buying, a stored token is required; with one, the hosting activity is asked
            // to push a reminder for this product's id.
            if (TextUtils.isEmpty(preferenceHelper.getString("token"))) {
                ((DailyDiscountActivity)contextRef.get()).toast("请登录账号！");
            }
            else ((DailyDiscountActivity)contextRef.get()).pushReminder(item.getId());
        }
    }
}
