package com.privira.pts.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.privira.pts.tools.MyApplication;

/**
 * Asks for place suggestions in the current city for each change of the search key; the answer
 * reaches CaiShangLocateActivity.onGetSuggestionResult.
 */
class SearchKeyWatcher implements TextWatcher {
	final CaiShangLocateActivity activity;

	SearchKeyWatcher(CaiShangLocateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.suggestionSearch.requestSuggestion(new SuggestionSearchOption()
				.keyword(s.toString()).city(MyApplication.getCity()));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
