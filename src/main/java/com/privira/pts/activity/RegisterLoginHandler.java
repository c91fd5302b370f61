/*
 * Handles a successful registration login: what 1, with a LoginBean in obj, on the handler's
 * thread. It resets the chat user manager to the new user and broadcasts a friend list refresh,
 * saves the login fields into the activity's helper store, and updates push tags. Last, it
 * connects to the chat server with the chat token and leaves the next step to
 * RegisterConnectCallback.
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

class RegisterLoginHandler extends Handler
{
	final RegisterActivity activity;
	
	RegisterLoginHandler(RegisterActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (activity.isFinishing())
		{
			return;
		}
		switch (msg.what)
		{
		case 1:
			LoginBean mLogin = (LoginBean) msg.obj;
			// 保存用户信息到本地
			RongCloudManager manager = RongCloudManager.getInstance();
			// Without a manager instance the cached chat user data isn't reset, but the fields are
			// still saved and the connection still starts.
			if(manager != null){
				manager.reset();
				manager.setCurrentUser(new UserInfo(mLogin.getUserId(), mLogin.getUserName(),
						Uri.parse("" + mLogin.getPortrait())), "0");
				// Clearing the friend list and the user map drops the previous user's cached
				// contacts before the refresh broadcast is sent.
				manager.setFriendList(null);
				manager.setUserInfoMap(null);
				Intent intent = new Intent();
				intent.setAction("broadcast_action_refresh_friendlist");
				RongCloudManager.getInstance().sendBroadcast(intent);
			}
			
			activity.helper.putString("token", mLogin.getToken());
			activity.helper.putString("chat_token", mLogin.getChatToken());
			activity.helper.putString("user_id", mLogin.getUserId());
			activity.helper.putString("tel", activity.phoneEdit.getText().toString());
			activity.helper.putString("uname", mLogin.getUserName());
			activity.helper.putString("", mLogin.getEmail());
			activity.helper.putString("portrait", mLogin.getPortrait());
			activity.helper.putString("sex", mLogin.getSex());
			activity.helper.putString("money", mLogin.getMoney());
			activity.helper.putString("food_friend", mLogin.getFoodFriend());
			activity.helper.putString("attention_column", mLogin.getAttentionColumn());
			activity.helper.putString("weixin", mLogin.getWeixin());
			activity.helper.putString("", mLogin.getBirthday());
			activity.helper.putString("caixin", mLogin.getCaixin());
			activity.helper.putString("phone", mLogin.getPhone());
			activity.helper.putString("city_id", mLogin.getCityId());
			
			// City entries are stored by position: index 0 goes to city_province, 1 to city_city
			// and 2 to city_area. With four entries the fourth is skipped by the i < keys.length
			// check, and a null or empty list writes nothing.
			if (mLogin.getCityList() != null && mLogin.getCityList().size() > 0)
			{
				String[] keys = new String[]{"city_province", "city_city", "city_area"};
				for (int i = 0; i < mLogin.getCityList().size(); i++)
				{
					if (i < keys.length)
					{
						activity.helper.putString(keys[i], (String) mLogin.getCityList().get(i));
					}
				}
			}
			
			// The tags are read back from helper, so they carry the city_id and user_id written
			// just above.
			PushTagManager.getInstance().setCity(activity.helper.getString("city_id"));
			PushTagManager.getInstance().setUid(activity.helper.getString("user_id"));
			PushTagManager.getInstance().applyTags(activity);			
			RongIM.connect(mLogin.getChatToken(), new RegisterConnectCallback(this));

			break;
		}
	}
	
}
