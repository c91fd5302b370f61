/*
 * Lets the user pick friends from an alphabetically indexed, searchable list, then either create a
 * new group from them (mode 1) or add them to an existing group (mode 2). The mode, existing
 * member ids and group id come from the launching Intent. loadFriends requests the full friend
 * list. onGetData parses each reply and passes it to handleMessage through a Handler created on
 * the UI thread, using the request code as the message code; there the list gets section letters,
 * is sorted and is shown. The confirm button either opens a naming dialog, whose onGroupCreate
 * sends the create request, or sends the add-member request directly. Success finishes the screen
 * with RESULT_OK, while message 2 shows the retry layout when the network is down or the friend
 * list cannot be loaded.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privira.pts.adapter.IndexedFriendAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.CaiYouAllFriendItemBean;
import com.privira.pts.data.newest.CaiYouAllFriendListBean;
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.data.newest.ResultBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.view.sortlistview.CharacterParser;
import com.privira.pts.view.sortlistview.ClearEditText;
import com.privira.pts.view.sortlistview.SideBar;
import com.privira.pts.view.sortlistview.SideBar.LetterChangeListener;
import com.privira.pts.widget.CreateGroupDialog;
import com.privira.pts.widget.CreateGroupDialog.OnGroupCreateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CaiYouGroupCreateActivity extends BaseActivity implements Handler.Callback, OnItemClickListener, LetterChangeListener, OnGroupCreateListener {
	
	private ImageView backButton;
	private TextView titleView;
	private TextView confirmButton;
	private ListView listView;
	private SideBar sideBar;
	private TextView letterDialogText;
	private ClearEditText searchEdit;
	private IndexedFriendAdapter adapter;
	private Handler handler;
	private CharacterParser characterParser;
	private CreateGroupDialog dialog;
	private FriendComparator comparator;
	private PreferenceStore prefs;
	private CaiYouAllFriendListBean friendListBean;
	private LinearLayout failLayout;
	private Button reloadButton;
	private int mode; // 新建群组和加人到群组两种模式
	/**
	 * Ids of users already in the group. Only set in mode 2, and used to block picking them again.
	 */
	private String[] memberIds;
	/**
	 * Runs each RequestTask. onDestroy shuts it down and sets it to null.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	private String groupId = "";
	private List<CaiYouInfoItemBean> selectedFriends = new ArrayList<CaiYouInfoItemBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caiyou_group_create);
		initView();
	}

	@Override
	public void initView() {
		handler = new Handler(this);
		prefs = new PreferenceStore(this);
		// Defaults to 1 when the extra is missing. Any value other than 1 or 2 leaves the confirm
		// button doing nothing after the selection check.
		mode = getIntent().getIntExtra("type", 1);
		if(mode == 2){
			memberIds = getIntent().getStringArrayExtra("hadmember");
			groupId = getIntent().getStringExtra("groupid");
		}
		characterParser = CharacterParser.getInstance();
		comparator = new FriendComparator();
		// Dialog variant 2 here, where CaiYouFriendToGroupActivity uses 1. The entered name comes
		// back through onGroupCreate.
		dialog = new CreateGroupDialog(this, R.style.CaiYouAddDialogStype, 2);
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		confirmButton = (TextView) findViewById(R.id.tv_title_bar_1);
		listView = (ListView) findViewById(R.id.listview);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		letterDialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(letterDialogText);
		failLayout = (LinearLayout) findViewById(R.id.linear_fail);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		searchEdit = (ClearEditText) findViewById(R.id.edit_1);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		dialog.setListener(this);
		sideBar.setOnLetterChangeListener(this);
		searchEdit.addTextChangedListener(new SearchWatcher());
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		titleView.setText(getResources().getString(R.string.caiyou_group_create_title));
		confirmButton.setText("确定");
		// Loading starts at once, and the adapter stays null until message 1 arrives. The null
		// checks in onClick, onLetterChanged and filterFriends cover that gap.
		loadFriends();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_title_bar_1:
			finish();
			break;
		case R.id.tv_title_bar_1:
			// In mode 1 a group needs at least two chosen friends; with only one checked row, just
			// a toast appears. Mode 2 accepts a single friend and sends the add request straight
			// away.
			if(adapter != null && adapter.countChecked() > 0){
				if(mode == 1){
					if(adapter.countChecked() > 1){
						if(!dialog.isShowing())
							dialog.show();
					}else{
						toast("群组人数不能少于两位!");
					}
				}else if(mode == 2)
					addMemberToGroup(adapter.selectedUserIdsJson());
			} else{
				toast("请选择好友!");
			}
			break;
		case R.id.btn_reload:
			// Only the reload button retries. Clicks on failLayout also reach this method but
			// match no case.
			loadFriends();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CaiYouAllFriendItemBean item = (CaiYouAllFriendItemBean) parent.getItemAtPosition(position);
		// The member check runs only when checking a row. An existing member therefore cannot be
		// checked, but an already checked row can always be unchecked.
		if(mode == 2 
				&& memberIds != null 
				&& !item.isChecked()){
			for(int i = 0; i < memberIds.length; i++){
				// Compares the item's userid against each memberIds string. A match returns before
				// the row toggles.
				if(memberIds[i].equals(item.getUserid())){
					toast("您已经添加过改群友了!");
					return;
				}
			}
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_1);
		// The row icon's selected state decides the new value, and the item's checked flag is set
		// to match it.
		if(imageView.isSelected()){
			imageView.setSelected(false);
			item.setChecked(false);
		} else{
			item.setChecked(true);
			imageView.setSelected(true);
		}
	}

	@Override
	public void onLetterChanged(String pos) {
		if (adapter == null)
			return;
		// The side bar's letter is looked up by its first character. A result of -1 means no
		// friend is in that section, so the list does not move.
		int position = adapter.getPositionForSection(pos.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
		}
	}

	@Override
	public void onGroupCreate(String name) {
		// Sends the adapter's selected ids as JSON. The dialog is only shown from onClick, once
		// the adapter exists with two or more checked rows.
		createGroup(name, adapter.selectedUserIdsJson());
	}
	
	private void loadFriends() {
		if (!NetworkUtils.isNetworkAvailable(CaiYouGroupCreateActivity.this)) {
			toast("请连接网络!");
			// Message 2 shows failLayout so the user can retry with the reload button.
			handler.sendEmptyMessage(2);
		} else {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("uid", prefs
					.getString("user_id")));
			param.add(new BasicNameValuePair("token", prefs
					.getString("token")));
			// Request code 1 makes onGetData parse the reply as the full friend list.
			executor.execute(new RequestTask(1, 0,
					true, "http://server.example/api/?action=friend&control=list", param, this));
		}
	}
	
	private void addMemberToGroup(String json){
		if (!NetworkUtils.isNetworkAvailable(CaiYouGroupCreateActivity.this)) {
			toast("请连接网络!");
			handler.sendEmptyMessage(2);
		} else {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("uid", prefs
					.getString("user_id")));
			param.add(new BasicNameValuePair("token", prefs
					.getString("token")));
			// Sends the group id from the Intent and the selected ids as JSON. Request code 4
			// makes onGetData parse the reply as a ResultBean and, on success, finish through
			// message 4.
			param.add(new BasicNameValuePair("id", groupId));
			param.add(new BasicNameValuePair("fid", json));
			executor.execute(new RequestTask(4, 0,
					true, "http://server.example/api/?action=friend&control=groupjoin", param, this));
		}
	}
	
	private void createGroup(String name, String json){
		// With no network this only shows a toast; the dialog stays open and failLayout stays
		// hidden.
		if (!NetworkUtils.isNetworkAvailable(CaiYouGroupCreateActivity.this))
			toast("请连接网络!");
		else {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("uid", prefs
					.getString("user_id")));
			param.add(new BasicNameValuePair("token", prefs
					.getString("token")));
			param.add(new BasicNameValuePair("title", name));
			param.add(new BasicNameValuePair("fid", json));
			// On success, request code 3 leads to message 3, which dismisses the dialog and
			// finishes the screen.
			executor.execute(new RequestTask(3, 0, true,
					"http://server.example/api/?action=friend&control=groupadd", param, this));
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive while the activity is finishing are dropped, so no view is touched
		// after finish.
		if(isFinishing())
			return false;
		switch(msg.what){
		case 1:
			failLayout.setVisibility(View.INVISIBLE);
			friendListBean = (CaiYouAllFriendListBean) msg.obj;
			// Section letters must be set before sorting, because the comparator reads them. The
			// list sorted here is the same list that the adapter and filterFriends use later.
			assignSectionLetters(friendListBean.getFriends());
			Collections.sort(friendListBean.getFriends(), comparator);
			adapter = new IndexedFriendAdapter(this, friendListBean.getFriends());
			listView.setAdapter(adapter);
			break;
		case 2:
			failLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			if(dialog != null)
				dialog.dismiss();
			// RESULT_OK is returned without data, so the caller can react in onActivityResult.
			setResult(RESULT_OK);
			finish();
			break;
		case 4:
			// The grouplist broadcast makes a registered CaiYouGroupActivity reload. The checked
			// items go back to the caller under "newmember".
			if(adapter != null){
				Intent intent = new Intent();
				intent.setAction("broadcast_action_refresh_grouplist");
				sendBroadcast(intent);
				Intent result = new Intent();
				result.putExtra("newmember", adapter.getCheckedItems());
				setResult(RESULT_OK, result);
				finish();
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run too, which does nothing for a
		// plain Handler.
		return false;
	}

	@Override
	public void onGetData(int requestCode, String result) {
		// An empty reply to any request shows the retry layout, including replies to create and
		// add requests.
		if(TextUtils.isEmpty(result)){
			toast("获取数据失败!");
			handler.sendEmptyMessage(2);
		} else{
			switch(requestCode){
			case 1:
				CaiYouAllFriendListBean listBean = ResponseParser.parseAllFriendList(result);
				if(checkResult(listBean)){
					Message msg = new Message();
					msg.what = 1;
					msg.obj = listBean;
					handler.sendMessage(msg);
				} else{
					handler.sendEmptyMessage(2);
				}
				break;
			case 3:
			case 4:
				ResultBean resultBean = ResponseParser.parseResult(result);
				// A failed check sends nothing, so the screen and any open dialog stay as they
				// are. On success the request code doubles as the message code.
				if(checkResult(resultBean)){
					toast(resultBean.getMessage());
					handler.sendEmptyMessage(requestCode);
				}
				break;
			}
		}
	}
	
    class FriendComparator implements Comparator{

        @Override
        public int compare(Object lhs, Object rhs) {
            CaiYouAllFriendItemBean friend1 = (CaiYouAllFriendItemBean)lhs;
            CaiYouAllFriendItemBean friend2 = (CaiYouAllFriendItemBean)rhs;
            return compareByLetter(friend1, friend2);
        }

        // "@" sorts first and "#" sorts last
        public int compareByLetter(CaiYouAllFriendItemBean friend1, CaiYouAllFriendItemBean friend2){
            // Equal letters give 0, so friends in the same section keep their relative order under
            // Collections.sort, which is stable.
            if(friend1.getSortLetters().equals(friend2.getSortLetters()))
            {
                return 0;
            }
            // Trace: "A" vs "#" gives -1 because friend2 is "#". "#" vs "B" passes this test but
            // then fails the next one on friend1 "#", giving 1. "A" vs "C" falls through to
            // compareTo, which is negative.
            if(!friend1.getSortLetters().equals("@")&&!friend2.getSortLetters().equals("#"))
            {
                if(!friend1.getSortLetters().equals("#")&&!friend2.getSortLetters().equals("@"))
                {
                    return (friend1.getSortLetters().compareTo(friend2.getSortLetters()));
                }
                else
                {
                    return 1;
                }
            }
            else
            {
                return -1;
            }
        }
    }
    
	/**
	 * Gives each friend a one-letter section from the pinyin of its name. For example, pinyin
	 * "zhang" gives "Z", while an empty pinyin or a first character outside A–Z, such as "3",
	 * gives "#".
	 */
	private void assignSectionLetters(List<CaiYouAllFriendItemBean> friends){
		if(friends != null)
        	for (int i = 0; i < friends.size(); i++) {
        		CaiYouAllFriendItemBean bean = friends.get(i);
                String pinyin = characterParser.getPinyin(bean.getName());
                String firstCharacter = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
                if (firstCharacter.matches("[A-Z]")) {
                    bean.setSortLetters(firstCharacter.toUpperCase());
                } else {
                	bean.setSortLetters("#");
                }
            }
	}
	
    private void filterFriends(String filterStr){
    	// Does nothing before the first friend list has loaded.
    	if(friendListBean == null || adapter == null)
    		return;
    	List<CaiYouAllFriendItemBean> items = new ArrayList<CaiYouAllFriendItemBean>();
        if(TextUtils.isEmpty(filterStr)){
            // An empty query reuses the full list itself, so the sort below reorders
            // friendListBean's list in place.
            items = friendListBean.getFriends();
        }else{
            items.clear();
            for (CaiYouAllFriendItemBean bean : friendListBean
					.getFriends()) {
				String name = bean.getName();
				// A friend matches when the query appears anywhere in the name or is a prefix of
				// the name's pinyin.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getPinyin(name)
								.startsWith(filterStr.toString())) {
					items.add(bean);
				}
			}
        }
        // The filtered list is re-sorted so it keeps the same section order as the full list.
        Collections.sort(items, comparator);
        adapter.setFriends(items);
    }

	@Override
	protected void onDestroy() {
		// Detaching the adapter, stopping the executor and clearing both handlers drops pending
		// work before the activity goes away.
		listView.setAdapter(null);
		executor.shutdownNow();
		executor = null;
		handler.removeCallbacksAndMessages(null);
		pgHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	class SearchWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Filters on every text change, using the whole current text.
			filterFriends(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}

}
