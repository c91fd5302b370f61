/*
 * Popup that shows the current located city, a row that opens the city switcher and a grid of
 * areas. The constructor inflates the given layout and wires up CityAreaClickListener and
 * CityAreaItemListener. Both listeners read this window's package-level fields (areaType,
 * areaText, areaAdapter, ps) directly. Call setAreaType before the user taps, because both
 * listeners read areaType at click time.
 */
package com.privira.pts.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.adapter.AreaListAdapter;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.PreferenceStore;

public class CityAreaPopupWindow extends PopupWindow {

	/** 上下文对象 */
	Context context;
	/** 选择区域按钮 */
	TextView areaText;
	/** 区域列表适配器 */
	AreaListAdapter areaAdapter;

	/**
	 * Read by both listeners at click time; it stays 8 unless setAreaType changes it.
	 */
	int areaType = 8;// 默认为采赏，采吧为7
	public int currentIndex = 0;
	protected PreferenceStore ps;

	public CityAreaPopupWindow(Context context, int mLayoutId) {
		super(context);
		this.context = context;

		ps = new PreferenceStore(context);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mInflater.inflate(mLayoutId, null);
		setContentView(contentView);
		setAnimationStyle(R.style.SwitchCityPopwindowAnimation);
		
		((TextView) contentView.findViewById(R.id.tv_cur_city)).setText("当前定位城市："+MyApplication.getCity());
		((LinearLayout) contentView.findViewById(R.id.ll_change_area))
				.setOnClickListener(new CityAreaClickListener(this,
						context));
		// The item listener dereferences areaAdapter and areaText, so both need values before the
		// first grid tap.
		areaGrid = (GridView) contentView.findViewById(R.id.id_area_gridview);
		// 设置选择事件
		areaGrid.setOnItemClickListener(new CityAreaItemListener(
				this));
		// 设置窗口大小;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 获取焦点
		setFocusable(true);
		ColorDrawable dw1 = new ColorDrawable(0xffffff);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw1);
	}

	private View contentView;

	private GridView areaGrid;

	public void setAreaType(int _areaType) {
		areaType = _areaType;
	}

}
