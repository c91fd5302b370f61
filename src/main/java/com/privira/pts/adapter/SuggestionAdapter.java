/*
 * Shows Baidu map search suggestions, binding each suggestion's key as the row text; clear and
 * addSuggestions edit the list object handed to the constructor and do not call
 * notifyDataSetChanged themselves.
 */
package com.privira.pts.adapter;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.privira.pts.tools.BaseListAdapter;
import com.privira.pts.tools.ViewHolder;

import java.util.List;

/**
 * 搜索框提示适配器
 */
public class SuggestionAdapter extends BaseListAdapter<SuggestionResult.SuggestionInfo> {
    private List<SuggestionResult.SuggestionInfo> suggestions;

    public SuggestionAdapter(Context context, List<SuggestionResult.SuggestionInfo> data, int resId) {
        super(context, data, resId);
        suggestions = data;
    }

    /**
     * The cast requires the convert view of the layout passed as resId to be a TextView itself.
     */
    @Override
    public void bindHolder(ViewHolder holder, SuggestionResult.SuggestionInfo bean) {
        ((TextView) holder.getConvertView()).setText(bean.key);
    }

    public void clear() {
        if (suggestions != null)
            suggestions.clear();
    }

    public void addSuggestions(List<SuggestionResult.SuggestionInfo> suggestions) {
        if (this.suggestions != null)
            this.suggestions.addAll(suggestions);
    }
}
