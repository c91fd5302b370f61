/*
 * Supplies city names to a wheel picker. The wheel asks getItemsCount for the number of entries
 * and getItemText for the label at an index. update swaps in a new list and fires
 * notifyDataChangedEvent so the wheel learns the data changed.
 */
package com.privira.pts.adapter;

import android.content.Context;

import com.privira.pts.data.newest.CityItemBean;
import com.privira.pts.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 城市滚轮的adapter
 */
public class CityWheelAdapter extends AbstractWheelTextAdapter
{
	private List<CityItemBean> mList;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param list
	 */
	public CityWheelAdapter(Context context, List<CityItemBean> list)
	{
		super(context);
		this.mList = list;
	}

	@Override
	public int getItemsCount()
	{
		return mList != null ? mList.size() : 0;
	}

	@Override
	protected CharSequence getItemText(int index)
	{
		// Out-of-range indices yield null instead of throwing; e.g. with 3 cities, index 3 or -1
		// returns null.
		if (index >= 0 && index < mList.size())
		{
			CityItemBean itemBean = mList.get(index);
			return itemBean.getName();
		}
		return null;
	}

	/**
	 * 更新数据
	 * 
	 * @param list
	 */
	public void update(List<CityItemBean> list)
	{
		this.mList = list;
		notifyDataChangedEvent();
	}

}
