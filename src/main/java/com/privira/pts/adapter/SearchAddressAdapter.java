/*
 * Renders each search suggestion's key through the CommonAdapter base class. It keeps the list
 * given to the constructor, so clear and addAll change that same list in place. Neither notifies
 * the view, so callers must refresh it after using them.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.privira.pts.tools.CommonAdapter;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

public class SearchAddressAdapter extends CommonAdapter<SuggestionResult.SuggestionInfo>{
	private List<SuggestionResult.SuggestionInfo> mDatas;

	public SearchAddressAdapter(Context context, List<SuggestionResult.SuggestionInfo> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.mDatas = mDatas;
	}

	@Override
	public void convert(ViewHolder helper, SuggestionResult.SuggestionInfo item) {
		((TextView) helper.getConvertView()).setText(item.key);
	}

	public void clear() {
		// A null list makes clear and addAll do nothing.
		if (mDatas != null) {
			mDatas.clear();
		}
	}
	
	public void addAll(List<SuggestionResult.SuggestionInfo> allSuggestions) {
		if (mDatas != null) {
			mDatas.addAll(allSuggestions);
		}
	}

}
