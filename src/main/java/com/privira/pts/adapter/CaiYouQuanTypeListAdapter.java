/*
 * Feeds a list widget with one centred white text row per type bean, showing the bean's name. The
 * constructor reads the screen metrics once and builds a single layout-params object that every
 * row reuses: full width, and a height of 50 scaled pixels. getView ignores convertView and builds
 * a new TextView for every call.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privira.pts.data.newest.CaiYouQuanTypeItemBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 菜友圈类型Adapter
 */
public class CaiYouQuanTypeListAdapter extends BaseAdapter
{
	/**
	 * Held weakly so the adapter alone does not keep the context alive; getView dereferences it
	 * for every row it builds.
	 */
	private WeakReference<Context> mReference;
	private List<CaiYouQuanTypeItemBean> mList;
	private DisplayMetrics mDisplayMetrics;
	/**
	 * Shared by all rows created in getView; e.g. at a scaledDensity of 2.0 the row height is
	 * (int)(50 * 2.0) = 100 pixels.
	 */
	private AbsListView.LayoutParams mParams;

	public CaiYouQuanTypeListAdapter(Context context,
			List<CaiYouQuanTypeItemBean> list)
	{
		mReference = new WeakReference<Context>(context);
		this.mList = list;

		// 获取显示器的属性
		mDisplayMetrics = mReference.get().getResources().getDisplayMetrics();

		// 设置item子项的属性
		mParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				(int) (50 * mDisplayMetrics.scaledDensity));
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so an item's id changes when the list contents shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// No view recycling: every call allocates a fresh TextView and styles it the same way.
		TextView tv_type = new TextView(mReference.get());
		tv_type.setTextColor(Color.WHITE);
		tv_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv_type.setGravity(Gravity.CENTER);
		tv_type.setLayoutParams(mParams);

		CaiYouQuanTypeItemBean itemBean = mList.get(position);
		tv_type.setText(itemBean.getName());

		return tv_type;
	}
}
