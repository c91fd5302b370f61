/*
 * Applies friend-list results on the UI thread. Message 0 shows the failure layout. Message 2
 * sends a gift message to the selected friend with the returned gift id. Message 3 hides the
 * failure layout, sorts the loaded friends and installs a fresh adapter. Messages are dropped once
 * the activity is finishing.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privira.pts.data.newest.FriendListBean;
import com.privira.pts.data.newest.JuanSendResult;
import com.privira.pts.view.sortlistview.CityListAdapter;

import java.util.Collections;

class FriendListHandler extends Handler {
    final FriendListActivity activity;

    FriendListHandler(FriendListActivity friendlistactivity) {
        activity = friendlistactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing())
            return;
        switch (msg.what) {
            case 0:
                activity.failLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                JuanSendResult juansendresult = (JuanSendResult)msg.obj;
                // Only way "1" passes the typed amount from numberEdit; any other way sends an
                // empty amount.
                if ("1".equals(activity.way))
                    activity.sendGiftMessage(activity.selectedId, activity.selectedName, juansendresult.getGiftId(), activity.numberEdit.getText().toString());
                else
                    activity.sendGiftMessage(activity.selectedId, activity.selectedName, juansendresult.getGiftId(), "");
                break;
            case 3:
                activity.failLayout.setVisibility(View.INVISIBLE);
                FriendListBean friendlistbean = (FriendListBean)msg.obj;
                activity.sourceList = friendlistbean.getList();
                // Sorts the bean's list in place with pinyinComparator before the adapter sees it,
                // so the adapter's section positions follow that order.
                Collections.sort(activity.sourceList, activity.pinyinComparator);
                activity.adapter = new CityListAdapter(activity, activity.sourceList);
                activity.listView.setAdapter(activity.adapter);
                break;
            default:
                break;
        }
    }
}
