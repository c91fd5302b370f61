/*
 * Shows a list of payment types from three parallel resource arrays (icon, name, description),
 * each row carrying a check image that acts as a single-choice toggle. Selection lives in mSelect,
 * which starts with the first row chosen. A click on a check image rewrites mSelect and redraws
 * the list through notifyDataSetChanged. getPayType reads the choice back. A row position indexes
 * mImgs, mTypes, mDigest and mSelect alike, so each must hold at least getCount() entries.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.activity.R;

import java.lang.ref.WeakReference;

public class PdcPayTypeListAdapter extends BaseAdapter {

	/**
	 * The context is held weakly, but the constructor reads it at once, while the caller still
	 * holds it.
	 */
	private WeakReference<Context> mReference;
	private LayoutInflater mInflater;
	private int[] mImgs;
	private String[] mTypes;
	private String[] mDigest;
	/**
	 * One flag per row, with at most one true; the initial value selects row 0.
	 */
	private boolean[] mSelect = new boolean[] { true, false, false };// 选择项

	public PdcPayTypeListAdapter(Context context) {
		mReference = new WeakReference<Context>(context);
		mInflater = LayoutInflater.from(mReference.get());
		TypedArray ta = mReference.get().getResources()
				.obtainTypedArray(R.array.pay_type_img);
		mImgs = new int[ta.length()];
		for (int i = 0; i < ta.length(); i++) {
			// Copies each icon's resource ID, with 0 for an entry that is not a resource.
			mImgs[i] = ta.getResourceId(i, 0);
		}
		// The TypedArray can be recycled here because the IDs are already copied into mImgs.
		ta.recycle();
		mTypes = mReference.get().getResources()
				.getStringArray(R.array.pay_type_name);
		mDigest = mReference.get().getResources()
				.getStringArray(R.array.pay_type_digest);
	}

	@Override
	public int getCount() {
		return mTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return mTypes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the children only for a new row; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listview_pdc_pay_type,
					null);
			holder = new ViewHolder();
			holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_1);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tv_digest = (TextView) convertView.findViewById(R.id.tv_2);
			holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_2);
			// The listener is attached once per inflated view, so it learns its row from the tag
			// set below rather than from a captured position.
			holder.iv_check.setOnClickListener(new RadioClickListener());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Re-tagged on every bind because a recycled view may now show a different row.
		holder.iv_check.setTag(position);
		if (mSelect[position]) {
			holder.iv_check.setSelected(true);
		} else {
			holder.iv_check.setSelected(false);
		}

		holder.iv_type.setImageResource(mImgs[position]);
		holder.tv_name.setText(mTypes[position]);
		holder.tv_digest.setText(mDigest[position]);

		return convertView;
	}

	class ViewHolder {
		public ImageView iv_type;
		public TextView tv_name;
		public TextView tv_digest;
		public ImageView iv_check;
	}

	// 单选：点击未选中项则选中它，点击已选中项则全部取消
	class RadioClickListener implements View.OnClickListener {

		public RadioClickListener() {
		}

		@Override
		public void onClick(View v) {
			// Clearing every flag first keeps at most one row selected.
			for (int i = 0; i < mSelect.length; i++) {
				mSelect[i] = false;
			}
			// isSelected() still holds the state from the last bind. Clicking unselected row 2
			// leaves {false, false, true}; clicking the selected row leaves all false.
			if (!v.isSelected()) {
				mSelect[(Integer) v.getTag()] = true;
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the first selected index, so 0 in the initial state and -1 once the user has cleared
	 * the choice.
	 */
	public int getPayType() {
		int type = -1;
		for (int i = 0; i < mSelect.length; i++) {
			if (mSelect[i]) {
				type = i;
				break;
			}
		}
		return type;
	}
}
