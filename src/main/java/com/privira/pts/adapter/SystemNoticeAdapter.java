/*
 * Binds each SystemNoticeBean into the item layout through CommonAdapter's ViewHolder, prefixing
 * its number with a fixed label and showing its open time.
 */
package com.privira.pts.adapter;

import android.content.Context;

import com.privira.pts.activity.R;
import com.privira.pts.data.newest.SystemNoticeBean;
import com.privira.pts.tools.CommonAdapter;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

public class SystemNoticeAdapter extends CommonAdapter<SystemNoticeBean> {

	public SystemNoticeAdapter(Context context, List<SystemNoticeBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, SystemNoticeBean item) {
		helper.setText(R.id.number, "示例商城" + item.getNumber());
		helper.setText(R.id.open_time, item.getOpen_time());
	}

}
