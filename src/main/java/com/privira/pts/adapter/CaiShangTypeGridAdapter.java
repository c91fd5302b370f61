/*
 * Shows a list of choice items as square text cells built in code, colored by each item's check
 * flag. Callers toggle a flag with setSelected or drop an item with delete; both change the held
 * list in place and refresh the grid. getContent returns that same list, so callers read the
 * current flags from it.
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

public class CaiShangTypeGridAdapter extends BaseAdapter{
	private Context mContext;
	private List<SplashChoiceItemBean> mList;
	private DisplayMetrics mDisplayMetrics;
	private Drawable mDr_selected,mDr_unselect;
	private AbsListView.LayoutParams params;
	public CaiShangTypeGridAdapter(Context context,List<SplashChoiceItemBean> list) {
		this.mContext=context;
		this.mList=list;
		mDisplayMetrics=context.getResources().getDisplayMetrics();
		// The cast happens before the integer division: 1080px with scaledDensity 3 gives (1080 -
		// 195) / 4 = 221px; scaledDensity follows the user's font size setting.
		int width=(int) (mDisplayMetrics.widthPixels-(65*mDisplayMetrics.scaledDensity))/4;
		// One params object is shared by every cell, so all cells are the same square.
		params=new AbsListView.LayoutParams(width, width);
		mDr_selected=mContext.getResources().getDrawable(R.drawable.shape_splash_choice_selected);
		mDr_unselect=mContext.getResources().getDrawable(R.drawable.shape_splash_choice_unselect);
	}
	
	@Override
	public int getCount() {
		return mList!=null?mList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change after delete.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_type = null;
		// Size and text styling are set only when a cell is created; text, background and color
		// are set on every bind, so recycled cells stay correct.
		if (convertView == null) {
			tv_type = new TextView(mContext);
			tv_type.setGravity(Gravity.CENTER);
			tv_type.setLayoutParams(params);
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}else {
			tv_type=(TextView) convertView;
		}
		SplashChoiceItemBean itemBean=mList.get(position);
		tv_type.setText(itemBean.getName());
		if (itemBean.isCheck()) {
			tv_type.setBackgroundDrawable(mDr_selected);
			tv_type.setTextColor(0xffcb9c36);
		} else {
			tv_type.setBackgroundDrawable(mDr_unselect);
			tv_type.setTextColor(0xff918769);
		}
		return tv_type;
	}
	
	
	public List<SplashChoiceItemBean> getContent(){
		return mList;
	}
	
	/**
	 * pos must be a valid index; an out-of-range value throws.
	 */
	public void setSelected(int pos,boolean checkable){
		if (mList != null) {
			mList.get(pos).setCheck(checkable);
			this.notifyDataSetChanged();
		}
	}
	
	public void delete(int pos) {
		if (mList != null) {
			// Later items shift down by one index.
			mList.remove(pos);
			this.notifyDataSetChanged();
		}
	}

}
