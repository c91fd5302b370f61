/*
 * Shows the user's friends in a pull-to-refresh expandable list grouped by friend group, with a
 * header of entry points and title-bar icons for chat and adding contacts. A refresh sends up to
 * three requests on a thread pool (task 4 friends, 5 groups, 6 the circle update flag); onGetData
 * parses each response and posts numbered messages to CaiYouHandler, and every response, good or
 * bad, also posts message 3. A broadcast receiver registered in initViews and unregistered in
 * onDestroyView triggers the same reloads and toggles the unread-message dot. Long presses open
 * dialogs whose listeners call back into the rename, delete and move methods, which go through the
 * RongCloudManager API with their own callback objects. Chat opens through RongIM only while
 * RongCloudSession reports a connection; otherwise the login screen is shown.
 */
package com.privira.pts.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshExpandableListView;
import com.sea_monster.exception.BaseException;
import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;
import com.privira.pts.activity.CaiYouAddActivity;
import com.privira.pts.activity.CaiYouGroupActivity;
import com.privira.pts.activity.CaiYouQuanActivity;
import com.privira.pts.activity.LoginActivity;
import com.privira.pts.activity.MyFocusListActivity;
import com.privira.pts.activity.R;
import com.privira.pts.adapter.GroupedFriendAdapter;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.data.newest.CaiYouFriendItemBean;
import com.privira.pts.data.newest.CaiYouFriendListBean;
import com.privira.pts.data.newest.CaiYouGroupListBean;
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.data.newest.CaiYouQuanNewMessageResultBean;
import com.privira.pts.data.value.MyConversationType;
import com.privira.pts.rongcloud.RongCloudManager;
import com.privira.pts.rongcloud.RongCloudSession;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.widget.AlterGroupNameDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 菜游
 */
