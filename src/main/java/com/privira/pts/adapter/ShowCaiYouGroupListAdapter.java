/*
 * Renders one row per CaiYouGroupItemBean, showing its title, a member count and a shared mask
 * image; tapping the mask passes that row's bean to ShowCaiYouGroupActivity.showSendDialog. The
 * constructor builds the display-dependent resources once: the mask bitmap, the default header
 * drawable and the image loader. Rows and the inner IconGridAdapter reuse these resources.
 * IconGridAdapter lays out at most nine member headers, sizing each cell from how many are shown.
 * updata swaps in a copy of a new list and redraws.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.activity.ShowCaiYouGroupActivity;
import com.privira.pts.data.newest.CaiYouGroupItemBean;
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.tools.MyShaperBtimap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShowCaiYouGroupListAdapter extends BaseAdapter {
	/**
	 * The Context is held weakly so the adapter does not keep it alive; it is dereferenced in the
	 * constructor and again whenever a grid cell is created.
	 */
	private WeakReference<Context> mReference;
	private LayoutInflater mInflater;
	private List<CaiYouGroupItemBean> mList;
	private DisplayMetrics mDisplayMetrics;
	private Bitmap mBp_mask;
	private ImageLoader mImageLoader;
	private Drawable mDr_defHeader;
	
	public ShowCaiYouGroupListAdapter(Context context,List<CaiYouGroupItemBean> list){
		mReference = new WeakReference<Context>(context);
		mInflater = LayoutInflater.from(mReference.get());
		mList = list;
		mDisplayMetrics = mReference.get().getResources().getDisplayMetrics();
		// 创建遮罩
		int width = (int) (70 * mDisplayMetrics.scaledDensity);
		// The mask is a square of 70 scaled pixels, e.g. 70 * 2.0 = 140 px on a density-2 screen,
		// built once and shared by every row.
		mBp_mask = MyShaperBtimap.createMaskBitmap(width, width, 0xFFF2D03B);
		mImageLoader = ImageLoader.getInstance();
		// 默认头像
		mDr_defHeader = mReference.get().getResources().getDrawable(R.drawable.default_user_head);
	}
	@Override
	public int getCount() {
		// A null list yields zero rows, so no other method is called for positions.
		return mList != null ? mList.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		// Assumes a non-null list, which holds whenever getCount reported rows.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Captured as final so the click listener below acts on this row's bean.
		final CaiYouGroupItemBean itemBean = mList.get(position);
		ViewHolder viewHolder = null;
		// Inflate and look up child views only when no recycled row is offered; the mask never
		// varies per row, so it is set here once.
		if(null == convertView){
			convertView = mInflater.inflate(R.layout.item_listview_caiyou_group, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_group = (TextView) convertView.findViewById(R.id.tv_1);
			viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_2);
			viewHolder.iv_mask = (ImageView) convertView.findViewById(R.id.iv_1);
			viewHolder.linear_1 = (LinearLayout) convertView.findViewById(R.id.linear_1);
			viewHolder.iv_mask.setImageBitmap(mBp_mask);
			convertView.setTag(viewHolder);
		}else{
			// A recycled row already carries its holder in the tag.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_group.setText(itemBean.getTitle());
		// Shows the size of the bean's member list, e.g. 3 entries gives "(3)", and a null list
		// gives "(0)".
		viewHolder.tv_num.setText(itemBean.getList() != null ? "("+itemBean.getList().size()+")" : "(0)");
		// The listener is replaced on every bind so a recycled row never fires for its previous
		// bean; the cast requires the view's context to be a ShowCaiYouGroupActivity.
		viewHolder.iv_mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ShowCaiYouGroupActivity)v.getContext()).showSendDialog(itemBean);
			}
		});
		return convertView;
	}
	
	public void updata(List<CaiYouGroupItemBean> list){
		// Copies the incoming list, so later edits to the caller's list do not change the rows
		// until the next updata; a null argument throws from the ArrayList constructor.
		mList = new ArrayList<CaiYouGroupItemBean>(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Grid adapter for one group's member headers; it uses the outer adapter's context, display
	 * metrics, image loader and default header.
	 */
	class IconGridAdapter extends BaseAdapter{
		private List<CaiYouInfoItemBean> mList_info;
		public IconGridAdapter(List<CaiYouInfoItemBean> list_info){
			mList_info = list_info;
		}
		@Override
		public int getCount() {
			// Caps the cell count at nine, e.g. 12 members show 9 and 5 show 5.
			return mList_info != null ? (mList_info.size() <= 9 ? mList_info.size() : 9 ) : 0;
		}
		
		@Override
		public Object getItem(int position) {
			return mList_info.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh ImageView is built on each call instead of reusing convertView; it is made
			// non-focusable and non-clickable so touches reach the enclosing view.
			ImageView iv_header = new ImageView(mReference.get());
			iv_header.setFocusable(false);
			iv_header.setFocusableInTouchMode(false);
			iv_header.setClickable(false);
			// Cell size depends on the total count, not on the position.
			createDifStyle(getCount(),iv_header);
			final CaiYouInfoItemBean itemBean = mList_info.get(position);
			// 添加每个人的头像
			if(!TextUtils.isEmpty(itemBean.getHeader())){
				// The header path is appended to a fixed base address; an empty header falls back
				// to the shared default drawable.
				mImageLoader.displayImage("http://app.example/" + itemBean.getHeader(), iv_header);
			}else{
				iv_header.setImageDrawable(mDr_defHeader);
			}
			return iv_header;
		}
		
		// 创建不同样式
		private void createDifStyle(int count,ImageView iv_header){
			// Cells use 69 or 68 scaled pixels split into halves or thirds: 1 fills the parent, 2
			// sit side by side, 3–4 form a 2x2 grid, 5–6 are thirds by halves, and 7–9 form a 3x3
			// grid. For example, at density 3, a half is (int) 103.5 = 103 px and a third is 68
			// px.
			AbsListView.LayoutParams params = null;
			if(count == 1){
				params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
				iv_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}else if(count == 2){
				params = new AbsListView.LayoutParams(((int) (69f * mDisplayMetrics.scaledDensity / 2)), AbsListView.LayoutParams.MATCH_PARENT);
				iv_header.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}else if(count == 3 || count == 4){
				params = new AbsListView.LayoutParams(((int) (69f * mDisplayMetrics.scaledDensity / 2)), ((int) (69f * mDisplayMetrics.scaledDensity / 2)));
				iv_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}else if(count == 5 || count == 6){
				params = new AbsListView.LayoutParams(((int) (68f * mDisplayMetrics.scaledDensity / 3)), ((int) (69f * mDisplayMetrics.scaledDensity / 2)));
				iv_header.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}else if(count == 7 || count == 8 || count == 9){
				params = new AbsListView.LayoutParams(((int) (68f * mDisplayMetrics.scaledDensity / 3)), ((int) (68f * mDisplayMetrics.scaledDensity / 3)));
				iv_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			iv_header.setLayoutParams(params);
		}
	}
	
	/**
	 * Caches a row's child views in its tag so reuse skips findViewById.
	 */
	class ViewHolder{
		public TextView tv_group;
		public TextView tv_num;
		public ImageView iv_mask;
		public LinearLayout linear_1;
	}

}
