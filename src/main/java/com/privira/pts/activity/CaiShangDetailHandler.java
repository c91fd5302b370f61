/*
 * Applies the results of the merchant detail page's background work, chosen by msg.what. Message 0
 * shows the failure layout, 2 hides it and binds the loaded data, 3 confirms that a coupon was
 * added and marks it used, and 4 toggles the praise state. Messages are dropped once the activity
 * is finishing, so the views of a closing screen are not touched.
 */
package com.privira.pts.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 菜商详情页面
 */
class CaiShangDetailHandler extends Handler {

    final CaiShangDetailActivity activity;

    CaiShangDetailHandler(CaiShangDetailActivity caiShangDetailActivity) {
        this.activity = caiShangDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            switch (msg.what) {
                case 0:
                    activity.failLayout.setVisibility(View.VISIBLE);
                    // Re-enabling the praise icon here lets the user tap it again after a failure;
                    // case 4 does the same after success.
                    activity.praiseIcon.setEnabled(true);
                    break;
                case 2:
                    activity.failLayout.setVisibility(View.INVISIBLE);
                    activity.bindData();
                    break;
                case 3:
                    // 加菜包
                    activity.postErrorMessage("加入菜包成功!");
                    // clickedPos must still hold the position of the tapped coupon when this
                    // message arrives.
                    activity.youHuiAdapter.markUsed(activity.clickedPos);
                    break;
                case 4:
                    // The local flag flips only when this message arrives, and the icon and toast
                    // text follow the new value.
                    activity.praised = !activity.praised;
                    if (activity.praised) {
                        activity.praiseIcon.setImageResource(R.drawable.cs_praise_on);
                        activity.postErrorMessage("点赞成功");
                    } else {
                        activity.praiseIcon.setImageResource(R.drawable.cs_praise_off);
                        activity.postErrorMessage("取消点赞");
                    }
                    activity.praiseIcon.setEnabled(true);
                    break;
            }
        }
    }

}
