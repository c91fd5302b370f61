/*
 * Binds a mixed list of date header rows and purchased-voucher rows to a ListView, with two view
 * types so a recycled row always matches its kind. The owning fragment supplies the Context at
 * construction and receives refund clicks through onRefundClick with the item id. updata swaps in
 * a new list and addMore appends to the current one, and both call notifyDataSetChanged so the
 * list redraws. Each voucher row works out its action label, and whether a refund may be
 * requested, from the bean's status and flags.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.fragment.ShanPinTabFragment;
import com.privira.pts.tools.AppTools;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CaiBaoProductListAdapter extends BaseAdapter {
	List<CaiBaoProductItemBean> mDatas;
	Context mContext;
	/**
	 * Day-level pattern for header rows, so the time of day is dropped.
	 */
	private SimpleDateFormat mFormat;
	LayoutInflater mInflater;
	ShanPinTabFragment fragment;

	public CaiBaoProductListAdapter(ShanPinTabFragment fragment, List<CaiBaoProductItemBean> mDatas) {
		mContext = fragment.getActivity();
		this.mDatas = mDatas;
		this.fragment = fragment;
		this.mInflater = LayoutInflater.from(mContext);
		mFormat = new SimpleDateFormat("yyyy-MM-dd");
	}

	public void updata(List<CaiBaoProductItemBean> datas) {
		mDatas = datas;
		this.notifyDataSetChanged();
	}

	/**
	 * Creates a list when none is held, then appends in place, so a list passed in through the
	 * constructor or updata is itself extended.
	 */
	public void addMore(List<CaiBaoProductItemBean> datas) {
		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}
		mDatas.addAll(datas);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public CaiBaoProductItemBean getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids arrive as strings; a value that does not parse as a long is logged and reported as
		// 0, so several rows can share id 0.
		long id = 0;
		try {
			id = Long.parseLong(mDatas.get(position).getId());
		} catch (Exception e) {
			Log.e("CaiBaoProduct", "商品券ID转换出错");
		}
		return id;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows cannot be clicked or selected.
		return mDatas.get(position).isGroup() ? false : super.isEnabled(position);
	}

	@Override
	public int getViewTypeCount() {
		// Must agree with getItemViewType (0 for headers, 1 for vouchers) so ListView only hands
		// back a convertView of the same kind.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return mDatas.get(position).isGroup() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			if (getItemViewType(position) == 0) {
				// Inflating with no parent drops the root layout's own size, which is why voucher
				// rows below get explicit params: full width and 110dp tall.
				convertView = mInflater.inflate(R.layout.time_item, null);
				holder.timeTv = (TextView) convertView.findViewById(R.id.time);
			} else {
				convertView = mInflater.inflate(R.layout.item_listview_xiaocai_product, null);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppTools.dip2px(mContext, 110));
				convertView.setLayoutParams(params);
				holder.image = (ImageView) convertView.findViewById(R.id.id_image);
				holder.useTv = (TextView) convertView.findViewById(R.id.id_use);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.digest = (TextView) convertView.findViewById(R.id.digest);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.num = (TextView) convertView.findViewById(R.id.num);
			}
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();

		if (getItemViewType(position) == 0) {
			// getTime is in seconds, and appending three zeros to its text gives milliseconds,
			// e.g. 86400 becomes 86400000; a non-numeric value throws here.
			Date date = new Date(Long.valueOf(mDatas.get(position).getTime() + "000"));
			holder.timeTv.setText(mFormat.format(date));
		} else {
			final CaiBaoProductItemBean bean = mDatas.get(position);
			if (!TextUtils.isEmpty(bean.getDisplay_photo())) {
				ImageLoader.getInstance().displayImage("http://cdn.example/" + bean.getDisplay_photo(), holder.image);
			} else {
				// With no photo, any pending load for this recycled ImageView is cancelled and the
				// image cleared, so a previous row's picture cannot show up.
				ImageLoader.getInstance().cancelDisplayTask(holder.image);
				holder.image.setImageDrawable(null);
			}
			holder.title.setText(bean.getTitle());
			holder.digest.setText(bean.getDigest());
			holder.price.setText("￥" + bean.getPrice());
			// Shows the count still unused, e.g. num 5 with up_num 2 gives x3.
			holder.num.setText("x" + (bean.getNum() - bean.getUp_num()));
			// Reset on every bind because a recycled row may still show a label from its previous
			// item; it stays hidden for any status other than 0, 1 and 2.
			holder.useTv.setVisibility(View.INVISIBLE);
			// bean.getStatus()=="1" 退款中
			// getIs_donation=="1" 已赠送
			// bean.getUp_num() 已经使用的数量
			// getIs_end=="1" 已经过期
			// getWay=="2" 不能退款
			boolean isCanTuiKuan = true;
			if ("0".equals(bean.getStatus())) {
				if (bean.getUp_num() >= bean.getNum()) {
					holder.useTv.setVisibility(View.VISIBLE);
					holder.useTv.setText("已使用");
					holder.useTv.setBackgroundResource(R.drawable.shape_use_tv_bg);
					holder.useTv.setTextColor(0xff666666);
					isCanTuiKuan = false;
				}
				if ("1".equals(bean.getIs_donation())) {
					isCanTuiKuan = false;
				}
				// Checked after the used test, so an item that is both used up and expired ends
				// with the expired label.
				if ("1".equals(bean.getIs_end())) {
					holder.useTv.setVisibility(View.VISIBLE);
					holder.useTv.setText("已过期");
					holder.useTv.setBackgroundResource(R.drawable.shape_use_tv_bg);
					holder.useTv.setTextColor(0xff666666);
					isCanTuiKuan = false;
				}
				if ("2".equals(bean.getWay())) {
					isCanTuiKuan = false;
				}
				// Only a status-0 item that is not used up, not donated, not expired and whose way
				// is not 2 shows the refund label.
				if (isCanTuiKuan) {
					holder.useTv.setVisibility(View.VISIBLE);
					holder.useTv.setText("申请退款");
					holder.useTv.setBackgroundResource(R.drawable.shape_use_tv_r_bg);
					holder.useTv.setTextColor(0xffdc5562);
				}
			} else if ("1".equals(bean.getStatus())) {
				isCanTuiKuan = false;
				holder.useTv.setVisibility(View.VISIBLE);
				holder.useTv.setText("退款中");
				holder.useTv.setBackgroundResource(R.drawable.shape_use_tv_r_bg);
				holder.useTv.setTextColor(0xffdc5562);
			} else if ("2".equals(bean.getStatus())) {
				isCanTuiKuan = false;
				holder.useTv.setVisibility(View.VISIBLE);
				holder.useTv.setText("退款成功");
				holder.useTv.setBackgroundResource(R.drawable.shape_use_tv_r_bg);
				holder.useTv.setTextColor(0xffdc5562);
			}
			// The refund decision is kept on the view and read at click time; the listener is
			// replaced on each bind so it always refers to the current bean.
			holder.useTv.setTag(isCanTuiKuan);
			holder.useTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ((Boolean) v.getTag()) {
						fragment.onRefundClick(bean.getId());
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		public TextView timeTv;

		public TextView title;
		public TextView digest;
		public TextView price;
		public TextView num;
		public TextView useTv;

		public ImageView image;

	}

}
