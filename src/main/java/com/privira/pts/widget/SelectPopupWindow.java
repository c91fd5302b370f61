/*
 * Drop-down popup for picking an area inside the current city, with choices kept separately for
 * the CAIBA and CAISHANG types. showMenu() takes the anchor TextView, rebuilds the grid from the
 * city database on each open, and shows it below the anchor. Tapping a cell saves its position,
 * name and id under keys for the current type and writes the name into the anchor. A separate row
 * starts SwitchCityActivity for a result with request code GET_CITY, leaving the city change to
 * the hosting Activity. setType() must come before showMenu() so the right keys are read and
 * written.
 */
package com.privira.pts.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.activity.SwitchCityActivity;
import com.privira.pts.adapter.AreaListAdapter;
import com.privira.pts.citydb.CityDbAdapter;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.SaveInfoTools;
import com.privira.pts.view.sortlistview.SortModel;

import java.util.List;

/**
 * 选择城市地区弹出框
 *
 */
public class SelectPopupWindow extends PopupWindow {
	
	private View mMenuView;
	private TextView mCurCity;
	
	private GridView mAreaGridView;
	
	private AreaListAdapter areaAdapter;
	
	Context mContext;
	protected SaveInfoTools mSaveInfoTools;

	public static final int CAIBA = 7;
	public static final int CAISHANG = 8;
	/**
	 * Selects which set of saved keys is used; starts as CAISHANG until setType() changes it.
	 */
	int mCurrentType = CAISHANG;//头部当前选择的类型

	/**
	 * Request code for SwitchCityActivity; the host Activity's onActivityResult must check for it.
	 */
	public static final int GET_CITY = 6;
	
	/**
	 * Index highlighted when the grid is built, loaded from the saved position for the current
	 * type.
	 */
	public int mPosition = 0;
	
	@SuppressWarnings("deprecation")
	public SelectPopupWindow(final Context context, int mlayout) {
		super(context);
		mContext = context;
		mSaveInfoTools = new SaveInfoTools(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(mlayout, null);
		setContentView(mMenuView);
		setAnimationStyle(R.style.SwitchCityPopwindowAnimation);//动画效果

		//左侧当前城市
		TextView location_city = (TextView) mMenuView.findViewById(R.id.tv_cur_city);
		location_city.setText("当前定位城市："+MyApplication.getCity());

		LinearLayout changeArea = (LinearLayout) mMenuView.findViewById(R.id.ll_change_area);
		changeArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SwitchCityActivity.class);
				intent.putExtra("type", mCurrentType);
				((Activity) context).startActivityForResult(intent, GET_CITY);
				dismiss();
			}
		});
		
		//右侧地区
		mAreaGridView = (GridView) mMenuView.findViewById(R.id.id_area_gridview);
		mAreaGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped cell is highlighted before the popup closes, so the adapter keeps the
				// choice.
				areaAdapter.setSelectedIndex(position);
				areaAdapter.notifyDataSetChanged();
				SortModel model = (SortModel) parent.getItemAtPosition(position);
				// For a type that is neither constant nothing is saved, but the popup still
				// closes.
				if(mCurrentType == CAISHANG){
					mSaveInfoTools.saveIntData("caishang_area_position", position);
					mSaveInfoTools.saveData("caishang_city_area", model.getName());
					mSaveInfoTools.saveData("caishang_city_id_area", model.getId());
					
					// mCurCity is the anchor given to showMenu(), which always runs before the
					// grid can be tapped.
					mCurCity.setText(model.getName());
				}else if(mCurrentType == CAIBA){
					mSaveInfoTools.saveIntData("caiba_area_position", position);
					mSaveInfoTools.saveData("caiba_city_area", model.getName());
					mSaveInfoTools.saveData("caiba_city_id_area", model.getId());

					mCurCity.setText(model.getName());
				}
				dismiss();
			}
		});
		//设置弹出窗体的宽高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0xffffff));
		
	}

	/**
	 * 显示popupWindow
	 * parent 锚点视图，同时用于显示所选地区
	 * x , y 偏移量
	 */
	public void showMenu(View parent,int x,int y){
		// The anchor must be a TextView, since the chosen area name is written into it.
		mCurCity = (TextView) parent;
		// Calling this again while open only closes the popup, so the same call toggles it.
		if(isShowing()){
			dismiss();
		}else{
			initGrideView();
			setOutsideTouchable(true);
			setTouchable(true);
			showAsDropDown(parent,x,y);
		}
	}

	public void setType(int type){
		mCurrentType = type;
	}
	
	//初始化GrideView
	private void initGrideView() {
		// The database is opened on each show and closed again once the region list and id are
		// read.
		CityDbAdapter cityDBAdapter = new CityDbAdapter(mContext,
				"pts_lscy.db", "china_city");
		cityDBAdapter.openDatabase();
		String city = "";
		if(mCurrentType == CAISHANG){
			city = mSaveInfoTools.getData("caishang_city");
		}else{
			city = mSaveInfoTools.getData("caiba_city");
		}
		// With no saved city for this type, the located city from MyApplication is used.
		if(TextUtils.isEmpty(city)){
			city = MyApplication.getCity();
		}
		List<SortModel> regionList = cityDBAdapter.getRegionByCity(city);
		// The city itself is put at index 0 ahead of its regions, so position 0 means the whole
		// city; with regions [A, B] the grid shows [city, A, B] and tapping A saves position 1.
		SortModel model = new SortModel();
		String id = "";
		if(mCurrentType == CAIBA){
			id = mSaveInfoTools.getData("caiba_city_id");
		}else if(mCurrentType == CAISHANG){
			id = mSaveInfoTools.getData("caishang_city_id");
		}
		// With no saved id, the id is looked up for the located city, even when a saved city name
		// was used above.
		if(TextUtils.isEmpty(id)){
			model.setId(cityDBAdapter.findCityId(MyApplication.getCity()));
		}else{
			model.setId(id);
		}
		cityDBAdapter.close();
		model.setName(city);//加入市
		regionList.add(0, model);
		areaAdapter = new AreaListAdapter(mContext,regionList);
		//position保存
		if(mCurrentType == CAIBA){
			mPosition = mSaveInfoTools.getIntData("caiba_area_position");
		}else if(mCurrentType == CAISHANG){
			mPosition = mSaveInfoTools.getIntData("caishang_area_position");
		}
		areaAdapter.setSelectedIndex(mPosition);
		mAreaGridView.setAdapter(areaAdapter);
	}
	

}
