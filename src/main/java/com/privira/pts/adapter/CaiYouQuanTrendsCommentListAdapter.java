/*
 * Backs a list of comments in which each row shows a commenter name, optionally a second name, and
 * then the comment text. getView measures the name block and prefixes the text with as many spaces
 * as cover its width, using the pixel width of one space at 16sp, which the constructor measures
 * once. Clicking a name opens that user's info screen unless the id is the stored user's own.
 * updata, addMore and addOne replace or extend the list and then refresh.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privira.pts.activity.CaiYouInfoActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiYouQuanCommentItemBean;
import com.privira.pts.tools.SaveInfoTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CaiYouQuanTrendsCommentListAdapter extends BaseAdapter {
	
	private WeakReference<Context> mReference;
	private LayoutInflater mInflater;
	private List<CaiYouQuanCommentItemBean> mList;
	//conf
	private DisplayMetrics mDisplayMetrics;
	/**
	 * Pixel width of one space at 16sp. The padding divides by it, so the alignment assumes the
	 * content text is also 16sp.
	 */
	private float mSingleWidth = 0.0F;
	//tools
	private SaveInfoTools mSaveInfoTools;
	
	public CaiYouQuanTrendsCommentListAdapter(Context context, List<CaiYouQuanCommentItemBean> list) {
		mReference = new WeakReference<Context>(context);
		mInflater = LayoutInflater.from(mReference.get());
		mDisplayMetrics = mReference.get().getResources().getDisplayMetrics();
		Paint paint = new Paint();
		// Converts 16sp to pixels with the current display metrics before measuring the space.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, mDisplayMetrics));
		mSingleWidth = paint.measureText(" ");
		mList = list;
		//tools
		mSaveInfoTools = new SaveInfoTools(mReference.get());
	}
	
	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listview_caiyou_quan_trends_comment, null);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_2);
			holder.tv_u1 = (TextView) convertView.findViewById(R.id.tv_u1);
			holder.tv_name2 = (TextView) convertView.findViewById(R.id.tv_3);
			holder.linear_names = (LinearLayout) convertView.findViewById(R.id.linear_u1);
			holder.tv_name.setOnClickListener(new NameClickListener());
			holder.tv_name2.setOnClickListener(new NameClickListener());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CaiYouQuanCommentItemBean item = mList.get(position);
		// Reply case: with b_jun set, the connector view is shown and the colon moves to the
		// second name. Otherwise the second name is cleared and untagged, so clicking it does
		// nothing.
		if (!TextUtils.isEmpty(item.getB_jun())) {
			holder.tv_u1.setVisibility(View.VISIBLE);
			holder.tv_name.setText(item.getA_jun());
			holder.tv_name2.setText(item.getB_jun() + "：");
			holder.tv_name2.setTag(item.getBid());
		} else {
			holder.tv_u1.setVisibility(View.GONE);
			holder.tv_name.setText(item.getA_jun() + "：");
			holder.tv_name2.setText("");
			holder.tv_name2.setTag(null);
		}
		holder.tv_name.setTag(item.getAid());
		// pad the content with spaces so its first line starts after the names
		holder.linear_names.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		StringBuffer sb = new StringBuffer();
		final float namesWidth = holder.linear_names.getMeasuredWidth();
		// Rounding up keeps the text from starting inside the names: a 100px name block with 4.5px
		// spaces gives ceil(22.2) = 23 spaces.
		int spaceCount = (int) Math.ceil(namesWidth / mSingleWidth);
		for (int i=0; i<spaceCount; i++) {
			sb.append(" ");
		}
		sb.append(item.getContent());
		holder.tv_content.setText(sb.toString());
		return convertView;
	}
	
	public void updata(List<CaiYouQuanCommentItemBean> more) {
		mList = more;
		notifyDataSetChanged();
	}
	
	/**
	 * A null batch is ignored; otherwise it is appended, creating the list if needed.
	 */
	public void addMore(List<CaiYouQuanCommentItemBean> more) {
		if (more != null) {
			if (mList == null) {
				mList = new ArrayList<CaiYouQuanCommentItemBean>();
			}
			mList.addAll(more);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends a single comment, for example one just posted, and ignores null.
	 */
	public void addOne(CaiYouQuanCommentItemBean one) {
		if (one != null) {
			if (mList == null) {
				mList = new ArrayList<CaiYouQuanCommentItemBean>();
			}
			mList.add(one);
			notifyDataSetChanged();
		}
	}
	
	class ViewHolder {
		public TextView tv_name;
		public TextView tv_u1;
		public TextView tv_name2;
		public TextView tv_content;
		public LinearLayout linear_names;
	}
	
	class NameClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getTag() != null) {
				String id = String.valueOf(v.getTag());
				// Clicking one's own name does nothing. The stored user_id must be non-null here
				// because equals is called on it.
				if (!(mSaveInfoTools.getData("user_id").equals(id))) {
					Intent intent = new Intent(mReference.get(), CaiYouInfoActivity.class);
					intent.putExtra("id", id);
					mReference.get().startActivity(intent);
				}
			}
		}
		
	}
	
}
