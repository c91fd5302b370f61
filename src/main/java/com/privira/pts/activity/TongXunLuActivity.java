/*
 * Lists the device's contacts with an alphabetical side index and a search box, and looks up a
 * tapped contact's number on the server. initView starts ContactLoader on the executor. The loader
 * merges phone-book and SIM entries, flags those whose number appears in RongCloudManager's friend
 * list, gives each a sort letter from its converted spelling, sorts them and posts the list to
 * handler as message 1. handleMessage stores that list in contactList and builds or refreshes the
 * adapter, and the search text and side-bar letters then work on contactList. A click on a view
 * with id tv_state sends a type 2 request whose reply comes back through onGetData as message 2,
 * which opens a profile or offers an invitation.
 */
package com.privira.pts.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privira.pts.adapter.ContactAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.CaiYouFriendItemBean;
import com.privira.pts.data.newest.CaiYouInfoItemBean;
import com.privira.pts.data.newest.ContactItem;
import com.privira.pts.data.newest.TelSearchCaiyouResultBean;
import com.privira.pts.rongcloud.RongCloudManager;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PhoneUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.view.sortlistview.CharacterParser;
import com.privira.pts.view.sortlistview.ClearEditText;
import com.privira.pts.view.sortlistview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TongXunLuActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, SideBar.LetterChangeListener,Handler.Callback {
	private Handler handler;
	private TextView titleView;
	/**
	 * Shared by the contact loader and every server lookup, and shut down with shutdownNow in
	 * onDestroy.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	private ImageView backButton;
	private SideBar sideBar;
	private TextView dialogView;
	private ListView listView;
	private ClearEditText searchEditText;
	/**
	 * The full sorted list as last delivered by message 1; it stays null until loading finishes,
	 * and filterContacts does nothing while it is null.
	 */
	private List<ContactItem> contactList;
	private ContactAdapter adapter;
	private CharacterParser characterParser;
	private ContactComparator pinyinComparator;
	/**
	 * Fetched once in initView; ContactLoader compares contact numbers against the numbers in each
	 * entry's info list.
	 */
	private List<CaiYouFriendItemBean> friendList;
	private PreferenceStore userPrefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tongxunlu);
		initView();
	}

	@Override
	public void initView() {
		// Created on the main thread during onCreate, so messages posted from the loader thread or
		// from request callbacks are handled on the main thread by handleMessage.
		handler = new Handler(this);
		userPrefs = new PreferenceStore(this);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new ContactComparator();
		
		friendList = RongCloudManager.getInstance().getFriendList();
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogView = (TextView) findViewById(R.id.dialog);
		listView = (ListView) findViewById(R.id.listview);
		searchEditText = (ClearEditText) findViewById(R.id.edit_1);

		backButton.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_back_1));
		titleView.setText("通讯录");
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		sideBar.setOnLetterChangeListener(this);
		searchEditText.addTextChangedListener(new SearchTextWatcher());
		// Loading queries two content providers off the main thread, and the result arrives later
		// as message 1.
		executor.execute(new ContactLoader());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			finish();
			break;
		// The view's tag must hold the contact's phone number; a view without a tag is ignored.
		case R.id.tv_state:
			Log.e(TongXunLuActivity.class.getSimpleName(), "---onclick---1111");
			if(v.getTag()!=null){
				searchFriendByTel(String.valueOf(v.getTag()));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	class ContactLoader implements Runnable {

		@Override
		public void run() {
			// pgHandler comes from BaseActivity; it gets 999 before loading starts and 998 after
			// the list has been posted.
			pgHandler.sendEmptyMessage(999);
			// 手机上的联系人和sim卡内的联系人数据合并
			List<ContactItem> lists = new ArrayList<ContactItem>();
			lists.addAll(loadPhoneContacts());
			lists.addAll(loadSimContacts());

			// Each contact gets a sort letter: a spelling starting with "z" gives "Z", while an
			// empty spelling or one starting with a digit or symbol gives "#". A null name is
			// converted as an empty string.
			for (int i = 0; i < lists.size(); i++) {
				ContactItem sortModel = lists.get(i);
				// 汉字转换成拼音
				String pinyin = characterParser.getSelling(sortModel.getName() == null ? "" : sortModel.getName());
				String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetter(sortString.toUpperCase());
				} else {
					sortModel.setSortLetter("#");
				}
			}

			// 根据a-z进行排序源数据
			Collections.sort(lists, pinyinComparator);

			// The sorted list goes to the main thread as message 1 rather than to the adapter
			// directly, because views may only be changed on the main thread.
			Message message = Message.obtain();
			message.what = 1;
			message.obj = lists;
			handler.sendMessage(message);
			pgHandler.sendEmptyMessage(998);
		}

		/**
		 * 得到手机通讯录联系人信息
		 **/
		private List<ContactItem> loadPhoneContacts() {
			// Rows whose number fails PhoneUtils.isPhoneNumber are dropped. The Phone table has
			// one row per number, so a contact with two accepted numbers appears twice.
			List<ContactItem> contactList = new ArrayList<ContactItem>();
			ContentResolver cr = getContentResolver();

			// 读取通讯录的姓名、号码
			String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER };
			Cursor phoneCursor = cr.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					projection, null, null, null);

			// A null cursor yields an empty list.
			if (phoneCursor != null) {
				while (phoneCursor.moveToNext()) {
					ContactItem contact = new ContactItem();
					// 得到联系人姓名和号码
					contact.setName(phoneCursor.getString(phoneCursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
					String phoneNumber = phoneCursor.getString(phoneCursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					if (PhoneUtils.isPhoneNumber(phoneNumber)) {
						contact.setTel(phoneNumber);
						if(isFriend(contact)){
							contact.setFriendFlag("1");
						}else{
							contact.setFriendFlag("0");
						}
						contactList.add(contact);
					}
				}
				phoneCursor.close();
			}
			return contactList;
		}

		/**
		 * 得到手机SIM卡联系人人信息
		 **/
		private List<ContactItem> loadSimContacts() {
			List<ContactItem> ContactList = new ArrayList<ContactItem>();
			TelephonyManager mPhone = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			Cursor SIMCursor = getContentResolver().query(
					Uri.parse("content://icc/adn"), null, null, null, null);
			if (SIMCursor != null) {
				while (SIMCursor.moveToNext()) {
					ContactItem contact = new ContactItem();
					String phoneNumber = SIMCursor.getString(SIMCursor
							.getColumnIndex("number"));
					if (TextUtils.isEmpty(phoneNumber))
						continue;

					if (PhoneUtils.isPhoneNumber(phoneNumber)) {
						contact.setName(SIMCursor.getString(SIMCursor
								.getColumnIndex("name")));
						contact.setTel(phoneNumber);
						if(isFriend(contact)){
							contact.setFriendFlag("1");
						}else{
							contact.setFriendFlag("0");
						}
						ContactList.add(contact);
					}
				}
				SIMCursor.close();
			}

			return ContactList;
		}
		
		/**
		 * True when the contact's number equals, as an exact string, any number in any friend's
		 * info list; a null or empty friend list gives false for every contact.
		 */
		private boolean isFriend(ContactItem contact){
			boolean isFriend = false;
			if(friendList!=null&&friendList.size()!=0){
				for(int i=0;i<friendList.size();i++){
					CaiYouFriendItemBean friend = friendList.get(i);
					List<CaiYouInfoItemBean> lists = friend.getInfoList();
					if(lists!=null&&lists.size()>0){
						for(int j=0;j<lists.size();j++){
							CaiYouInfoItemBean caiyouInfo = lists.get(j);
							if(TextUtils.equals(caiyouInfo.getTel(), contact.getTel())){
								isFriend = true;
								// Only the inner loop stops here; the outer loop goes on over the
								// remaining friends, but the result stays true.
								break;
							}
						}
					}
				}
			}
			return isFriend;
		}
	}

	/**
	 * Re-filters on every keystroke through onTextChanged; the other two callbacks do nothing.
	 */
	class SearchTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			filterContacts(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
	
	@Override
	public void onLetterChanged(String sideLetter) {
		// adapter is null until the first list arrives, so side-bar touches before then are
		// ignored. A letter with no contacts gives -1, and the list stays where it is.
		if (adapter != null) {
			int position = adapter.getPositionForSection(sideLetter.charAt(0));
			if (position != -1) {
				listView.setSelection(position);
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Drops messages that arrive while the activity is closing, so no adapter or dialog is
		// created for a finishing screen.
		if (isFinishing()) {
			return false;
		}

		switch (msg.what) {
		case 1:
			// The adapter is created once; later lists replace its data.
			contactList = (List<ContactItem>) msg.obj;
			if (adapter == null) {
				adapter = new ContactAdapter(TongXunLuActivity.this, contactList, TongXunLuActivity.this);
				listView.setAdapter(adapter);
			} else {
				adapter.setContacts(contactList);
			}
			break;
		case 2:
			TelSearchCaiyouResultBean tel = (TelSearchCaiyouResultBean) msg.obj;
			// "1" opens CaiYouInfoActivity with the returned user id, "2" shows the invitation
			// dialog for the returned number, and any other value does nothing.
			if("1".equals(tel.getReturns())){
				Intent intent = new Intent(TongXunLuActivity.this, CaiYouInfoActivity.class);
				intent.putExtra("id", tel.getUserId());
				startActivity(intent);
			}else if("2".equals(tel.getReturns())){
				showInviteDialog(tel.getTel());
			}
			break;
		}

		return false;
	}
	
	/**
	 * The positive button hands the number to ContactsSmsListener; the negative one goes to
	 * ContactsDismissListener.
	 */
	private void showInviteDialog(String tel){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("该对象尚未注册成为菜友，是否邀请?");
		builder.setNegativeButton("取消", new ContactsDismissListener(this));
		builder.setPositiveButton("确定",new ContactsSmsListener(this, tel));
		builder.show();
	}

	public void searchFriendByTel(String tel){
		// Without a network only a toast is shown. Otherwise the stored user id, token and the
		// number are sent, and request type 2 routes the reply to the case 2 branch of onGetData.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			toast("请连接网络!");
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", userPrefs
					.getString("user_id")));
			params.add(new BasicNameValuePair("token", userPrefs
					.getString("token")));
			params.add(new BasicNameValuePair("tel",tel));
			executor.execute(new RequestTask(2, 0, true, "http://app.example/api/?action=friend&control=search_mail", params, this));
		}
	}

	/**
	 * 根据输入框中的值来过滤数据并更新 ListView
	 */
	private void filterContacts(String sequence) {
		// An empty query restores the full list. Otherwise a contact matches when its name
		// contains the query anywhere or its converted spelling starts with it, both
		// case-sensitive, so "li" matches a name whose spelling begins "li" even with no Latin
		// letters in the name. The result is re-sorted; for an empty query that sorts contactList
		// itself in place.
		if(contactList!=null){
			List<ContactItem> filterDataList = new ArrayList<ContactItem>();
			if (TextUtils.isEmpty(sequence)) {
				filterDataList = contactList;
			} else {
				filterDataList.clear();
				for (ContactItem sortModel : contactList) {
					String name = sortModel.getName();
	
					if (name.indexOf(sequence.toString()) != -1
							|| characterParser.getSelling(name).startsWith(sequence.toString())) {
						filterDataList.add(sortModel);
					}
				}
			}
	
			// 根据a-z进行排序
			Collections.sort(filterDataList, pinyinComparator);
			adapter.setContacts(filterDataList);
		}
		
	}

	/**
	 * Orders by sort letter only. Equal letters compare as 0, "@" goes before all others, "#"
	 * after all others, and the rest go alphabetically, so "A" < "Z" < "#". Because
	 * Collections.sort is stable, contacts sharing a letter keep their input order, with phone
	 * entries before SIM entries.
	 */
	class ContactComparator implements Comparator<ContactItem> {

		@Override
		public int compare(ContactItem o1, ContactItem o2) {
			if (o1.getSortLetter().equals(o2.getSortLetter())) {
				return 0;
			} else if (o1.getSortLetter().equals("@")
					|| o2.getSortLetter().equals("#")) {
				return -1;
			} else if (o1.getSortLetter().equals("#")
					|| o2.getSortLetter().equals("@")) {
				return 1;
			} else {
				return o1.getSortLetter().compareTo(o2.getSortLetter());
			}
		}
	}
	
	@Override
	public void onGetData(int type, String result) {
		// An empty reply shows a failure toast. A type 2 reply is parsed and, only if checkResult
		// accepts it, handed to the main thread as message 2.
		if (TextUtils.isEmpty(result)) {
			toast("获取数据失败!");
		} else {
			switch (type) {
			case 2:
				TelSearchCaiyouResultBean bean = ResponseParser.parseTelSearchResult(result);
				if (checkResult(bean)) {
					Message msg = new Message();
					msg.obj = bean;
					msg.what = 2;
					handler.sendMessage(msg);
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// shutdownNow interrupts running work, and clearing both handlers keeps queued messages
		// from reaching this activity after it is destroyed.
		executor.shutdownNow();
		handler.removeCallbacksAndMessages(null);
		pgHandler.removeCallbacksAndMessages(null);
		listView.setAdapter(null);
		super.onDestroy();
	}
	
}
