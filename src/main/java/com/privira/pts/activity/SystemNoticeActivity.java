/*
 * Loads the list of system notices and opens the chosen notice's content in ShowHtmlActivity.
 * onCreate starts one request with code 1. onGetData parses the "android_list" array into
 * NoticeBean objects appended to notices, then tells SystemNoticeHandler the result: message 1 for
 * success, message 0 for a non-"1" returns value. Tapping a row reads the NoticeBean at that
 * position from the list's adapter.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privira.pts.adapter.OrderNumberAdapter;
import com.privira.pts.data.newest.NoticeBean;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemNoticeActivity extends XiaoCaiBaseActivity implements
		AdapterView.OnItemClickListener {

	ListView listView;

	OrderNumberAdapter noticeAdapter;

	private ExecutorService executor = Executors.newFixedThreadPool(2);

	/**
	 * Shared between onGetData and the handler. It is only ever appended to, and onCreate requests
	 * the list just once.
	 */
	List<NoticeBean> notices = new ArrayList<NoticeBean>();

	private Handler systemNoticeHandler = new SystemNoticeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_notice);
		setTitleText("");
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		requestNotices();
	}

	private void requestNotices() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The code 1 here is the case handled in onGetData. The params list is empty.
		executor.execute(new RequestTask(1, 300, true,
				"http://app.example/api/?action=system&control=list", params,
				SystemNoticeActivity.this));
	}

	@Override
	public void onGetData(int requestCode, String data) {
		// An empty reply only posts an error; the handler receives no message.
		if(TextUtils.isEmpty(data)) {
			postErrorMessage("");
			return;
		}
		switch (requestCode) {
		case 1:
			try {
				JSONObject response = new JSONObject(data);
				String returns = ResponseParser.optString(response, "returns");
				if ("1".equals(returns)) {
					// getJSONArray throws if "android_list" is missing. The catch below then only
					// logs it, and no handler message is sent.
					JSONArray array = response.getJSONArray("android_list");
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						NoticeBean notice = new NoticeBean();
						// Each field is read with optString, so a missing key in one entry does
						// not abort the loop.
						notice.setNumber(ResponseParser.optString(o, "number"));
						notice.setOpenTime(ResponseParser.optString(o,
								"open_time"));
						notice.setContent(ResponseParser.optString(o, "content"));
						notices.add(notice);
					}
					Message msg = Message.obtain();
					msg.what = 1;
					systemNoticeHandler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.what = 0;
					systemNoticeHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's item is cast to NoticeBean, so the adapter must return NoticeBean objects.
		NoticeBean notice = (NoticeBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, ShowHtmlActivity.class);
		// Empty or null content is passed as an empty string, so ShowHtmlActivity always receives
		// a non-null "content" extra.
		if(TextUtils.isEmpty(notice.getContent()))
			intent.putExtra("content", "");
		else 
			intent.putExtra("content", notice.getContent());
		startActivity(intent);
	}

}
