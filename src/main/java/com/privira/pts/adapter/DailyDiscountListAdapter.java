/*
 * Feeds a sticky-header list of daily discount products grouped by sale session. updata runs
 * installList, which checks each session's start and end times against a current time. It keeps
 * running and upcoming sessions and flattens their products into mList. It records in
 * mSectionIndex the row where each session's products begin, matching mSections by index.
 * getSectionForPosition maps a row back to its session, and that drives header grouping, header
 * text and colour, and whether a row's button buys or sets a reminder. The click listeners cast
 * the held context to DailyDiscountActivity for toasts, reminders and starting the pay screen.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.privira.pts.data.newest.DailyDiscountChangItemBean;
import com.privira.pts.data.newest.DailyDiscountPdcDetailBean;
import com.privira.pts.data.newest.DailyDiscountPdcItemBean;
import com.privira.pts.data.newest.DailyDiscountPdcListBean;
import com.privira.pts.tools.ImageOptionsFactory;
import com.privira.pts.tools.SaveInfoTools;
import com.privira.pts.view.stickyheaderlist.StickyListHeadersAdapter;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DailyDiscountListAdapter extends BaseAdapter
        implements StickyListHeadersAdapter, SectionIndexer{
	
	/**
	 * The context is held weakly; the constructor reads resources through it, and the click
	 * listeners later reach the activity through it.
	 */
	private WeakReference<Context> mReference;
	private LayoutInflater mInflater;
	/**
	 * Ascending start rows in mList for each section, matched by index to mSections; installList
	 * replaces both arrays together.
	 */
	private Integer[] mSectionIndex = { 0, 9 };
	/**
	 * Sessions in display order, with running ones first.
	 */
	private DailyDiscountChangItemBean[] mSections = {};
	/**
	 * Products of all shown sessions in one flat list, in section order.
	 */
	private List<DailyDiscountPdcItemBean> mList = new ArrayList<DailyDiscountPdcItemBean>();
	private SimpleDateFormat mFormat;
	/**
	 * Colour for running sections; used for both the row's action button and the header
	 * background.
	 */
	private int mColor_type_1;
	/**
	 * Colour for every section that is not running, used in the same two places.
	 */
	private int mColor_type_2;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private SaveInfoTools mSaveInfoTools;

	/**
	 * Colours, rounded image options, the hour:minute formatter and the stored-info helper are
	 * resolved once here, so getView does no lookups per row.
	 */
	public DailyDiscountListAdapter(Context context) {
		mReference = new WeakReference<Context>(context);
		mInflater = LayoutInflater.from(mReference.get());
		mColor_type_1 = mReference.get().getResources().getColor(R.color.daily_discount_img_bg_1);
		mColor_type_2 = mReference.get().getResources().getColor(R.color.daily_discount_img_bg_2);
		mImageLoader = ImageLoader.getInstance();
		mOptions = ImageOptionsFactory.roundedOptions(15);
		mFormat = new SimpleDateFormat("HH:mm");
		mSaveInfoTools = new SaveInfoTools(mReference.get());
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

	/**
	 * Views are found once per inflated row and cached in a ViewHolder tag. Recycled rows reuse
	 * that holder, so both branches below set the background, text, visibility and listener to
	 * keep the previous item's state from showing.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_listview_daily_discount_content, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_pdc = (ImageView) convertView.findViewById(R.id.iv_1);
			viewHolder.tv_last = (TextView) convertView.findViewById(R.id.tv_1);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_2);
			viewHolder.tv_digest = (TextView) convertView
					.findViewById(R.id.tv_3);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_4);
			viewHolder.tv_price2 = (TextView) convertView.findViewById(R.id.tv_5);
			viewHolder.tv_action = (TextView) convertView.findViewById(R.id.tv_6);
			viewHolder.tv_sold = (TextView) convertView.findViewById(R.id.tv_7);
			// Strike-through is added to the price view's existing paint flags.
			viewHolder.tv_price2.getPaint().setFlags(viewHolder.tv_price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DailyDiscountPdcItemBean itemBean = mList.get(position);
		// The row's section decides the mode: the type string that installList gives running
		// sessions gets the buy button, and anything else gets a reminder button.
		if ("进行中".equals(mSections[getSectionForPosition(position)].getType())) {
			viewHolder.tv_action.setBackgroundColor(mColor_type_1);
			viewHolder.tv_action.setText("马上抢购");
			viewHolder.tv_sold.setVisibility(View.VISIBLE);
			// A new listener is attached on each bind, so a click acts on the item now shown, not
			// on the one the recycled view held before.
			viewHolder.tv_action.setOnClickListener(new ActionClickListener(itemBean));
			viewHolder.tv_last.setText("剩"+itemBean.getOver_num());
		} else {
			viewHolder.tv_action.setBackgroundColor(mColor_type_2);
			viewHolder.tv_action.setText("提醒");
			viewHolder.tv_sold.setVisibility(View.INVISIBLE);
			viewHolder.tv_action.setOnClickListener(new RemindClickListener(itemBean));
			viewHolder.tv_last.setText("剩"+itemBean.getOver_num());
		}

		// With no photo, cancelDisplayTask stops an earlier load for the recycled view from
		// landing after the image is cleared.
		if (!TextUtils.isEmpty(itemBean.getDisplay_photo())) {
			mImageLoader.displayImage("http://shop.example/api/../" + itemBean.getDisplay_photo(), viewHolder.iv_pdc, mOptions);
		}else {
			mImageLoader.cancelDisplayTask(viewHolder.iv_pdc);
			viewHolder.iv_pdc.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		viewHolder.tv_title.setText(itemBean.getName());
		viewHolder.tv_digest.setText(itemBean.getDigest());
		viewHolder.tv_sold.setText("已售"+itemBean.getUp_num());
		viewHolder.tv_price.setText(itemBean.getDiscount_price());
		viewHolder.tv_price2.setText(itemBean.getPrice());
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_listview_daily_discount_header, null);
			viewHolder = new HeaderViewHolder();
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_1);
			viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_2);
			viewHolder.tv_countdown = (TextView) convertView.findViewById(R.id.tv_3);
			viewHolder.linear_content = (LinearLayout) convertView.findViewById(R.id.linear_1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HeaderViewHolder) convertView.getTag();
		}
		// position is a row position, not a section index; getSection maps it to the session that
		// owns the row.
		DailyDiscountChangItemBean type = (DailyDiscountChangItemBean) getSection(position);
		viewHolder.tv_type.setText(type.getType());
		// For example, a start time of "3600" becomes 3600000 ms and is then formatted as
		// hour:minute in the device time zone.
		if (!TextUtils.isEmpty(type.getStart_time())) {
			// start time is in seconds; append "000" to get milliseconds
			Date date = new Date(Long.valueOf(type.getStart_time()+"000"));
			viewHolder.tv_time.setText(mFormat.format(date));
		}
		if ("进行中".equals(type.getType())) {
			viewHolder.linear_content.setBackgroundColor(mColor_type_1);
		} else {
			viewHolder.linear_content.setBackgroundColor(mColor_type_2);
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows in the same section return the same id, which is how the sticky list groups them
		// under one header; ids run 0 to sections minus one.
		return getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		return mSections;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		if (mSectionIndex.length == 0) {
			return 0;
		}

		// Out-of-range indexes are clamped to the first or last section; with starts {0,3,5},
		// index 7 becomes 2 and returns row 5.
		if (sectionIndex >= mSectionIndex.length) {
			sectionIndex = mSectionIndex.length - 1;
		} else if (sectionIndex < 0) {
			sectionIndex = 0;
		}
		return mSectionIndex[sectionIndex];
	}

	@Override
	public int getSectionForPosition(int position) {
		// The loop finds the first start greater than position, and the section just before it
		// owns the row. With {0,3,5}, position 4 stops at i=2 and returns 1; position 6 matches
		// nothing and returns 2.
		for (int i = 0; i < mSectionIndex.length; i++) {
			if (position < mSectionIndex[i]) {
				return i - 1;
			}
		}
		return mSectionIndex.length - 1;
	}

	public Object getSection(int position) {
		return mSections[getSectionForPosition(position)];
	}
	
	/**
	 * Returns the internal array itself, so a caller sees whatever installList last stored.
	 */
	public Integer[] getSectionIndex() {
		return mSectionIndex;
	}

	// Running sessions are put at the front, upcoming ones appended; finished ones are skipped.
	private void installList(DailyDiscountPdcListBean listBean, long time) {
		mList.clear();
		if (listBean == null || listBean.getList().size() <= 0) {
			return;
		} else {
			long cur_time;
			// -1 means no override: the time in listBean is used. Times are parsed as longs and
			// compared in the same unit as the session bounds.
			if (time != -1) {
				cur_time = time;
			} else {
				cur_time = Long.valueOf(listBean.getTime());
			}
			
			List<DailyDiscountChangItemBean> list_chang = listBean
					.getList();
			List<DailyDiscountChangItemBean> list_type = new ArrayList<DailyDiscountChangItemBean>();
			List<Integer> list_pos = new ArrayList<Integer>();
			for (int i = 0; i < list_chang.size(); i++) {
				DailyDiscountChangItemBean changItemBean = list_chang.get(i);
				long start_time = Long.valueOf(changItemBean.getStart_time());
				long end_time = Long.valueOf(changItemBean.getEnd_time());
				// Bounds are inclusive, so a session starting or ending exactly at cur_time counts
				// as running. A session whose end is before cur_time matches neither branch and is
				// dropped.
				if (start_time <= cur_time && end_time >= cur_time) {
					changItemBean.setType("进行中");
					changItemBean.setWay("0");
					list_type.add(0, changItemBean);
					// A running session's products go to the front, so every start already
					// recorded shifts by its product count. For example, upcoming A with 3 items
					// at 0, then running B with 2 items, gives starts [0,2] for sections [B,A].
					for (int j = 0; j < list_pos.size(); j++) {
						list_pos.set(j, list_pos.get(j) + changItemBean.getList().size());
					}
					list_pos.add(0, 0);
					mList.addAll(0, changItemBean.getList());
				} else if (cur_time < start_time) {
					changItemBean.setType("倒计时");
					changItemBean.setWay("1");
					list_type.add(changItemBean);
					// An upcoming session starts at the current list size before its products are
					// appended, which keeps the starts ascending.
					list_pos.add(mList.size());
					mList.addAll(changItemBean.getList());
				} 
			}
			// Each branch above adds one entry to both list_type and list_pos, so the two arrays
			// built here always have the same length.
			if (list_type.size() > 0) {
				mSections = new DailyDiscountChangItemBean[list_type.size()];
				for (int i = 0; i < list_type.size(); i++) {
					mSections[i] = list_type.get(i);
				}
			} else {
				mSections = new DailyDiscountChangItemBean[0];
			}
			if (list_pos.size() > 0) {
				mSectionIndex = new Integer[list_pos.size()];
				for (int i = 0; i < list_pos.size(); i++) {
					mSectionIndex[i] = list_pos.get(i);
				}
			} else {
				mSectionIndex = new Integer[0];
			}
		}
	}

	/**
	 * Rebuilds sections and rows, then notifies so the list asks again for counts, headers and
	 * rows.
	 */
	public void updata(DailyDiscountPdcListBean listBean, long time) {
		installList(listBean, time);
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		public ImageView iv_pdc;
		public TextView tv_last;
		public TextView tv_title;
		public TextView tv_digest;
		public TextView tv_price;
		public TextView tv_price2;
		public TextView tv_action;
		public TextView tv_sold;
	}

	class HeaderViewHolder {
		public TextView tv_time;
		public TextView tv_type;
		public TextView tv_countdown;
		public LinearLayout linear_content;
	}

	/**
	 * Buy action. It requires a stored token and some remaining stock (not empty and not "0"). It
	 * then copies the display fields into a detail bean and opens PdcPayActivity with the id, that
	 * bean and a quantity of "1".
	 */
	class ActionClickListener implements OnClickListener{
		private DailyDiscountPdcItemBean pdcItemBean;
		
		public ActionClickListener(DailyDiscountPdcItemBean itemBean) {
			this.pdcItemBean = itemBean;
		}

		@Override
		public void onClick(View v) {
			if (TextUtils.isEmpty(mSaveInfoTools.getData("token"))) {
				((DailyDiscountActivity) mReference.get()).toast("请登录账号！");
				return;
			} else {
				if (TextUtils.isEmpty(pdcItemBean.getOver_num())
						|| "0".equals(pdcItemBean.getOver_num())) {
					((DailyDiscountActivity) mReference.get()).toast("库存不足!");
				} else {
					DailyDiscountPdcDetailBean pdcDetailBean = new DailyDiscountPdcDetailBean();
					pdcDetailBean.setName(pdcItemBean.getName());
					pdcDetailBean.setPrice(pdcItemBean.getPrice());
					pdcDetailBean.setDiscount_price(pdcItemBean
							.getDiscount_price());
					pdcDetailBean
							.setPhoto_string(pdcItemBean.getDisplay_photo());
					pdcDetailBean.setOver_num(pdcItemBean.getOver_num());
					Intent intent = new Intent(mReference.get(),
							PdcPayActivity.class);
					intent.putExtra("id", pdcItemBean.getId());
					intent.putExtra("pdc", pdcDetailBean);
					intent.putExtra("num", "1");
					mReference.get().startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Reminder action: after the same token check, it asks the activity to register a reminder for
	 * the item's id.
	 */
	class RemindClickListener implements OnClickListener{
		private DailyDiscountPdcItemBean pdcItemBean;
		
		public RemindClickListener(DailyDiscountPdcItemBean itemBean) {
			this.pdcItemBean = itemBean;
		}
		
		@Override
		public void onClick(View v) {
			if (TextUtils.isEmpty(mSaveInfoTools.getData("token"))) {
				((DailyDiscountActivity) mReference.get()).toast("请登录账号！");
			} else {
				((DailyDiscountActivity) mReference.get()).pushReminder(pdcItemBean.getId());
			}
		}
	}
}
