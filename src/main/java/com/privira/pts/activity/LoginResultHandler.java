/*
 * Main-thread handler for LoginActivity's login results. What 1 carries a LoginBean and does the
 * following in order. It resets RongCloudManager with the new user and empty caches, then
 * broadcasts a friend-list refresh. It saves the user's fields to prefs, sets push tags, and
 * connects the IM client. What 2 opens ThirdBindActivity with the third-party type, name and id.
 * Messages that arrive while the activity is finishing are ignored.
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

import java.util.HashMap;

class LoginResultHandler extends Handler {
    final LoginActivity loginActivity;

    LoginResultHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!loginActivity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    // For what 1, msg.obj must be a LoginBean; any other object throws
                    // ClassCastException here.
                    LoginBean l = (LoginBean) msg.obj;
                    if (RongCloudManager.getInstance() != null) {
                        RongCloudManager.getInstance().reset();
                        // The portrait URI is made by appending getPortrait to a fixed base
                        // address; "0" is passed as the second argument.
                        RongCloudManager.getInstance().setUserInfo(new UserInfo(l.getUserId(),
                                l.getUname(), Uri.parse("http://app.example/api/../"
                                + l.getPortrait())),"0");
                        RongCloudManager.getInstance().setCachedList(null);
                        RongCloudManager.getInstance().setCachedMap((HashMap) null);
                        Intent intent = new Intent();
                        intent.setAction("broadcast_action_refresh_friendlist");
                        RongCloudManager.getInstance().sendBroadcast(intent);
                    }

                    loginActivity.prefs.save("token", l.getToken());
                    loginActivity.prefs.save("chat_token", l.getChatToken());
                    loginActivity.prefs.save("user_id", l.getUserId());
                    // tel comes from the phone number the user typed, not from the reply; the
                    // server's value is saved separately under phone.
                    loginActivity.prefs.save("tel", loginActivity.phoneEdit.getText()
                            .toString());
                    loginActivity.prefs.save("uname", l.getUname());
                    loginActivity.prefs.save("sex", l.getSex());

                    loginActivity.prefs.save("portrait", l.getPortrait());
                    loginActivity.prefs.save("food_bag", l.getFoodBag());
                    loginActivity.prefs.save("money", l.getMoney());
                    loginActivity.prefs.save("food_friend", l.getFoodFriend());
                    loginActivity.prefs.save("attention_column", l.getAttentionColumn());
                    loginActivity.prefs.save("weixin", l.getWeixin());
                    loginActivity.prefs.save("xiaocai_bag", l.getXiaocaiBag());
                    loginActivity.prefs.save("caixin", l.getCaixin());
                    loginActivity.prefs.save("city_id", l.getCityId());
                    loginActivity.prefs.save("phone", l.getPhone());
                    // City entries are matched by position to the province, city and area keys. A
                    // four-item list saves items 0 to 2 and skips the fourth. A one-item list
                    // saves only city_province and leaves the other two keys at their earlier
                    // values.
                    if (l.getCityList() != null && l.getCityList().size() > 0) {
                        String[] address = {"city_province", "city_city",
                                "city_area"};
                        for (int i = 0; i < l.getCityList().size(); i++) {
                            if (i < address.length) {
                                loginActivity.prefs.save(address[i], l.getCityList().get(i));
                            }
                        }
                    }
                    // The push tags read city_id and user_id back from prefs, so those keys must
                    // be saved first.
                    PushTagManager.getInstance().setCity(loginActivity.prefs.get("city_id"));
                    PushTagManager.getInstance().setUid(loginActivity.prefs.get("user_id"));
                    PushTagManager.getInstance().applyTags(loginActivity);
                    // Connecting comes last, so prefs and tags are already in place when
                    // LoginConnectCallback runs.
                    RongIM.connect(l.getChatToken(), new LoginConnectCallback(this));
                    break;

                case 2:
                    Intent i = new Intent(loginActivity, ThirdBindActivity.class);
                    i.putExtra("way", loginActivity.thirdPartyType);
                    i.putExtra("name", loginActivity.userName);
                    i.putExtra("username", loginActivity.userId);
                    loginActivity.startActivity(i);
                    break;

                default:
                    break;
            }
        }
    }
}
