/*
 * Applies praise-list results on the UI thread. Message 0 shows the failure layout. Message 1
 * hides it, sets the page count and installs or refills the adapter. Message 3 ends a refresh and
 * updates load-more, and 5 appends a further page. Messages are dropped once the activity is
 * finishing.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privira.pts.adapter.PraiseListAdapter;
import com.privira.pts.data.newest.XiaoCaiPraiseListBean;

class ClickPraiseHandler extends Handler {
    final ClickPraiseActivity activity;

    ClickPraiseHandler(ClickPraiseActivity clickpraiseactivity) {
        activity = clickpraiseactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing())
            return;
        XiaoCaiPraiseListBean xiaocaipraiselistbean;
        switch (msg.what) {
            case 0:
                activity.failLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                activity.failLayout.setVisibility(View.INVISIBLE);
                // The page count below is a ceiling division: 31 items give 31/15 = 2, plus 1 for
                // the remainder, so 3 pages; 30 give exactly 2, and 0 gives 0.
                xiaocaipraiselistbean = (XiaoCaiPraiseListBean) msg.obj;
                // 15 items per page
                activity.maxPage = xiaocaipraiselistbean.getTotalCount() % 15 != 0 ? 1 + xiaocaipraiselistbean.getTotalCount() / 15 : xiaocaipraiselistbean.getTotalCount() / 15;
                // The adapter is built once from the first list, and later lists replace its
                // contents, so the ListView keeps the same adapter.
                if (activity.praiseAdapter == null) {
                    activity.praiseAdapter = new PraiseListAdapter(activity, xiaocaipraiselistbean.getList());
                    activity.listView.setAdapter(activity.praiseAdapter);
                } else {
                    activity.praiseAdapter.setPraises(xiaocaipraiselistbean.getList());
                }
                break;
            case 3:
                activity.onRefreshComplete();
                activity.updateLoadMoreState();
                break;
            case 5:
                xiaocaipraiselistbean = (XiaoCaiPraiseListBean) msg.obj;
                // Assumes case 1 has already created praiseAdapter; a 5 arriving first would meet
                // a null adapter.
                activity.praiseAdapter.appendPraises(xiaocaipraiselistbean.getList());
                break;
            default:
                break;
        }
    }
}
