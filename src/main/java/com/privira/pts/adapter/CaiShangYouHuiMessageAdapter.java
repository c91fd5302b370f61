/*
 * Binds time-limited offer items, each with a selection checkbox and a quantity stepper, through
 * the shared CommonAdapter row helper. Selection and quantity live on the bean itself, so clicks
 * change the data directly and the row only mirrors it. After each such change the listener set
 * with setOnChanged is told, so the host can react. Stock comes as a string and is parsed on every
 * bind and on every add click.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.LimitedTimeBean;
import com.privira.pts.tools.CommonAdapter;
import com.privira.pts.tools.ImageOptionsFactory;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

public class CaiShangYouHuiMessageAdapter extends CommonAdapter<LimitedTimeBean> {

	private DisplayImageOptions mOptions;
	private Changed change;

	public CaiShangYouHuiMessageAdapter(Context context, List<LimitedTimeBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		// Images are shown with corners rounded at radius 15.
		this.mOptions = ImageOptionsFactory.roundedOptions(15);
	}

	@Override
	public void convert(ViewHolder helper, final LimitedTimeBean item) {
		if (!TextUtils.isEmpty(item.getDisplay_photo())) {
			helper.setImageUrl(R.id.iv_1, "http://cdn.example/" + item.getDisplay_photo(), mOptions);
		}
		helper.setText(R.id.tv_1, "剩" + item.getOver_num());
		int over_num = 0;
		try {
			// Stock that is missing or not a number counts as 0.
			over_num = Integer.valueOf(item.getOver_num());
		} catch (Exception e) {
			over_num = 0;
			e.printStackTrace();
		}
		// With no stock left the chosen quantity is forced to 0, e.g. over_num "0" and buy_num 3
		// shows 0.
		if(over_num<=0){
			item.setBuy_num(0);
		}
		helper.setText(R.id.tv_num, item.getBuy_num() + "");
		helper.setText(R.id.tv_2, item.getName());
		helper.setText(R.id.tv_3, item.getDigest());
		helper.setText(R.id.tv_4, ("￥" + item.getDiscount_price()));
		TextView view = helper.getView(R.id.tv_5);
		// Adds strike-through to the existing paint flags for the original price.
		view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		helper.setText(R.id.tv_5, ("￥" + item.getPrice()));
		helper.setText(R.id.tv_7, ("已售" + item.getUp_num()));
		final CheckBox box = helper.getView(R.id.rel_checkbox);
		box.setChecked(item.isSelect());
		FrameLayout frameBox =helper.getView(android.support.v7.appcompat.R.id.checkbox);
		// Both the checkbox frame and the photo toggle the same flag; the new listeners set on
		// each bind replace those from the view's previous item.
		frameBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setSelect(!item.isSelect());
				box.setChecked(item.isSelect());
				if (change != null) {
					change.change();
				}
			}
		});
		ImageView headImageView =helper.getView(R.id.iv_1);
		headImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setSelect(!item.isSelect());
				box.setChecked(item.isSelect());
				if (change != null) {
					change.change();
				}
			}
		});

		ImageView iv_add = helper.getView(R.id.iv_add);
		ImageView iv_reduce = helper.getView(R.id.iv_reduce);
		final TextView tv_num = helper.getView(R.id.tv_num);

		iv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int over_num = 0;
				try {
					over_num = Integer.valueOf(item.getOver_num());
				} catch (Exception e) {
				}

				// The quantity can rise only while it is below stock, e.g. stock 3 stops at 3;
				// unparseable stock counts as 0, so every add is refused.
				if (item.getBuy_num() >= over_num) {
					// Duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(mContext, "库存不足", 0).show();
				} else {
					item.setBuy_num(item.getBuy_num() + 1);
					tv_num.setText(item.getBuy_num() + "");
					if (change != null) {
						change.change();
					}
				}

			}
		});
		iv_reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stepping down stops at 1; a quantity of 0 set for sold-out stock is left as it
				// is.
				if (item.getBuy_num() > 1) {
					item.setBuy_num(item.getBuy_num() - 1);
					tv_num.setText(item.getBuy_num() + "");
					if (change != null) {
						change.change();
					}
				}
			}
		});

	}

	@Override
	public long getItemId(int position) {

		return mDatas.get(position).getId();
	}

	/**
	 * Only one listener is kept; a later call replaces it, and null turns notifications off.
	 */
	public void setOnChanged(Changed change) {
		this.change = change;
	}

	public interface Changed {
		void change();
	}
}
