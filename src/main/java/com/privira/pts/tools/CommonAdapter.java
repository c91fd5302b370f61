package com.privira.pts.tools;

import android.content.Context;

import java.util.List;

/**
 * BaseListAdapter under the names its other subclasses use: they fill a row in convert and read
 * mContext and mDatas.
 */
public abstract class CommonAdapter<T> extends BaseListAdapter<T> {

	protected Context mContext;
	protected List<T> mDatas;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.mContext = context;
		this.mDatas = mDatas;
	}

	@Override
	public void bindHolder(ViewHolder holder, T item) {
		convert(holder, item);
	}

	/**
	 * Fills the row held by helper with item.
	 */
	public abstract void convert(ViewHolder helper, T item);
}
