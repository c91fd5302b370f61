/*
 * Main-thread handler that completes a third-party bind login from message 1. It resets
 * RongCloudManager to the new user, stores the LoginBean's tokens and profile fields in
 * loadingHelper, and sets push tags for city and user id. Finally it connects to RongCloud IM,
 * whose result ThirdBindConnectCallback handles. The loadingHelper writes must come first, because
 * the push tags read city_id and user_id back from it.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.privira.pts.data.newest.LoginBean;
import com.privira.pts.jpush.PushTagManager;
import com.privira.pts.rongcloud.RongCloudManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class ThirdBindLoginHandler extends Handler {

    final ThirdBindActivity activity;

    ThirdBindLoginHandler(ThirdBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 1:
                LoginBean loginBean = (LoginBean) msg.obj;
                if (RongCloudManager.getInstance() != null) {
                    RongCloudManager.getInstance().reset();
                    // The portrait is concatenated with an empty string before parsing, so a null
                    // portrait becomes the text "null" rather than a null argument.
                    RongCloudManager.getInstance().setCurrentUser(new UserInfo(loginBean.getUserId(), loginBean.getUname(), Uri.parse("" + loginBean.getPortrait())), "0");
                    // The group list and user map are cleared, so nothing cached for an earlier
                    // user remains. A broadcast then asks receivers to refresh the friend list.
                    RongCloudManager.getInstance().setGroupList(null);
                    RongCloudManager.getInstance().setUserMap(null);
                    Intent intent = new Intent();
                    intent.setAction("broadcast_action_refresh_friendlist");
                    RongCloudManager.getInstance().sendBroadcast(intent);
                }
                activity.loadingHelper.put("token", loginBean.getToken());
                activity.loadingHelper.put("chat_token", loginBean.getChatToken());
                activity.loadingHelper.put("user_id", loginBean.getUserId());
                // tel comes from the phone field the user typed, not from the LoginBean.
                activity.loadingHelper.put("tel", activity.phoneEdit.getText().toString());
                activity.loadingHelper.put("uname", loginBean.getUname());
                activity.loadingHelper.put("", loginBean.getNickname());
                activity.loadingHelper.put("portrait", loginBean.getPortrait());
                activity.loadingHelper.put("sex", loginBean.getSex());
                activity.loadingHelper.put("money", loginBean.getMoney());
                activity.loadingHelper.put("food_friend", loginBean.getFoodFriend());
                activity.loadingHelper.put("attention_column", loginBean.getAttentionColumn());
                activity.loadingHelper.put("weixin", loginBean.getWeixin());
                activity.loadingHelper.put("", loginBean.getAuth());
                activity.loadingHelper.put("caixin", loginBean.getCaixin());
                activity.loadingHelper.put("city_id", loginBean.getCityId());
                activity.loadingHelper.put("phone", loginBean.getPhone());
                if (loginBean.getCityNames() != null && loginBean.getCityNames().size() > 0) {
                    // Up to three city names are saved in order as province, city and area. Extra
                    // entries are ignored, so a list of four stores only the first three.
                    String keys[] = {"city_province", "city_city", "city_area"};
                    for (int i = 0; i < loginBean.getCityNames().size(); i++) {
                        if (i < keys.length) {
                            activity.loadingHelper.put(keys[i], (String) loginBean.getCityNames().get(i));
                        }
                    }
                }
                PushTagManager.getInstance().setCity(activity.loadingHelper.get("city_id"));
                PushTagManager.getInstance().setUid(activity.loadingHelper.get("user_id"));
                PushTagManager.getInstance().applyTags(activity);
                RongIM.connect(loginBean.getChatToken(), new ThirdBindConnectCallback(this));
                break;
        }
    }
}
