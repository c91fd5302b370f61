/*
 * Binds one limited-time sale item into a list row through the shared ViewHolder: an image loaded
 * from the shop base URL plus getStartTime, a remaining label from getDealUrl, the title,
 * getEndTime, the price per unit, a struck-through price from getImageUrl, a sold count and a
 * quantity.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.LimitedTimeBean;
import com.privira.pts.tools.BaseListAdapter;
import com.privira.pts.tools.ImageOptionsFactory;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

/**
 *@Type LimitedTimeAdapter.java 
 *@Desc 限时抢购  每种商品的 item展现
 */

public class LimitedTimeAdapter extends BaseListAdapter<LimitedTimeBean> {

	/**
	 * Rounded display options with radius 15, built once per adapter and reused for every row.
	 */
	private DisplayImageOptions displayOptions = ImageOptionsFactory.roundedOptions(15);

	public LimitedTimeAdapter(Context context, List<LimitedTimeBean> list, int resId) {
		super(context, list, resId);
	}

	@Override
	public void bindHolder(ViewHolder holder, LimitedTimeBean obj) {
		LimitedTimeBean forRone = obj;
		// A load starts only when the value is non-empty; the relative value is appended to the
		// shop base URL.
		if (!TextUtils.isEmpty(forRone.getStartTime())) {
			holder.setImageUrl(R.id.iv_1, "http://shop.example/" + forRone.getStartTime(), displayOptions);
		}
		holder.setText2(R.id.tv_1, "剩" + forRone.getDealUrl());//剩
		holder.setText2(R.id.tv_2, forRone.getTitle());
		holder.setText2(R.id.tv_3, forRone.getEndTime());
		// The price is built as "￥" + share URL value + "/" + note; for example "12.5" and "kg"
		// give "￥12.5/kg".
		holder.setText2(R.id.tv_4, "￥"+forRone.getShareUrl()+"/"+forRone.getNote());
		((TextView)holder.getView(R.id.tv_5)).getPaint().setFlags(((TextView)holder.getView(R.id.tv_5)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
		holder.setText2(R.id.tv_5, "￥"+forRone.getImageUrl());
		holder.setText2(R.id.tv_7, "已售"+forRone.getExpireTime());
		holder.setText2(R.id.num, "x"+forRone.getQuantity());
	}
}
