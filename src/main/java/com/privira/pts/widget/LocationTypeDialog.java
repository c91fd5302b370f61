/*
 * Shows a two-column category picker that drops from the top at half the screen height. The left
 * list holds first-level names from a string array resource. The right list shows the mType_sec
 * row at the same index as the picked left item. Picking on the left highlights that item and
 * swaps the right list; picking on the right closes the dialog.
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
import android.widget.ListView;

import com.privira.pts.activity.R;
import com.privira.pts.adapter.LocationTypeAdapter;

public class LocationTypeDialog extends Dialog implements AdapterView.OnItemClickListener {

	private ListView mListView_fir;
	private ListView mListView_sec;

	private LocationTypeAdapter mLeftAdapter;
	private LocationTypeAdapter mRightAdapter;
	private Context mContext;
	private String[] mType_fir;
	private DisplayMetrics mDisplayMetrics;

	/**
	 * Rows are indexed by left-list position, so the resource array must have no more than these
	 * 10 entries, or a left tap throws ArrayIndexOutOfBoundsException; every row starts with the
	 * same "all" entry.
	 */
	private String[][] mType_sec = { { "全部", "火锅", "自助餐", "日韩料理", "小吃快餐" }, { "全部", "境外游", "景点门票", "国内游" }, { "全部", "经济型酒店", "豪华酒店", "主题酒店", "公寓型酒店", "客栈", "青年旅社", "度假酒店" },
			{ "全部" }, { "全部", "图书馆", "博物馆" }, { "全部", "美甲", "美容" }, { "全部" }, { "全部" }, { "全部" }, { "全部" } };

	public LocationTypeDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		this.mDisplayMetrics = mContext.getResources().getDisplayMetrics();

		setContentView(R.layout.dialog_location_type);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		// Half the screen height, for example 960 px of 1920. The y offset of 45 × scaledDensity
		// puts the top 135 px below the window top at scaledDensity 3.
		params.height = (int) (0.5 * mDisplayMetrics.heightPixels);
		params.gravity = Gravity.TOP;
		params.y = (int) (45 * (mDisplayMetrics.scaledDensity));
		window.setAttributes(params);

		mListView_fir = (ListView) findViewById(R.id.listview_1);
		mListView_sec = (ListView) findViewById(R.id.listview_2);

		mListView_fir.setOnItemClickListener(this);
		mListView_sec.setOnItemClickListener(this);

		mType_fir = mContext.getResources().getStringArray(R.array.daily_discount_type_name);

		mLeftAdapter = new LocationTypeAdapter(mContext, mType_fir, 0);
		mListView_fir.setAdapter(mLeftAdapter);
		// The right list starts with row 0, matching the first left item before any tap.
		mRightAdapter = new LocationTypeAdapter(mContext, mType_sec[0], 1);
		mListView_sec.setAdapter(mRightAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One listener serves both lists, so it branches on the parent id; any list other than
		// listview_1, meaning the right one, just closes the dialog.
		switch (parent.getId()) {
		case R.id.listview_1:
			mLeftAdapter.updataSelect(position);
			mRightAdapter.updataList(mType_sec[position]);
			break;
		default:
			dismiss();
			break;
		}
	}

}
