/*
 * Shows a fixed set of seven sample rows from arrays held in the adapter and takes no data from
 * outside. Titles, digests and avatars are indexed by row position, so all three arrays must keep
 * the same length as mTitles, which sets getCount. Rows 0 and 3 show the pointer icon and only row
 * 3 shows a divider line.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.activity.R;

import java.lang.ref.WeakReference;

public class CaiXinListAdapter extends BaseAdapter {
	private String[] mTitles={"菜商号","美女成群","我们的云南","周明","Ellen","吴昊","郑宁"};
	private String[] mDigest={"志趣相投的人总会走在一起,我也不知","美是一种态度","一起去我们的云南，我们的丽江","活好每一天","最大的努力，最坏的打算","人生识字始孤独","过去我们失去了什么，未来我们可以得到什么"};
	private LayoutInflater mInflater;
	/**
	 * Only a weak reference to the Context is kept; the constructor reads it while the caller
	 * still holds the Context.
	 */
	private WeakReference<Context> mReference;
	private Drawable[] mDrawables;
	private DisplayMetrics mDisplayMetrics;

	public CaiXinListAdapter(Context context) {
		this.mReference = new WeakReference<>(context);
		this.mDisplayMetrics=mReference.get().getResources().getDisplayMetrics();
		mInflater=LayoutInflater.from(mReference.get());
		// All seven avatars come from the same default resource, one entry per row.
		mDrawables=new Drawable[7];
		mDrawables[0]=mReference.get().getResources().getDrawable(R.drawable.default_user_head);
		mDrawables[1]=mReference.get().getResources().getDrawable(R.drawable.default_user_head);
		mDrawables[2]=mReference.get().getResources().getDrawable(R.drawable.default_user_head);
		mDrawables[3]=mReference.get().getResources().getDrawable(R.drawable.default_user_head);
		mDrawables[4]=mReference.get().getResources().getDrawable(R.drawable.default_user_head);
		mDrawables[5]=mReference.get().getResources().getDrawable(R.drawable.default_user_head);
		mDrawables[6]=mReference.get().getResources().getDrawable(R.drawable.default_user_head);
		
	}
	@Override
	public int getCount() {
		return mTitles.length;
	}
	@Override
	public Object getItem(int position) {
		// The item is the row's title string.
		return mTitles[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.item_listview_caixin, null);
			viewHolder=new ViewHolder();
			viewHolder.iv_header=(ImageView) convertView.findViewById(R.id.iv_1);
			viewHolder.iv_pointer=(ImageView) convertView.findViewById(R.id.iv_2);
			viewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_1);
			viewHolder.tv_digest=(TextView) convertView.findViewById(R.id.tv_2);
			viewHolder.tv_time=(TextView) convertView.findViewById(R.id.tv_3);
			viewHolder.v_line=convertView.findViewById(R.id.v_line);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// Visibility is set both ways on every bind because recycled rows keep their last state.
		if (position==3) {
			viewHolder.v_line.setVisibility(View.VISIBLE);
		}else {
			viewHolder.v_line.setVisibility(View.GONE);
		}
		if (position==0) {
			viewHolder.iv_pointer.setVisibility(View.VISIBLE);
		}else if (position==3) {
			viewHolder.iv_pointer.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE keeps the pointer's space so the row layout does not shift.
			viewHolder.iv_pointer.setVisibility(View.INVISIBLE);
		}
		viewHolder.iv_header.setImageDrawable(mDrawables[position]);
		viewHolder.tv_name.setText(mTitles[position]);
		viewHolder.tv_digest.setText(mDigest[position]);
		
		return convertView;
	}
	
	class ViewHolder{
		public ImageView iv_header,iv_pointer;
		public TextView tv_name,tv_digest,tv_time;
		public View v_line;
	}

}
