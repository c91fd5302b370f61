/*
 * Grid adapter that shows discount categories as a title with an icon. Each cell is sized to a
 * third of the screen width. The list passed to the constructor or to updata is used by reference,
 * and updata swaps it and redraws the grid.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.DailyDiscountTypeItemBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class DailyDiscountTypeGridAdapter extends BaseAdapter {
	
	private WeakReference<Context> mReference;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	private List<DailyDiscountTypeItemBean> mList_type;
	private DisplayMetrics mDisplayMetrics;
	private AbsListView.LayoutParams mParams;
	
	public DailyDiscountTypeGridAdapter(Context context, List<DailyDiscountTypeItemBean> typeList) {
		mReference = new WeakReference<Context>(context);
		mDisplayMetrics = mReference.get().getResources().getDisplayMetrics();
		mInflater = LayoutInflater.from(mReference.get());
		// Screen width minus 20 scaled pixels, split three ways, with a height of 50 scaled
		// pixels. For example, 1080 px at scaledDensity 3 gives (1080-60)/3 = 340 px wide and 150
		// px tall.
		int w = (int) (mDisplayMetrics.widthPixels - 20 * mDisplayMetrics.scaledDensity) / 3;
		int h = (int) (50 * mDisplayMetrics.scaledDensity);
		mParams = new AbsListView.LayoutParams(w, h);
		mList_type = typeList;
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mList_type != null ? mList_type.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList_type.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_gridview_daily_discount_type, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_type = (ImageView) convertView.findViewById(R.id.iv_1);
			viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_1);
			// The size is applied only when a cell is inflated; recycled cells keep it.
			convertView.setLayoutParams(mParams);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		DailyDiscountTypeItemBean itemBean = mList_type.get(position);
		viewHolder.tv_type.setText(itemBean.getTitle());
		// With no icon, the pending load for the recycled cell is cancelled before the icon is
		// cleared, so an earlier image cannot appear late.
		if (!TextUtils.isEmpty(itemBean.getIcon())) {
			mImageLoader.displayImage("http://shop.example/api/../" + itemBean.getIcon(), viewHolder.iv_type);
		}else {
			mImageLoader.cancelDisplayTask(viewHolder.iv_type);
			viewHolder.iv_type.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		return convertView;
	}

	/**
	 * Replaces the reference without copying; later changes to the caller's list show up at the
	 * next redraw.
	 */
	public void updata(List<DailyDiscountTypeItemBean> typeList) {
		mList_type = typeList;
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		public TextView tv_type;
		public ImageView iv_type;
	}
}