public class CaiYouFragment extends BaseFragment implements
        AdapterView.OnItemLongClickListener, ExpandableListView.OnChildClickListener,
        PullToRefreshBase.OnRefreshListener<ExpandableListView>,
        b_2, AlterGroupNameDialog.OnAlterGroupNameListener {
    public static final String TAG = CaiYouFragment.class.getSimpleName();

    private PullToRefreshExpandableListView refreshView;
    ExpandableListView listView;
    GroupedFriendAdapter adapter;
    PreferenceStore preferences;
    /**
     * Created with the field so messages can be posted before initViews runs; onGetData sends it
     * codes 2 to 6.
     */
    Handler handler= new CaiYouHandler(this);
    /**
     * Rename dialog that reports the entered name back through onAlterGroupName.
     */
    AlterGroupNameDialog menuDialog;
    private MessageReceiver messageReceiver;

    private ImageView addIcon;
    private ImageView titlePointer;
    private TextView titleText;
    ImageView messageIcon;
    ImageView newMessagePointer;
    // 好友分组
    private LinearLayout groupLayout;
    // 关注
    private LinearLayout focusLayout;
    // 菜游圈
    private LinearLayout caiyouquanLayout;

    /**
     * onDestroyView shuts this pool down and sets it to null, so initViews builds a new one when
     * the view is created again on the same fragment instance.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Holds the id of the group whose menu was opened last, not its name; onAlterGroupName renames
     * that group, and it is "" if no group menu has been opened yet.
     */
    private String selectedGroupName = "";
    boolean loading = false;
    /**
     * Set on the pool thread for task 4 before the message is posted, so the friend data is read
     * from this field rather than from the message.
     */
    CaiYouFriendListBean friendList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caiyou, null);
        refreshView = (PullToRefreshExpandableListView) view.findViewById(R.id.refreshview);
        // The pull-to-refresh wrapper holds the real ExpandableListView, which receives the
        // header, adapter and listeners.
        listView = refreshView.getRefreshableView();

        messageIcon = (ImageView) view.findViewById(R.id.iv_title_bar_1);
        addIcon = (ImageView) view.findViewById(R.id.iv_title_bar_2);
        titleText = (TextView) view.findViewById(R.id.tv_title_bar_title);
        titlePointer = (ImageView) view.findViewById(R.id.iv_title_bar_pointer);
        // The header is added here, before initViews sets the adapter, which older Android
        // versions require for list headers.
        View headerView = inflater.inflate(R.layout.layout_caiyou_content, null);
        groupLayout = (LinearLayout) headerView.findViewById(R.id.linear_1);
        focusLayout = (LinearLayout) headerView.findViewById(R.id.linear_2);
        caiyouquanLayout = (LinearLayout) headerView.findViewById(R.id.linear_3);
        newMessagePointer = (ImageView) headerView.findViewById(R.id.iv_caiyouquan_newmessage_pointer);
        listView.addHeaderView(headerView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    public void initViews() {
        menuDialog = new AlterGroupNameDialog(getActivity(), R.style.CaiYouAddDialogStype, this);
        // Only pull-down refresh is enabled, so onPullUpToRefresh is never expected to do
        // anything.
        refreshView.setPullRefreshEnabled(true);
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (executor == null) executor = Executors.newFixedThreadPool(4);
        preferences = new PreferenceStore(getActivity());
        // 注册广播
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_action_receive_message");
        filter.addAction("broadcast_action_refresh_friendlist");
        filter.addAction("broadcast_action_unreadcount_change");
        getActivity().registerReceiver(messageReceiver, filter);


        listView.setDivider(new ColorDrawable(Color.WHITE));//android:divider
        listView.setDividerHeight(2);//android:dividerHeight
        listView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
        // A null indicator removes the default expand arrow from group rows.
        listView.setGroupIndicator(null);

        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));// listview内部拖动时背景阴影

        refreshView.setOnRefreshListener(this);// 设置刷新监听

        messageIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
        caiyouquanLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);

        listView.setOnChildClickListener(this);
        listView.setOnItemLongClickListener(this);//长点击item

        messageIcon.setImageDrawable(getResources().getDrawable(R.drawable.cy_message_button));
        addIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_caiyouquan_add));
        titleText.setText(getResources().getString(R.string.caiyou_title));

        // The adapter starts without data and is filled once the friend list arrives.
        adapter = new GroupedFriendAdapter(getActivity(), null);//adapter
        listView.setAdapter(adapter);//添加adapter
        // The list is put into its refreshing state with a 300 ms delay, and the posted runnable
        // is scheduled on the handler after the same 300 ms.
        refreshView.doPullRefreshing(true, 300);//refresh
        handler.postDelayed(new DelayedLoadRunnable(this), 300);// 延时0.3秒
    }

    @Override
    public void onClick(View v) {
        // The chat icon requires a live chat connection, while the other entries require only a
        // stored login token checked by checkLogin.
        switch (v.getId()) {
            case R.id.iv_title_bar_1:
                // Opening the conversation list also hides the unread dot beside the title.
                if (RongCloudSession.connected) {
                    titlePointer.setVisibility(View.INVISIBLE);
                    // 进入会话列表
                    openConversation("", "", MyConversationType.CONVERSATIONLIST);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("isfrommain", true);
                    startActivity(intent);
                }
                break;
            case R.id.iv_title_bar_2:// 添加好友/群组
                if (checkLogin())
                    startActivity(new Intent(getActivity(), CaiYouAddActivity.class));
                break;
            case R.id.linear_1:
                if (checkLogin())
                    startActivity(new Intent(getActivity(), CaiYouGroupActivity.class));// 好友分组
                break;
            case R.id.linear_2:
                if (checkLogin())
                    startActivity(new Intent(getActivity(), MyFocusListActivity.class));
                break;
            case R.id.linear_3:// 进入菜游圈
                if (checkLogin()) {
                    newMessagePointer.setVisibility(View.INVISIBLE);//取消小红点
                    startActivity(new Intent(getActivity(), CaiYouQuanActivity.class));
                }
                break;
        }
    }

    /**
     * Friend request, task 4; onGetData stores the result in friendList.
     */
    final void loadFriends() {
        List<NameValuePair> Nparams = new ArrayList<NameValuePair>();
        Nparams.add(new BasicNameValuePair("token", preferences.getString("token")));
        Nparams.add(new BasicNameValuePair("uid", preferences.getString("user_id")));

        executor.execute(new RequestTask(4, 0,
                false, "http://shop.example/api/?action=friend&control=nav",
                Nparams, this));
    }

    //获取所有分组数据接口
    private void loadGroups() {
        List<NameValuePair> Nparams = new ArrayList<NameValuePair>();
        Nparams.add(new BasicNameValuePair("uid", preferences.getString("user_id")));
        Nparams.add(new BasicNameValuePair("token", preferences.getString("token")));

        // Group request, task 5; a parsed result is passed to the handler as the message object.
        executor.execute(new RequestTask(5, 0, false,
                "http://shop.example/api/?action=friend&control=group", Nparams, this));
    }

    // 菜游圈最新状态标识
    private void sendPictureUpdate() {
        List<NameValuePair> Nparams = new ArrayList<NameValuePair>();
        Nparams.add(new BasicNameValuePair("uid", preferences.getString("user_id")));
        Nparams.add(new BasicNameValuePair("token", preferences.getString("token")));
        // The update-notification request is sent only while the "pictrue_updata" preference is
        // true, so a refresh can yield two or three responses.
        if (preferences.getBoolean("pictrue_updata")) {
            executor.execute(new RequestTask(6, 0, false,
                    "http://shop.example/api/?action=friend&control=update_notification", Nparams, this));
        }
    }

    @Override
    public void onGetData(int task, String result) {
        // An empty response sends message 2 and still reaches the message 3 sent at the end of the
        // method.
        if (TextUtils.isEmpty(result)) {
            showToast("获取数据失败!");
            handler.sendEmptyMessage(2);
        } else {
            // 解析
            Message msg;
            switch (task) {
                case 4:// 好友列表
                    friendList = ResponseParser.parseFriendList(result);
                    if (checkResult(friendList)) {
                        handler.sendEmptyMessage(task);
                    } else
                        handler.sendEmptyMessage(2);
                    break;
                // A group list that fails checkResult sends nothing beyond the closing message 3.
                case 5:
                    CaiYouGroupListBean groupList = ResponseParser.parseGroupList(result);
                    if (checkResult(groupList)) {
                        msg = new Message();
                        msg.what = 5;
                        msg.obj = groupList;
                        handler.sendMessage(msg);
                    }
                    break;
                case 6:
                    CaiYouQuanNewMessageResultBean newMessage = ResponseParser.parseNewMessageResult(result);
                    // Both the returns and message fields must equal "1" before message 6 shows
                    // the new-post dot.
                    if (newMessage != null && "1".equals(newMessage.getReturns())
                            && "1".equals(newMessage.getMessage())) {
                        // 有新消息，显示消息标识
                        handler.sendEmptyMessage(task);
                    }
                    break;
            }
        }
        // Sent after every response, so one refresh with three requests posts message 3 three
        // times.
        handler.sendEmptyMessage(3);
    }


    /**
     * An empty token sends the user to login, marked as coming from the main screen, and returns
     * false so the caller does not open the requested screen.
     */
    public boolean checkLogin() {
        if (TextUtils.isEmpty(preferences.getString("token"))) {
            // 跳转登录页面
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("isfrommain", true);
            startActivity(intent);
            return false;
        } else
            return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // 下拉刷新
        loadFriends();
        // The three loads run in parallel on the pool, and their responses may return in any
        // order.
        loadGroups();
        sendPictureUpdate();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

    }

    /**
     * Labels the list with the current time in "MM-dd HH:mm" form and ends both refresh directions
     * at once.
     */
    final void updateRefreshTime() {
        refreshView.setLastUpdatedLabel(NetworkUtils.getSystemTime("MM-dd HH:mm"));// 设置刷新文字
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        // The chat target is the friend's user id, and the friend's name is used as the
        // conversation title.
        CaiYouInfoItemBean friendBean = (CaiYouInfoItemBean) adapter
                .getChild(groupPosition, childPosition);
        // 跳转到聊天页面
        if (RongCloudSession.connected)
            openConversation(friendBean.getName(), friendBean.getUserid(), MyConversationType.PRIVATE);
        else {
            // When not connected, any existing chat session is logged out before the login screen
            // opens.
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null)
                RongIM.getInstance().logout();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("isfrommain", true);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // The positions come from tags stored on the row view, and a row missing either tag is
        // left unhandled by returning false.
        Integer groupPosition = (Integer) view.getTag(R.integer.tag_pos);
        Integer childPosition = (Integer) view.getTag(R.integer.tag_child);
        if (groupPosition == null || childPosition == null) return false;
        CaiYouFriendItemBean group = (CaiYouFriendItemBean) adapter.getGroup(groupPosition);
        // A child position of -1 marks a group row, which gets the group menu instead of the
        // friend menu.
        if (childPosition != -1) {
            // 点击的是好友
            CaiYouInfoItemBean friend = (CaiYouInfoItemBean) adapter.getChild(groupPosition, childPosition);
            showFriendMenu(groupPosition, childPosition, group, friend);
        } else {
            // 点击的是组
            showGroupMenu(groupPosition, group);
        }
        return true;
    }

    // 自定义菜单dialog（对界面自定义）
    public void showGroupMenu(final Integer groupPosition, final CaiYouFriendItemBean group) {
        // Saved here because the rename dialog reports only the new name later, through
        // onAlterGroupName.
        selectedGroupName = group.getGroupId();// 记录选中的分组id
        String[] menuNames = new String[]{"修改分组名", "删除分组"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择");
        builder.setItems(menuNames, new GroupMenuListener(this, groupPosition, group));
        builder.show();
    }


    public void showFriendMenu(final Integer groupPosition, final Integer childPosition, final CaiYouFriendItemBean group, final CaiYouInfoItemBean friend) {
        String[] menuNames = new String[]{"移入分组", "删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择");
        builder.setItems(menuNames, new FriendMenuListener(this, friend, group, groupPosition, childPosition));
        builder.show();
    }

    /**
     * 确认删除分组
     */
    public void confirmDeleteGroup(final CaiYouFriendItemBean group) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("你确定删除该分组?");
        builder.setPositiveButton("确定", new DeleteGroupConfirmListener(this, group));
        builder.setNegativeButton("取消", new DeleteGroupCancelListener(this));
        builder.show();
    }

    @Override
    public void onAlterGroupName(String newName) {
        // Renames the group whose menu was opened most recently, using the id saved in
        // showGroupMenu.
        alterGroupName(selectedGroupName, newName);
    }

    // 打开会话或会话列表
    public void openConversation(String title, String targetId, MyConversationType conversationType) {
        if (MyConversationType.PRIVATE == conversationType) {
            // An id without "ry" anywhere in it gets that prefix, so "123" becomes "ry123" and
            // "ry123" stays as it is.
            if (!targetId.contains("ry")) {
                targetId = "ry" + targetId;
            }
            RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, targetId, title);
        } else if (MyConversationType.CONVERSATIONLIST == conversationType) {
            RongIM.getInstance().startConversationList(getActivity());
        }
    }

    //移动好友分组
    public void moveFriendToGroup(final Integer groupPosition, final Integer childPosition, String groupId, String friendId) {
        // Without the manager or its API the move is dropped silently, with no callback and no
        // message to the user.
        if (RongCloudManager.getInstance() == null || RongCloudManager.getInstance().getApi() == null) {
            return;
        }
        RongCloudManager.getInstance().getApi().moveFriend(preferences.getString("user_id"),
                preferences.getString("token"), "1", groupId, friendId, new MoveFriendCallback(this, groupPosition, childPosition));

    }

    /**
     * 修改分组名
     */
    public void alterGroupName(String groupName, String newName) {
        if (RongCloudManager.getInstance() == null || RongCloudManager.getInstance().getApi() == null) {
            return;
        }
        // The callback receives both the group id and the new name, so it can update the matching
        // group after the server replies.
        RongCloudManager.getInstance().getApi().updateGroupName(
                preferences.getString("user_id"),
                preferences.getString("token"),
                groupName,
                newName,
                new AlterGroupNameCallback(this, groupName, newName));
    }

    /**
     * 删除分组
     */
    public void deleteGroup(String groupId) {
        // Like the other API calls, this returns without any feedback if the manager or its API is
        // missing.
        if (RongCloudManager.getInstance() == null || RongCloudManager.getInstance().getApi() == null) {
            return;
        }
        Log.e(TAG, "----delGroup----groupid:" + groupId);
        RongCloudManager.getInstance().getApi().deleteGroup(
                preferences.getString("user_id"),
                preferences.getString("token"),
                groupId, new DeleteGroupCallback(this));
    }

    /**
     * The API calls above pass their own callback objects, so these interface methods are left
     * empty.
     */
    @Override
    public void onComplete(a_2 request, Object obj) {

    }

    @Override
    public void onFailure(a_2 request, BaseException arg1) {

    }

    /**
     * 广播接收者
     */
    private class MessageReceiver extends BroadcastReceiver {
        /**
         * The three actions are checked separately, and a refresh broadcast repeats the same loads
         * as a pull-down refresh.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到或者发送消息
            if ("broadcast_action_receive_message".equals(intent.getAction()))
                titlePointer.setVisibility(View.VISIBLE);
            // 需要刷新好友列表
            if ("broadcast_action_refresh_friendlist".equals(intent.getAction())) {
                loadFriends();
                loadGroups();
                sendPictureUpdate();
            }
            // 未读消息数量变化
            if ("broadcast_action_unreadcount_change".equals(intent.getAction())) {
                // The dot follows the "num" extra: 3 shows it, while 0 or a missing extra (default
                // 0) hides it.
                int count = intent.getIntExtra("num", 0);
                if (count > 0)
                    titlePointer.setVisibility(View.VISIBLE);
                else
                    titlePointer.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the pool and clearing pending handler messages comes before unregistering the
        // receiver, so no queued result or delayed runnable touches views that are being
        // destroyed.
        executor.shutdownNow();
        executor = null;
        handler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(messageReceiver);
        super.onDestroyView();
    }

}
