/*
 * Shows and edits the settings of one group conversation, whose id comes from the "targetid"
 * intent extra. initView looks the group up in RongCloudManager's cached group list. It decides
 * whether the stored "user_id" owns the group, then fills the member grid and the group name from
 * the cached bean. The owner flag must be computed before showMembers, because the adapter is
 * built with it. Renaming, member removal and quitting go through the group API or the RongIM
 * client. The do-not-disturb checkbox is read from and written to the RongIM client, and
 * onEventMainThread keeps it in step.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sea_monster.network.a_2;
import com.privira.pts.adapter.GroupChatMemberAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.CaiYouGroupBean;
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.rongcloud.RongCloudManager;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.view.NoScrollGridView;
import com.privira.pts.widget.AlterGroupNameDialog;
import com.privira.pts.widget.AlterGroupNameDialog.OnAlterGroupNameListener;
import com.privira.pts.data.value.ConstantValue;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event.ConversationNotificationEvent;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GroupChatSettingActivity extends BaseActivity implements OnItemClickListener, OnCheckedChangeListener,OnAlterGroupNameListener{
   
	private TextView mTv_titlebar_title,mTv_clear;
	TextView mTv_name;
	private ImageView mIv_back;
	CheckBox mCb_disturb;
	private Button mBtn_exit;
	private LinearLayout mLinear_name;
	private NoScrollGridView mGridView;
	/**
	 * Replaced in initView by the "targetid" extra, which may be null. The group lookups treat a
	 * null or empty id as no group, which leaves the owner flag false and the grid without an
	 * adapter.
	 */
	String mGroupId = "";
	
	/**
	 * Owner flag. It picks the exit button label, allows or refuses renaming, and makes the last
	 * two grid positions control cells instead of members.
	 */
	private boolean isGroupMain = false;
	/**
	 * Stays null when the group is not in the cached list; onActivityResult checks for that before
	 * merging new members.
	 */
	GroupChatMemberAdapter mMemberGridAdapter;

	PreferenceStore mSaveInfoTools;
	a_2<ResultBean> mQuitGroupRequest;
	
	private AlterGroupNameDialog mAlterNameDialog;
	a_2<ResultBean> mAlterGroupNameRequest;
	
	/**
	 * Gets one entry per deleteMember call. Weak references let a finished request be
	 * garbage-collected while it is still listed.
	 */
	List<WeakReference<a_2<ResultBean>>> mList_delRequest = new ArrayList<WeakReference<a_2<ResultBean>>>();
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupchat_setting);
		initView();
	}

	@Override
	public void initView() {
		mSaveInfoTools = new PreferenceStore(this);
		mGroupId = getIntent().getStringExtra("targetid");
		
		mAlterNameDialog = new AlterGroupNameDialog(this,R.style.CaiYouAddDialogStype,this);
		
		mIv_back = (ImageView) findViewById(R.id.iv_title_bar_1);
		mTv_titlebar_title = (TextView) findViewById(R.id.tv_title_bar_title);
		mGridView = (NoScrollGridView) findViewById(R.id.gridview);
		mLinear_name = (LinearLayout) findViewById(R.id.linear_1);
		mTv_name = (TextView) findViewById(R.id.tv_1);
		mTv_clear = (TextView) findViewById(R.id.tv_2);
		mCb_disturb = (CheckBox) findViewById(R.id.cb_1);
		mBtn_exit = (Button) findViewById(R.id.btn_1);
		
		mIv_back.setOnClickListener(this);
		mLinear_name.setOnClickListener(this);
		mTv_clear.setOnClickListener(this);
		mBtn_exit.setOnClickListener(this);
		mCb_disturb.setOnCheckedChangeListener(this);
		mGridView.setOnItemClickListener(this);
		
		mIv_back.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		mTv_titlebar_title.setText(getResources().getString(R.string.group_chat_setting_title));
		
		// Must run before showMembers, which passes this flag into the adapter constructor.
		isGroupMain = judgeIsGroupMain();
		showMembers();
		if (isGroupMain) {
			mBtn_exit.setText(getResources().getString(R.string.group_chat_setting_4));
		}else {
			mBtn_exit.setText(getResources().getString(R.string.group_chat_setting_5));
		}
		
		if (RongContext.getInstance() != null) {
			RongContext.getInstance().getEventBus().a(this);
		}
		
		if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
			// The status arrives later through GroupNotificationStatusCallback, not as a return
			// value.
			RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(ConversationType.GROUP, mGroupId, new GroupNotificationStatusCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			finish();
			break;
        case R.id.linear_1:
			// Non-owners get a toast and return, so the rename dialog never opens for them.
			if (!isGroupMain) {
				toast("不是群主没有权限修改群名!");
				return;
			}
    		if (!mAlterNameDialog.isShowing()) {
    			mAlterNameDialog.show();
			}
			break;
        case R.id.tv_2:
			showIsClearDialog();
			break;
        case R.id.btn_1:
        	// Nothing is quit here; leaving the group waits for the positive button of this
        	// dialog.
        	AlertDialog.Builder nd = new AlertDialog.Builder(GroupChatSettingActivity.this);
			nd.setTitle("提示");
			nd.setMessage("是否退出群组?");
			nd.setNegativeButton("取消", new GroupChatCancelListener(GroupChatSettingActivity.this));
			nd.setPositiveButton("确定", new GroupQuitConfirmListener(GroupChatSettingActivity.this));
			nd.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For owners the adapter's last two positions are controls. If getCount() is 7, position 6
		// toggles delete mode and position 5 opens the add-member screen. Positions 0 to 4 fall
		// through to the member handling below.
		if (isGroupMain) {
			if (position == mMemberGridAdapter.getCount()-1) {
				mMemberGridAdapter.toggleDeleteMode();
				return;
			}else if (position == mMemberGridAdapter.getCount()-2) {
				Intent intent = new Intent(GroupChatSettingActivity.this,CaiYouGroupCreateActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("groupid", mGroupId);
				intent.putExtra("hadmember", mMemberGridAdapter.getUserIds());
				// The request code is matched in onActivityResult to merge the new members.
				// "hadmember" passes the ids already in the group.
				startActivityForResult(intent, ConstantValue.REQUEST_CODE_GROUP_ADDMEMBER);
				return;
			}
		}

		// Non-owners reach this point for every position, so each tapped cell is treated as a
		// member bean.
		CaiYouInfoItemBean infoItem = (CaiYouInfoItemBean) parent.getItemAtPosition(position);
		// In delete mode, a tap removes that member unless its id equals the stored "user_id".
		// Outside delete mode, a tap opens the member's profile.
		if (mMemberGridAdapter.isDeleteMode()) {
			if (!mSaveInfoTools.getString("user_id").equals(infoItem.getUserid())) {
				deleteMember(infoItem.getUserid());
			}else {
				toast("不能自己删除自己!");
			}
		}else {
			Intent intent = new Intent(GroupChatSettingActivity.this,CaiYouInfoActivity.class);
			intent.putExtra("id", infoItem.getUserid());
			startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A checked box maps to DO_NOT_DISTURB and an unchecked box to NOTIFY. The callback is
		// also given isChecked.
		ConversationNotificationStatus status = null;
		if (isChecked) {
			status = ConversationNotificationStatus.DO_NOT_DISTURB;
		}else {
			status = ConversationNotificationStatus.NOTIFY;
		}
		
		// A setChecked call from onEventMainThread that changes the box also lands here, so that
		// status is written back to the client.
		if (!TextUtils.isEmpty(mGroupId) && RongIM.getInstance()!= null && RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(ConversationType.GROUP, mGroupId, status, new GroupNotificationUpdateCallback(GroupChatSettingActivity.this,isChecked));
		}
	}
	
	/**
	 *    判断是否是群主
	 */
	private boolean judgeIsGroupMain () {
		// Returns true only when a cached group has a matching id and its ownerId equals the
		// stored "user_id". It returns false if the manager, the list or the id is missing.
		if (RongCloudManager.getInstance() != null && RongCloudManager.getInstance().getGroups() != null && !TextUtils.isEmpty(mGroupId)) {
			for (int i = 0; i < RongCloudManager.getInstance().getGroups().size(); i++) {
				CaiYouGroupBean bean = RongCloudManager.getInstance().getGroups().get(i);
				if (mGroupId.equals(bean.getGroupId()) && mSaveInfoTools.getString("user_id").equals(bean.getOwnerId())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 *    显示群成员列表
	 */
	private void showMembers () {
		// The first group with a matching id builds the adapter from its member list and sets the
		// name. With no match, the grid stays empty.
		if (RongCloudManager.getInstance() != null && RongCloudManager.getInstance().getGroups() != null && !TextUtils.isEmpty(mGroupId)) {
			for (int i = 0; i < RongCloudManager.getInstance().getGroups().size(); i++) {
				CaiYouGroupBean bean = RongCloudManager.getInstance().getGroups().get(i);
				if (mGroupId.equals(bean.getGroupId())) {
					mMemberGridAdapter = new GroupChatMemberAdapter(this,isGroupMain,bean.getMembers());
					mGridView.setAdapter(mMemberGridAdapter);
					mTv_name.setText(bean.getGroupName());
					break;
				}
			}
		}
	}
	
	/**
	 *     退出群组
	 */
	final void quitGroup() {
		if (!TextUtils.isEmpty(mGroupId) && RongIM.getInstance()!= null && RongIM.getInstance().getRongIMClient() != null) {
			// The callback is null, so the outcome of quitting is not observed here.
			RongIM.getInstance().getRongIMClient().quitGroup(mGroupId, null);
		}
	}
	
	private void showIsClearDialog () {
		AlertDialog.Builder caiyouQuitDialog = new AlertDialog.Builder(this);
		caiyouQuitDialog.setTitle("设置");
		caiyouQuitDialog.setMessage("你确定要清空聊天消息吗?");
		caiyouQuitDialog.setNegativeButton("取消", new GroupChatDismissListener(this));
		// Clearing happens only through ConfirmClearListener; the negative button just dismisses.
		caiyouQuitDialog.setPositiveButton("确定", new ConfirmClearListener(this));
		caiyouQuitDialog.show();
	}
	
	private void deleteMember (String userid) {
		if (RongCloudManager.getInstance() != null) {
			// The caller's id and token are read from preferences. The callback is given the
			// removed userid so it can act on that member; the request itself is kept only as a
			// weak entry in mList_delRequest.
			a_2<ResultBean>	mRequest = RongCloudManager.getInstance().getGroupApi().deleteGroupMember(mSaveInfoTools.getString("user_id"), mSaveInfoTools.getString("token"), mGroupId, userid,new GroupMemberRemoveCallback(this,userid));
		    mList_delRequest.add(new WeakReference<a_2<ResultBean>>(mRequest));
		}
	}
	
    /**
     *     修改群名字
     */
	@Override
	public void onAlterGroupName(String name) {
		if (RongCloudManager.getInstance() != null) {
			// The new name is passed to the callback along with the request. Without a manager,
			// the user only sees the failure toast.
			mAlterGroupNameRequest = RongCloudManager.getInstance().getGroupApi().alterGroupName(mSaveInfoTools.getString("user_id"), mSaveInfoTools.getString("token"), mGroupId, name,new GroupAlterNameCallback(this,name));
		}else {
			toast("修改群名字失败!");
		}
	}
	
	/**
	 *
	 *  设置群消息免打扰
	 */
	public void onEventMainThread(ConversationNotificationEvent event) {
    	// Ignores events for other targets or for types whose value differs from GROUP. NOTIFY
    	// unchecks the box and any other status checks it.
    	if (event != null && event.getTargetId().equals(mGroupId) && event.getConversationType().getValue() == ConversationType.GROUP.getValue()) {
    		if (event.getStatus() == ConversationNotificationStatus.NOTIFY) {
    			mCb_disturb.setChecked(false);
			}else {
				mCb_disturb.setChecked(true);
			}
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. For the add-member request, the "newmember" list is
		// merged into the existing adapter.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ConstantValue.REQUEST_CODE_GROUP_ADDMEMBER:
				ArrayList<CaiYouInfoItemBean> addMembers = data.getParcelableArrayListExtra("newmember");
				if (mMemberGridAdapter != null) {
					mMemberGridAdapter.addMembers(addMembers);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onDestroy() {
		if (RongContext.getInstance() != null) {
			RongContext.getInstance().getEventBus().b(this);
		}
		// Passing a null token removes every pending callback and message on the inherited
		// pgHandler before the activity goes away.
		pgHandler.removeCallbacksAndMessages(null);
    	super.onDestroy();
	}
}
