package com.privira.pts.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privira.pts.activity.MapChatActivity;
import com.privira.pts.data.newest.CaiYouFriendItemBean;
import com.privira.pts.data.newest.CaiYouGroupBean;
import com.privira.pts.data.value.ConstantValue;
import com.privira.pts.tools.PreferenceStore;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's side of the IM: the friend API, the friend and group lists the screens read, the user and
 * group names given to the IM, the place picker of the chat (MapChatActivity), and the broadcasts of
 * arriving messages.
 */
public class RongCloudManager implements RongIM.LocationProvider, RongIM.ConversationBehaviorListener,
		RongIMClient.OnReceiveMessageListener {

	private static RongCloudManager instance;

	private final Context context;
	private final PreferenceStore preferenceStore;
	private final FriendApi api;
	private List<CaiYouFriendItemBean> friendList;
	private List<CaiYouGroupBean> groups;
	private RongIM.LocationProvider.LocationCallback locationCallback;

	private RongCloudManager(Context context) {
		this.context = context;
		preferenceStore = new PreferenceStore(context);
		api = new FriendApi(context);
	}

	public static void init(Context context) {
		instance = new RongCloudManager(context);
		RongCloudContext.init(context, instance.api);
		RongIM.setLocationProvider(instance);
		RongIM.setConversationBehaviorListener(instance);
		RongIM.setOnReceiveMessageListener(instance);
	}

	public static RongCloudManager getInstance() {
		return instance;
	}

	/**
	 * Another user signs in: the lists of the last one go.
	 */
	public void reset() {
		friendList = null;
		groups = null;
		locationCallback = null;
	}

	public PreferenceStore getPreferenceStore() {
		return preferenceStore;
	}

	public void sendBroadcast(Intent intent) {
		context.sendBroadcast(intent);
	}

	public FriendApi getApi() {
		return api;
	}

	public FriendApi getGroupApi() {
		return api;
	}

	public FriendApi getClient() {
		return api;
	}

	/**
	 * The signed-in user's name and portrait, shown to the users chatting with them. The user id is
	 * the app's, the IM names the user "ry" + id. The flag ("0" from every caller) is not read.
	 */
	public void setCurrentUser(UserInfo user, String flag) {
		String id = user.getUserId().contains("ry") ? user.getUserId() : "ry" + user.getUserId();
		RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, user.getName(), user.getPortraitUri()));
	}

	public void setUserInfo(UserInfo user, String flag) {
		setCurrentUser(user, flag);
	}

	/**
	 * Names of other users (by IM id) for the conversation list.
	 */
	public void setUserInfoMap(HashMap<String, UserInfo> users) {
		if (users != null) {
			for (UserInfo user : users.values()) {
				RongIM.getInstance().refreshUserInfoCache(user);
			}
		}
	}

	public void setUserMap(HashMap<String, UserInfo> users) {
		setUserInfoMap(users);
	}

	public void setCachedMap(HashMap<String, UserInfo> users) {
		setUserInfoMap(users);
	}

	public List<CaiYouFriendItemBean> getFriendList() {
		return friendList;
	}

	public void setFriendList(List<CaiYouFriendItemBean> friendList) {
		this.friendList = friendList;
	}

	public void setCachedList(List<CaiYouFriendItemBean> friendList) {
		setFriendList(friendList);
	}

	public List<CaiYouGroupBean> getGroups() {
		return groups;
	}

	public void setGroupList(List<CaiYouGroupBean> groups) {
		this.groups = groups;
	}

	public void saveGroups(List<CaiYouGroupBean> groups) {
		setGroupList(groups);
	}

	/**
	 * The user's groups go to the IM: their names for the conversation list, and the membership that
	 * brings their messages.
	 */
	public void refreshGroupInfo(List<CaiYouGroupBean> groupBeans) {
		List<Group> imGroups = new ArrayList<Group>();
		for (CaiYouGroupBean bean : groupBeans) {
			Group group = new Group(bean.getGroupId(), bean.getGroupName(), null);
			RongIM.getInstance().refreshGroupInfoCache(group);
			imGroups.add(group);
		}
		if (RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance().getRongIMClient().syncGroup(imGroups, null);
		}
	}

	public void updateGroupInfo(List<CaiYouGroupBean> groupBeans) {
		refreshGroupInfo(groupBeans);
	}

	public RongIM.LocationProvider.LocationCallback getLocationCallback() {
		return locationCallback;
	}

	public void setLocationCallback(RongIM.LocationProvider.LocationCallback locationCallback) {
		this.locationCallback = locationCallback;
	}

	/**
	 * The chat asks for a place: MapChatActivity picks it and answers through the callback.
	 */
	@Override
	public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback callback) {
		locationCallback = callback;
		context.startActivity(new Intent(context, MapChatActivity.class));
	}

	/**
	 * A place in the chat opens on the map.
	 */
	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		if (message.getContent() instanceof LocationMessage) {
			Intent intent = new Intent(context, MapChatActivity.class);
			intent.putExtra("location", (LocationMessage) message.getContent());
			context.startActivity(intent);
			return true;
		}
		return false;
	}

	@Override
	public boolean onReceived(Message message, int left) {
		sendBroadcast(new Intent(ConstantValue.BROADCAST_ACTION_RECEIVE_MESSAGE));
		sendUnreadCount();
		return false;
	}

	/**
	 * Tells the screens how many messages the signed-in user has not read.
	 */
	void sendUnreadCount() {
		Intent intent = new Intent(ConstantValue.BROADCAST_ACTION_UNREADCOUNT_CHANGE);
		intent.putExtra("num", RongIM.getInstance().getRongIMClient().getTotalUnreadCount());
		sendBroadcast(intent);
	}
}
