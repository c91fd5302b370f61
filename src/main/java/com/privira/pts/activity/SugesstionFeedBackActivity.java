/*
 * Sends the feedback text typed by the user to the server and reacts to the answer. submitFeedback
 * builds the request from the stored user id and token plus the typed content, and runs it on a
 * background pool with request code 2. onGetData closes the screen on success. On an empty reply
 * or a rejected result it sends message 0 to SuggestionFeedBackHandler, and the offline path does
 * the same.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SugesstionFeedBackActivity extends XiaoCaiBaseActivity {

	EditText contentEdit;

	TextView submitText;

	private ExecutorService executor = Executors.newFixedThreadPool(4);

	private Handler suggestionFeedBackHandler = new SuggestionFeedBackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sugesstion_feed_back);
		setTitleText("");
		contentEdit = (EditText) findViewById(R.id.content);
		initViews3();
	}

	private void initViews3() {
		submitText = (TextView) findViewById(R.id.btn_right_tv);
		submitText.setText("");
		// The submit action is the title bar's right-hand text. Clicks go to a listener that is
		// given this activity.
		submitText.setOnClickListener(new SuggestionSubmitListener(this));
	}

	final void submitFeedback() {
		// When offline, an error is posted and message 0 is sent, so the handler sees the same
		// failure signal as for a bad reply.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			postErrorMessage("");
			suggestionFeedBackHandler.sendEmptyMessage(0);
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", userPrefs
				.getString("user_id")));
		params.add(new BasicNameValuePair("token", userPrefs
				.getString("token")));
		// The text is sent exactly as typed, including an empty string.
		params.add(new BasicNameValuePair("content", contentEdit.getText()
				.toString()));
		executor.execute(new RequestTask(2, 0, true,
				"http://app.example/api/?action=feedback&control=add", params,
				this));
	}

	@Override
	public void onGetData(int requestCode, String data) {
		if (TextUtils.isEmpty(data)) {
			postErrorMessage("");
			suggestionFeedBackHandler.sendEmptyMessage(0);
			return;
		}
		switch (requestCode) {
		case 2:
			// checkResult decides success. On success a message is posted and the screen finishes;
			// otherwise message 0 goes to the handler.
			if (checkResult(ResponseParser.parseResult(data))) {
				postErrorMessage("");
				finish();
			} else {
				Message msg = Message.obtain();
				msg.what = 0;
				suggestionFeedBackHandler.sendMessage(msg);
			}
			break;
		}
	}
}
