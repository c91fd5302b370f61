/*
 * Binds CaiShangItemBean rows onto an item layout through the inherited CommonAdapter convert
 * hook, showing title, icon, praise text, labels and distance. Callers can replace or extend the
 * backing list, and mDatas and the inherited items field are kept on the same list so that
 * getItemId reads the list the rows come from.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.CaiShangItemBean;
import com.privira.pts.tools.CommonAdapter;
import com.privira.pts.tools.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LocalCaiShangListAdapter extends CommonAdapter<CaiShangItemBean> {
	private List<CaiShangItemBean> mDatas;

	public LocalCaiShangListAdapter(Context context, List<CaiShangItemBean> datas, int itemLayoutId) {
		super(context, datas, itemLayoutId);
		mDatas = datas;
	}

	@Override
	public void convert(ViewHolder helper, CaiShangItemBean item) {
		helper.setText(R.id.tv_title, item.getTitle());
		helper.setImageUrl(R.id.iv_shop, "http://shop-images.example/" + item.getIcon(), null);

		String goodString = item.getGood();
		// Empty praise text uses INVISIBLE rather than GONE, so the view keeps its space and the
		// row layout does not shift.
		if (TextUtils.isEmpty(goodString)) {
			helper.getView(R.id.tv_zan).setVisibility(View.INVISIBLE);
		} else {
			helper.getView(R.id.tv_zan).setVisibility(View.VISIBLE);
			helper.setText(R.id.tv_zan, item.getGood());
		}
		helper.setText(R.id.tv_type, item.getLabel_list());
		String distence = item.getDistance();
		// A distance gets a "km" suffix, e.g. "1.2" becomes "1.2km"; an empty value gives blank
		// text.
		if (!TextUtils.isEmpty(distence)) {
			helper.setText(R.id.tv_distance, distence + "km");
		} else {
			helper.setText(R.id.tv_distance, "");
		}
	}

	@Override
	public long getItemId(int position) {
		return mDatas.get(position).getId();
	}

	public void updata(List<CaiShangItemBean> list) {
		this.mDatas = list;
		this.items = list;
		// The list must be non-null, because its size is read here before the refresh.
		Log.e(LocalCaiShangListAdapter.class.getSimpleName(), "----updata----" + mDatas.size());
		this.notifyDataSetChanged();
	}

	public void addMore(List<CaiShangItemBean> list) {
		// With no list yet, a new one is created and shared with items; the list passed in must be
		// non-null for addAll.
		if (mDatas == null) {
			mDatas = new ArrayList<CaiShangItemBean>();
			this.items = mDatas;
		}
		mDatas.addAll(list);
		this.notifyDataSetChanged();
	}
}
