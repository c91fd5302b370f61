package com.privira.pts.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privira.pts.data.newest.CaiYouGroupListBean;
import com.privira.pts.rongcloud.RongCloudManager;

/**
 * 菜友: the replies of CaiYouFragment's requests, shown on the main thread. 2: the friend list did
 * not come; 3: the refresh is over; 4: the friend list came (friendList); 5: the groups came
 * (msg.obj); 6: the circle has news (red dot).
 */
class CaiYouHandler extends Handler {

    final CaiYouFragment fragment;

    CaiYouHandler(CaiYouFragment caiYouFragment) {
        this.fragment = caiYouFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                fragment.loading = false;
                break;
            case 3:
                fragment.updateRefreshTime();
                break;
            case 4:
                // 好友列表
                fragment.loading = false;
                if (fragment.friendList.getList() != null) {
                    fragment.adapter.setData(fragment.friendList.getList());
                }
                if (RongCloudManager.getInstance() != null) {
                    RongCloudManager.getInstance().setFriendList(fragment.friendList.getList());
                }
                break;
            case 5:
                // 群组
                CaiYouGroupListBean groupList = (CaiYouGroupListBean) msg.obj;
                if (RongCloudManager.getInstance() != null) {
                    RongCloudManager.getInstance().saveGroups(groupList.getList());
                    RongCloudManager.getInstance().refreshGroupInfo(groupList.getList());
                }
                break;
            case 6:
                // 菜游圈有新动态
                fragment.newMessagePointer.setVisibility(View.VISIBLE);
                break;
        }
    }

}
