/*
 * Fetches a page's content from the "url" passed in the intent and hands it to
 * ShowWebContentHandler for display. onCreate reads the extras, then loadContent queues a
 * background request whose answer arrives in onGetData. onGetData reports its result only through
 * handler messages: what 1 carries the content string, and what 0 signals failure.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowWebContentActivity extends XiaoCaiBaseActivity {

	String url;

	WebView webView;

	private ExecutorService executor = Executors.newFixedThreadPool(2);

	private Handler showWebContentHandler = new ShowWebContentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_web_content);
		setTitleText(getIntent().getStringExtra("title"));
		url = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.webview);
		loadContent();
	}

	/**
	 * When no network is available, an error message is posted and no request is queued. In that
	 * case the handler gets no message.
	 */
	public void loadContent() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			postErrorMessage("");
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The request code 1 given here is the value that onGetData switches on. The params list
		// is empty, so only the url is sent.
		executor.execute(new RequestTask(1, 300, true, url, params, this));

	}

	@Override
	public void onGetData(int requestCode, String data) {
		// Empty or null data counts as a failed request. An error is posted and the handler gets
		// message 0.
		if (TextUtils.isEmpty(data)) {
			postErrorMessage("");
			showWebContentHandler.sendEmptyMessage(0);
			return;
		}
		switch (requestCode) {
		case 1:
			try {
				JSONObject response = new JSONObject(data);
				String result = ResponseParser.optString(response, "returns");
				// Only a "returns" value of exactly "1" counts as success. Any other value,
				// including a missing one, shows the server's "message" text instead.
				if ("1".equals(result)) {
					Message msg = Message.obtain();
					msg.obj = ResponseParser.optString(response, "content");
					msg.what = requestCode;
					showWebContentHandler.sendMessage(msg);
				} else {
					postErrorMessage(ResponseParser.optString(response,
							"message"));
					showWebContentHandler.sendEmptyMessage(0);
				}
			} catch (JSONException je) {
				// Malformed JSON is logged and reported as failure (message 0), with no error text
				// posted.
				showWebContentHandler.sendEmptyMessage(0);
				je.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
