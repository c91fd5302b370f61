/*
 * Fills the friend-info screen with results from background work. Message 1 closes the add-friend
 * dialog if it is still showing. Message 2 carries a CaiYouInfoDetailBean, stores it on the
 * activity and binds the intro text, avatar, background image, nickname and friend status. A null
 * bean leaves the views untouched, and no message is handled once the activity is finishing.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privira.pts.data.newest.CaiYouInfoDetailBean;

/**
 * 菜友信息详情
 */
class CaiYouInfoHandler extends Handler {

    final CaiYouInfoActivity activity;

    CaiYouInfoHandler(CaiYouInfoActivity caiYouInfoActivity) {
        this.activity = caiYouInfoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    // Checking isShowing first means a dialog that is already closed is not
                    // dismissed again.
                    if (activity.addDialog.isShowing()) {
                        activity.addDialog.dismiss();
                    }
                    break;
                case 2:
                    activity.detailBean = (CaiYouInfoDetailBean) msg.obj;

                    if (activity.detailBean != null) {
                        // The caiyou_info_1 string resource is used as a format string, with the
                        // user's uid as its argument.
                        activity.introView.setText(String.format(activity.getResources().getString(
                                R.string.caiyou_info_1), activity.detailBean.getUid()));

                        // The icon path is appended to a fixed server prefix before loading; an
                        // empty icon falls back to the default head drawable.
                        if (!TextUtils.isEmpty(activity.detailBean.getIcon())) {
                            activity.imageLoader.displayImage("http://api-server.example/api/../"
                                    + activity.detailBean.getIcon(), activity.badgeView,
                                    activity.imageOptions);
                        } else {
                            activity.badgeView.setImageDrawable(activity.getResources().getDrawable(
                                    R.drawable.default_user_head));
                        }

                        // There is no fallback for an empty background, so the view keeps whatever
                        // it showed before.
                        if (!TextUtils.isEmpty(activity.detailBean.getBg())) {
                            activity.imageLoader.displayImage("http://api-server.example/api/../"
                                    + activity.detailBean.getBg(), activity.avatarView);
                        }

                        activity.nameView.setText(activity.detailBean.getNickname());

                        // Only the exact string "1" counts as already being friends. In that case
                        // the button is relabelled and disabled so the request cannot be sent
                        // again, and any other value leaves it as it was.
                        if (TextUtils.equals("1", activity.detailBean.getIs_friend())) {
                            activity.addFriendView.setText("已加为好友");
                            activity.addFriendLayout.setEnabled(false);
                        }
                    }

                    break;
            }
        }
    }

}
