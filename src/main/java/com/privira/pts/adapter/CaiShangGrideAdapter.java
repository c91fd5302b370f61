/*
 * Fills a four-column grid of type cells and adds one extra trailing cell styled as a more entry.
 * getCount reports one more than the data size, and getItem, getItemId and convert each treat
 * position == data size as that extra cell. Because cells are recycled, the first time the extra
 * cell is styled its original background and padding are saved, and they are put back whenever a
 * view is bound to an ordinary item.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.widget.AbsListView;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.TypeBean;
import com.privira.pts.tools.CommonAdapter;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

public class CaiShangGrideAdapter extends CommonAdapter<TypeBean> {
	private Context mContext;
	private DisplayMetrics misplayMetrics;
	private Drawable mDefaultBackground;
	private int[] mDefaultPadding;

	public CaiShangGrideAdapter(Context context, List<TypeBean> datas, int itemLayoutId) {
		super(context, datas, itemLayoutId);
		misplayMetrics = context.getResources().getDisplayMetrics();
		mDatas = datas;
		mContext = context;
	}

	@Override
	public void convert(ViewHolder helper, TypeBean item) {
		helper.setTopView(item.getTitle());
		// Square side is a quarter of the screen width after 65dp of spacing, e.g. 1080px at
		// density 3 gives (1080 - 195) / 4 = 221px.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams((int) ((misplayMetrics.widthPixels-65*misplayMetrics.density)/4),
				(int) ((misplayMetrics.widthPixels-65*misplayMetrics.density)/4));
		helper.getConvertView().setLayoutParams(param);
		// the extra last cell is the "more" entry
		if (helper.getPosition() == mDatas.size()) {
			TextView tView=(TextView) helper.getConvertView();
			// Defaults are captured once, from the view's own styling, before it is first changed.
			if (mDefaultPadding == null) {
				mDefaultBackground = tView.getBackground();
				mDefaultPadding = new int[] { tView.getPaddingLeft(), tView.getPaddingTop(),
						tView.getPaddingRight(), tView.getPaddingBottom() };
			}
			tView.setText("更多");
			Drawable drawable=mContext.getResources().getDrawable(R.drawable.ttw_more_arrow);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tView.setCompoundDrawables(null, null, drawable, null);
			// These paddings are in pixels, not dp.
			tView.setPadding(20, 0, 20, 0);
			GradientDrawable background=new GradientDrawable();
			background.setColor(0xffc9bb9b);
			background.setCornerRadius(8f);
			tView.setBackgroundDrawable(background);
		} else if (mDefaultPadding != null) {
			TextView tView=(TextView) helper.getConvertView();
			tView.setCompoundDrawables(null, null, null, null);
			tView.setPadding(mDefaultPadding[0], mDefaultPadding[1], mDefaultPadding[2], mDefaultPadding[3]);
			Drawable.ConstantState state = mDefaultBackground == null ? null : mDefaultBackground.getConstantState();
			// A fresh drawable from the saved constant state is used so the saved one is not
			// attached to more than one view.
			tView.setBackgroundDrawable(state == null ? mDefaultBackground : state.newDrawable());
		}

	}

	@Override
	public long getItemId(int position) {
		long id = 0;
		try {
			// The extra cell gets id -1; an id that does not parse prints a stack trace and yields
			// 0.
			if (position == mDatas.size()) {
				id = -1;
			} else {
				id = Long.parseLong(mDatas.get(position).getId());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return id;
	}

    @Override
    public TypeBean getItem(int position) {
        if (position == mDatas.size()) {
            // The extra cell has no data behind it, so an empty bean is returned.
            return new TypeBean();
        } else {
            return super.getItem(position);
        }
    }

    @Override
	public int getCount() {
		// A null or empty list still shows the single extra cell.
		return mDatas == null || mDatas.size() == 0 ? 1 : super.getCount() + 1;
	}

}
