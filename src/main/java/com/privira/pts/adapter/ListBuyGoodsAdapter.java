/*
 * Binds limited-time purchase goods to item views through CommonAdapter. Each item shows a rounded
 * photo, remaining stock, name, digest, discount and original prices, sold count and bought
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
import com.privira.pts.tools.CommonAdapter;
import com.privira.pts.tools.ImageOptionsFactory;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

public class ListBuyGoodsAdapter extends CommonAdapter<LimitedTimeBean>{

	private DisplayImageOptions mOptions;
	
	public ListBuyGoodsAdapter(Context context, List<LimitedTimeBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		// The rounded options are built once and reused for every item's photo.
		mOptions = ImageOptionsFactory.roundedOptions(15);
	}

	@Override
	public void convert(ViewHolder helper, LimitedTimeBean item) {
		// The photo is requested only when a path is present.
		if (!TextUtils.isEmpty(item.getDisplay_photo())) {
			helper.setImageUrl(R.id.iv_1, "http://shop.example/"
					+ item.getDisplay_photo(), mOptions);
		}
		helper.setText(R.id.tv_1, "剩" + item.getOver_num());
		helper.setText(R.id.tv_2, item.getName());
		helper.setText(R.id.tv_3, item.getDigest());
		helper.setText(R.id.tv_4, "￥" + item.getDiscount_price());
		((TextView) helper.getView(R.id.tv_5)).getPaint().setFlags(
				((TextView) helper.getView(R.id.tv_5)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The strike-through flag is OR-ed into the existing paint flags on each bind, so setting
		// it again on a recycled view changes nothing.
		helper.setText(R.id.tv_5, "￥" + item.getPrice());
		helper.setText(R.id.tv_7, "已售" + item.getUp_num());
		helper.setText(R.id.num, "x" + item.getBuy_num());
	}

}
