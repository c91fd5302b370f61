/*
 * Shows friend search results on the add-friend page. Message 1 shows the result list and message
 * 2 replaces it with the failure layout. The adapter is created once, on the first success, and
 * later results replace its contents instead of building a new adapter.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privira.pts.adapter.SearchResultAdapter;

/**
 * 菜友添加页面
 */
class CaiYouAddHandler extends Handler {

    final CaiYouAddActivity activity;

    CaiYouAddHandler(CaiYouAddActivity caiYouAddActivity) {
        this.activity = caiYouAddActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    // 搜索成功，刷新列表
                    activity.failLayout.setVisibility(View.INVISIBLE);
                    // Results are read from the activity's searchResult field, not from the
                    // message, so that field must be set before message 1 is sent.
                    activity.resultList.setVisibility(View.VISIBLE);

                    if (activity.friendAdapter == null) {
                        activity.friendAdapter = new SearchResultAdapter(activity, activity.searchResult.getList());
                        activity.resultList.setAdapter(activity.friendAdapter);
                    } else {
                        // Reusing the adapter means the list view keeps the same adapter across
                        // repeated searches.
                        activity.friendAdapter.setBeans(activity.searchResult.getList());
                    }
                    break;
                case 2:
                    // 搜索失败
                    activity.resultList.setVisibility(View.INVISIBLE);
                    activity.failLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
