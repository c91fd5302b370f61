/*
 * Shows each SplashChoiceItemBean name as a square TextView cell, styled as selected or unselected
 * from the bean's check flag. setSelected flips that flag on the shared list and redraws.
 * getContent hands back the same list, so callers read the current choices from it.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.SplashChoiceItemBean;

import java.util.List;

public class SplashChoiceGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<SplashChoiceItemBean> mList;
	private DisplayMetrics mDisplayMetrics;
	/**
	 * One LayoutParams instance is shared by every cell.
	 */
	private AbsListView.LayoutParams params;
	private Drawable mDr_selected;
	private Drawable mDr_unselect;
	
	public SplashChoiceGridAdapter(Context context,List<SplashChoiceItemBean> list){
		mContext = context;
		mList = list;
		mDisplayMetrics = context.getResources().getDisplayMetrics();
		// Five equal squares fit the screen width minus 70 scaled pixels, e.g. (1080 - 70 * 3) / 5
		// = 870 / 5 = 174 px.
		int width = (int) (mDisplayMetrics.widthPixels - 70 * mDisplayMetrics.scaledDensity) / 5;
		params = new AbsListView.LayoutParams(width, width);
		mDr_selected = mContext.getResources().getDrawable(R.drawable.shape_splash_choice_selected);
		mDr_unselect = mContext.getResources().getDrawable(R.drawable.shape_splash_choice_unselect);
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_type;
		// Only new cells get gravity, size and text size; a recycled cell keeps them.
		if(null == convertView){
			tv_type = new TextView(mContext);
			tv_type.setGravity(Gravity.CENTER);
			tv_type.setLayoutParams(params);
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}else{
			tv_type = (TextView) convertView;
		}
		SplashChoiceItemBean itemBean = mList.get(position);
		tv_type.setText(itemBean.getName());
		// Both branches set the background and the text color, so a recycled cell never keeps the
		// previous item's look.
		if(itemBean.isCheck()){
			tv_type.setBackgroundDrawable(mDr_selected);
			tv_type.setTextColor(0xFFCB9C36);
		}else{
			tv_type.setBackgroundDrawable(mDr_unselect);
			tv_type.setTextColor(0xFF918769);
		}
		return tv_type;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<SplashChoiceItemBean> getContent(){
		return mList;
	}
	
	/**
	 * pos must be a valid index; a null list makes this a no-op.
	 */
	public void setSelected(int pos,boolean checkable){
		if(mList != null){
			mList.get(pos).setCheck(checkable);
			notifyDataSetChanged();
		}
	}

}
