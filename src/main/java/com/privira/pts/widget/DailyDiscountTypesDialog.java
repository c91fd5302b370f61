/*
 * Shows a full-width dialog pinned to the top of the window, with a grid of discount types and an
 * image that closes it. The caller creates it, fills the grid with initData and reacts to picks
 * through setOnItemClickListener. Touching outside the dialog or tapping the image dismisses it.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.privira.pts.activity.R;
import com.privira.pts.adapter.DailyDiscountTypeGridAdapter;
import com.privira.pts.data.newest.DailyDiscountTypeListBean;

public class DailyDiscountTypesDialog extends Dialog implements View.OnClickListener {

	private GridView mGridView;
	private ImageView mIv_type;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	private Context mContext;
	private DailyDiscountTypeGridAdapter mGridAdapter;
	private DisplayMetrics mDisplayMetrics;

	public DailyDiscountTypesDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		this.mDisplayMetrics = mContext.getResources().getDisplayMetrics();

		setContentView(R.layout.dialog_daily_discount_types);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// MATCH_PARENT width and TOP gravity make the dialog span the screen along its top edge.
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.TOP;
		window.setAttributes(params);
		setCanceledOnTouchOutside(true);

		mIv_type = (ImageView) findViewById(R.id.iv_1);
		mGridView = (GridView) findViewById(R.id.gridview_types);

		mIv_type.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_1:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The listener goes straight to the grid, so picking an item does not close the dialog unless
	 * the listener calls dismiss.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mGridView.setOnItemClickListener(listener);
	}

	/**
	 * Each call builds a new adapter from bean.getList() and replaces the old one, so bean must
	 * not be null.
	 */
	public void initData(DailyDiscountTypeListBean bean) {
		mGridAdapter = new DailyDiscountTypeGridAdapter(mContext, bean.getList());
		mGridView.setAdapter(mGridAdapter);
	}

}
