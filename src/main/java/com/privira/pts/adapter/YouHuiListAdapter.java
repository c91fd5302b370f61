/*
 * Mixes two row kinds from one YouHuiItemBean list. Group beans become disabled date-header rows,
 * and the rest become coupon cards with images, price, title and a validity state. isGroup drives
 * the type count, the item type and getView together, so the list only recycles a view into a row
 * of the same kind. updata replaces the list reference and addMore appends to it; both redraw.
 */
package com.privira.pts.adapter;

import android.content.Context;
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
import com.privira.pts.tools.AppTools;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class YouHuiListAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;
	private List<YouHuiItemBean> mDatas;
	/**
	 * mFormat formats the header date; mFormat2 wraps the month and day in fixed text for the
	 * expiry line.
	 */
	private SimpleDateFormat mFormat, mFormat2;

	public YouHuiListAdapter(Context context, List<YouHuiItemBean> datas) {
		mContext = context;
		mDatas = datas;
		mInflater = LayoutInflater.from(mContext);
		mFormat = new SimpleDateFormat("yyyy-MM-dd");
		mFormat2 = new SimpleDateFormat("有效期至MM月dd日");
	}
	
	@Override
	public int getCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	public void updata(List<YouHuiItemBean> datas) {
		// Keeps the caller's list by reference, so a later addMore appends into that same list.
		mDatas = datas;
		notifyDataSetChanged();
	}

	public void addMore(List<YouHuiItemBean> datas) {
		if (mDatas == null) {
			mDatas = new ArrayList<YouHuiItemBean>();
		}
		// A null argument throws here.
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public YouHuiItemBean getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Group header rows cannot be clicked or selected.
		return mDatas.get(position).isGroup() ? false : super.isEnabled(position);
	}

	// 返回视图类型的数量
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values from getItemViewType, which are 0 and 1.
		return 2;
	}

	// 返回定位中视图的类型
	@Override
	public int getItemViewType(int position) {
		return mDatas.get(position).isGroup() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Type 0 inflates the header layout and type 1 the card; a recycled convertView always
			// matches the type, so the holder's filled fields match too.
			if(getItemViewType(position) == 0){
				convertView = mInflater.inflate(R.layout.time_item, null);
				holder.timeTv = (TextView) convertView.findViewById(R.id.time);
			}else{
				convertView = mInflater.inflate(R.layout.item_youhuiquan, null);
				// 设置LayoutParams
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, 
						AppTools.dip2px(mContext, 110));
				// Inflating with a null parent drops the layout's root params, so the card height
				// is fixed here at 110 dp converted to pixels.
				convertView.setLayoutParams(params);
				holder.bg_photo = (ImageView) convertView.findViewById(R.id.bg_photo);
				holder.icon_mark = (ImageView) convertView.findViewById(R.id.icon_mark);
				holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
				holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			}
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		if(getItemViewType(position) == 0){
			// The stored time is in seconds; appending "000" turns it into milliseconds, e.g.
			// "120" becomes 120000. A non-numeric value throws NumberFormatException.
			Date date = new Date(Long.valueOf(mDatas.get(position).getTime() + "000"));
			holder.timeTv.setText(mFormat.format(date));
		}else{
			YouHuiItemBean bean = mDatas.get(position);
			ImageLoader.getInstance().displayImage("http://app.example/" + bean.getBg_photo(), holder.bg_photo);
			ImageLoader.getInstance().displayImage("http://app.example/" + bean.getMark_photo(), holder.icon_mark);
			// 优惠券价格
			holder.tv_price.setText(bean.getYouhui_price() +"元");
			// 优惠券标题
			holder.tv_title.setText(bean.getTitle());
			// 设置优惠券状态
			holder.iv_state.setVisibility(View.GONE);
			// The state icon and text are cleared first so a recycled card never keeps the
			// previous coupon's state.
			holder.tv_state.setText("");
			// "0" shows the expiry line from the end time, "1" shows the used icon, and any other
			// value, null included, shows the fail icon.
			if("0".equals(bean.getValidity())){
				// 有效的优惠券
				Date date1 = new Date(Long.valueOf(bean.getEndTime() + "000"));
				holder.tv_state.setText(mFormat2.format(date1));
			}else if("1".equals(bean.getValidity())){
				// 已经使用的优惠券
				holder.iv_state.setVisibility(View.VISIBLE);
				holder.iv_state.setBackgroundResource(R.drawable.used_icon);
			}else{
				// 已经过期的优惠券
				holder.iv_state.setVisibility(View.VISIBLE);
				holder.iv_state.setBackgroundResource(R.drawable.fail_icon);
			}
		}
		return convertView;
	}

	/**
	 * Holds the views of both row kinds; only the fields of the row's own kind are filled.
	 */
	class ViewHolder {
		public TextView timeTv;
		public ImageView bg_photo,icon_mark,iv_state;
		public TextView tv_state,tv_price,tv_title;
	}
}
