/*
 * Shows the comments for the product whose id the host CaiBaDetailActivity holds, and lets the
 * user post a new one. The list arrives through setComments or through Handler messages 1, which
 * replaces it, and 2, which appends to it. Posting queues a request with code 3 on a four-thread
 * executor. onGetData parses each reply and forwards accepted ones to the Handler, and
 * handleMessage then updates the adapter on the Handler's thread. A successful post is shown by
 * adding a local comment built from the posted text and the session's name and portrait, not by
 * reloading the list.
 */
package com.privira.pts.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.privira.pts.activity.CaiBaDetailActivity;
import com.privira.pts.activity.R;
import com.privira.pts.adapter.CommentListAdapter;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.data.newest.CommentItemBean;
import com.privira.pts.data.newest.CommentListBean;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CaiBaDetailCommentFragment extends BaseFragment implements
		Callback, OnEditorActionListener {

	private ListView listView;
	private EditText inputEdit;
	private ImageView sendIcon;

	private CommentListAdapter adapter;

	private List<CommentItemBean> comments;
	private Handler handler;
	private PreferenceStore session;
	/**
	 * Product id read from the host in init and sent as gid with each new comment.
	 */
	private String caibaId = "";
	/**
	 * Paging cursor. A failed code 2 reply steps it back.
	 */
	private int page = 1;
	private int commentCount = 0;
	/**
	 * Created with the fragment rather than its view and shut down only in onDestroy, so it
	 * outlives view recreation.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	/**
	 * Text of the most recent post, which the code 3 handler uses to build the local comment. A
	 * second post before the first reply overwrites it.
	 */
	private String postedContent = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_sub_caiba_detail_comment, null);

		listView = (ListView) view.findViewById(R.id.listview);
		inputEdit = (EditText) view.findViewById(R.id.edit_1);
		sendIcon = (ImageView) view.findViewById(R.id.iv_1);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	public void init() {
		// The host must be a CaiBaDetailActivity. Session and handler are created here, so posting
		// only works after init.
		caibaId = ((CaiBaDetailActivity) getActivity()).productId;
		session = new PreferenceStore(getActivity());
		handler = new Handler(this);

		sendIcon.setOnClickListener(this);
		inputEdit.setOnEditorActionListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_1:
			submitComment();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a new adapter on every call and needs listView, so it can only run after
	 * onCreateView.
	 */
	public void setComments(List<CommentItemBean> comments) {
		this.comments = comments;
		adapter = new CommentListAdapter(getActivity(), this.comments);
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroyView() {
		listView.setAdapter(null);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// shutdown stops new requests but lets queued ones finish.
		executor.shutdown();
		super.onDestroy();
	}

	private void submitComment() {
		// Blank input only shows a toast. Otherwise the request is queued and the soft keyboard is
		// hidden.
		if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
			postComment(inputEdit.getText().toString());
			((InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					inputEdit.getWindowToken(), 0);
		} else {
			ToastUtil.show("请输入评论内容!", getActivity());
		}
	}

	private void postComment(String content) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("gid", caibaId));
		params.add(new BasicNameValuePair("uid", session.getString("user_id")));
		params.add(new BasicNameValuePair("token", session.getString("token")));
		params.add(new BasicNameValuePair("content", content));
		// Stored before queuing, so it is already set when the reply is handled.
		postedContent = content;

		executor.execute(new RequestTask(3, 0, false,
				"http://shop.example/api/?action=business&control=goodscommentadd", params, this));
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;

		// Only the keyboard's send action posts. Returning true consumes it, and other actions
		// fall through.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			submitComment();
			handled = true;
		}

		return handled;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return false;
		}

		CommentListBean commentListBean;

		switch (msg.what) {
		case 1:
			commentListBean = (CommentListBean) msg.obj;
			if (adapter == null) {
				adapter = new CommentListAdapter(getActivity(),
						commentListBean.getComments());
				listView.setAdapter(adapter);
			} else {
				adapter.setComments(commentListBean.getComments());
			}
			break;
		case 2:
			commentListBean = (CommentListBean) msg.obj;
			adapter.appendComments(commentListBean.getComments());
			break;
		case 3:
			// A post can succeed before any list was set, so an empty adapter is created to hold
			// the new comment.
			if (adapter == null) {
				adapter = new CommentListAdapter(getActivity(),
						new ArrayList<CommentItemBean>());
				listView.setAdapter(adapter);
			}

			// show the posted comment locally, time in seconds
			CommentItemBean item = new CommentItemBean();
			// Integer division drops the milliseconds, e.g. 12345678 ms becomes "12345".
			item.setTime((System.currentTimeMillis() / 1000) + "");
			item.setContent(postedContent);
			item.setPortrait((session.getString("portrait")));
			item.setUserName((session.getString("uname")));
			adapter.addComment(item);
			listView.smoothScrollToPosition(0);

			// The box is cleared only if it still holds the posted text, so anything typed since
			// sending is kept.
			if (inputEdit.getText().toString().equals(postedContent)) {
				inputEdit.setText("");
			}
			break;
		}

		return false;
	}

	@Override
	public void onGetData(int what, String jsonStr) {
		// An empty reply toasts a load failure for every code, a post included.
		if (TextUtils.isEmpty(jsonStr)) {
			showToast("数据加载失败！");
			if (what == 2) {
				page--;
			}
		} else {
			Message message;
			switch (what) {
			case 1:
			case 2:
				CommentListBean commentListBean = ResponseParser
						.parseCommentList(jsonStr);
				// Only beans accepted by checkResult reach the Handler. A rejected later page
				// steps page back, as an empty reply does.
				if (checkResult(commentListBean)) {
					message = handler.obtainMessage();
					message.what = what;
					message.obj = commentListBean;

					handler.sendMessage(message);
				} else {
					if (what == 2) {
						page--;
					}
				}
				break;
			case 3:
				// A rejected post shows nothing and leaves the input text in place.
				if (checkResult(ResponseParser.parseResult(jsonStr))) {
					handler.sendEmptyMessage(what);
				}
				break;
			}
		}
	}

}
