/*
 * Passes the context, card list and item layout id to CommonAdapter and supplies only convert,
 * which writes each card's name into the row through the helper's setTopView.
 */
package com.privira.pts.adapter;

import android.content.Context;

import com.privira.pts.data.newest.CardBean;
import com.privira.pts.tools.CommonAdapter;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

/**
 * 卡列表的adapter
 */
public class CardListAdapter extends CommonAdapter<CardBean>
{

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param mDatas
	 * @param itemLayoutId
	 */
	public CardListAdapter(Context context, List<CardBean> mDatas,
			int itemLayoutId)
	{
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, CardBean item)
	{
		helper.setTopView(item.getName());
	}

}
