/*
 * Builds a header view for the daily discount list: the constructor inflates one layout, caches
 * its child views and preloads two background drawables, and callers take the root from getView
 * and fill it through setters. setTypeBackground only switches between the two preloaded
 * drawables. setContent and setType skip empty strings, leaving earlier text in place, while
 * setCountDown writes whatever it gets. getCountDownView exposes the countdown field so a caller
 * can update it directly.
 */
package com.privira.pts.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;

public class DailyDiscountHeaderLayout {

	private TextView mTv_type;
	private TextView mTv_contentType;
	private TextView mTv_countdown;
	private TextView mTv_time;
	private ImageView mIv_type;
	private LinearLayout mLinear_type;
	private LinearLayout mLinear_bg;

	private Context mContext;
	private ImageLoader mImageLoader;
	private View mView;
	private LayoutInflater mInflater;

	/**
	 * mDr_now is used when setTypeBackground gets 0, and mDr_next for any other value.
	 */
	private Drawable mDr_now;
	private Drawable mDr_next;

	public DailyDiscountHeaderLayout(Context context) {
		this.mContext = context;
		this.mImageLoader = ImageLoader.getInstance();
		this.mInflater = LayoutInflater.from(mContext);
		this.mDr_now = mContext.getResources().getDrawable(R.drawable.shape_daily_discount_header_type);
		this.mDr_next = mContext.getResources().getDrawable(R.drawable.shape_daily_discount_header_type_2);

		initView();
	}

	private void initView() {
		// With a null parent, the layout_ attributes on the root are not applied, and the caller
		// must attach the returned view itself.
		mView = mInflater.inflate(R.layout.layout_daily_discount_header, null);
		mIv_type = (ImageView) mView.findViewById(R.id.iv_logo);
		mTv_time = (TextView) mView.findViewById(R.id.tv_1);
		mTv_type = (TextView) mView.findViewById(R.id.tv_type);
		mTv_contentType = (TextView) mView.findViewById(R.id.tv_2);
		mTv_countdown = (TextView) mView.findViewById(R.id.tv_3);
		mLinear_bg = (LinearLayout) mView.findViewById(R.id.linear_u2);
		mLinear_type = (LinearLayout) mView.findViewById(R.id.linear_u1);
	}

	public View getView() {
		return mView;
	}

	/**
	 * The argument only chooses between the two preloaded drawables: 0 selects mDr_now, and any
	 * other value, such as 1 or -1, selects mDr_next.
	 */
	public void setTypeBackground(int color) {
		if (0 == color) {
			mLinear_type.setBackgroundDrawable(mDr_now);
		} else {
			mLinear_type.setBackgroundDrawable(mDr_next);
		}
	}
	public void setBackground(int color) {
		mLinear_bg.setBackgroundColor(color);
	}

	/**
	 * A null or empty argument leaves that field's current text, so setContent("x", "") changes
	 * only the content line.
	 */
	public void setContent(String content, String time) {
		if (!TextUtils.isEmpty(content)) {
			mTv_contentType.setText(content);
		}
		if (!TextUtils.isEmpty(time)) {
			mTv_time.setText(time);
		}
	}

	/**
	 * The icon is loaded only when type is non-empty, so a url given with an empty type is
	 * ignored; the url is appended to a fixed base address.
	 */
	public void setType(String type, String url) {
		if (!TextUtils.isEmpty(type)) {
			mTv_type.setText(type);
			if (!TextUtils.isEmpty(url)) {
				mImageLoader.displayImage("http://images.example/api/../" + url, mIv_type);
			}
		}
	}

	/**
	 * There is no empty check here, so null or "" clears the countdown.
	 */
	public void setCountDown(String content) {
		mTv_countdown.setText(content);
	}

	public TextView getCountDownView() {
		return mTv_countdown;
	}

}
