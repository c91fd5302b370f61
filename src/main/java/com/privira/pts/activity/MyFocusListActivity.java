/*
 * Lists the user's followed businesses in an alphabetically sectioned pull-to-refresh list, with a
 * letter sidebar and a text filter. A pull-down or the reload button checks connectivity, then
 * submits a RequestTask to a four-thread executor carrying the stored uid and token. The response
 * comes back through onGetData, which only posts messages to the handler. handleMessage then does
 * all view work: message 1 stores the parsed list and sections it, 2 shows the failure view, and 3
 * ends the refresh animation. Both onGetData and the offline branch end with message 3, so the
 * spinner stops on every shown path.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.privira.pts.adapter.AreaSortAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.CaiYouShangItemBean;
import com.privira.pts.data.newest.CaiYouShangListBean;
import com.privira.pts.tools.NetworkUtils;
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

import org.apache.http.message.BasicNameValuePair;

public class MyFocusListActivity extends BaseActivity implements Handler.Callback, TextWatcher,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, SideBar.LetterChangeListener {

	private ClearEditText filterEdit;
	private PullToRefreshListView refreshView;
	private ListView listView;
	private TextView dialogText;
	private SideBar sideBar;
	private LinearLayout failView;
	private Button reloadButton;
	private Handler handler;
	private AreaSortAdapter adapter;
	private CharacterParser characterParser;
	private SectionComparator comparator;
	/**
	 * Holds the full, unfiltered result of the last successful load; filterList always works from
	 * it.
	 */
	private CaiYouShangListBean listBean;
	/**
	 * Network requests run on this pool; onDestroy shuts it down.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	private PreferenceStore prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_focus_list);
		initView();
	}

	@Override
	public void initView() {
		characterParser = CharacterParser.getInstance();
		comparator = new SectionComparator();
		prefs = new PreferenceStore(this);
		handler = new Handler(this);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		failView = (LinearLayout) findViewById(R.id.linear_fail);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		refreshView = (PullToRefreshListView) findViewById(R.id.refreshview);
		// This is the list inside the pull-to-refresh wrapper; the adapter, item clicks and scroll
		// listener attach to it.
		listView = (ListView) refreshView.getRefreshableView();
		refreshView.setPullRefreshEnabled(true);
		// Pull-up loading is off, so onPullUpToRefresh only has to clear its state.
		refreshView.setPullLoadEnabled(false);
		refreshView.setScrollLoadEnabled(false);
		refreshView.setOnRefreshListener(this);
		sideBar.setOnLetterChangeListener(this);
		listView.setOnItemClickListener(this);
		filterEdit.addTextChangedListener(this);
		reloadButton.setOnClickListener(this);
		failView.setOnClickListener(this);
		sideBar.setDialogView(dialogText);
		// Image loading pauses while the list flings but continues during slow scrolling; the
		// refresh view is passed in as the wrapped scroll listener.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
		        false, true, refreshView));
		// Starting a refresh in code fires onPullDownToRefresh, which performs the first load.
		refreshView.doPullRefreshing(true, 300L);
	}

	/**
	 * Tags each item with the uppercase first letter of its spelling, or "#" for anything else,
	 * then sorts the list in place. An empty spelling also gets "#". The
	 * adapter is created once and reused after that.
	 */
	private void applySections() {
		if (listBean == null || listBean.getItems() == null) {
			return;
		}
		for (int i = 0; i < listBean.getItems().size(); i++) {
			CaiYouShangItemBean item = (CaiYouShangItemBean) listBean.getItems().get(i);
			String py = characterParser.getSpelling(item.getName());
			String sortString = TextUtils.isEmpty(py) ? "#" : py.substring(0, 1).toUpperCase();
			// For example, a spelling starting with "b" yields "B" and passes the pattern, while
			// one starting with a digit or symbol fails it and is grouped under "#".
			if (sortString.matches("[A-Z]")) {
				item.setSortLetter(sortString.toUpperCase());
			} else {
				item.setSortLetter("#");
			}
		}
		// The sort happens in place on the loaded list, so the adapter and later filter calls see
		// the sorted order.
		Collections.sort(listBean.getItems(), comparator);
		if (adapter == null) {
			adapter = new AreaSortAdapter(this, listBean.getItems());
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(listBean.getItems());
		}
	}

	private void filterList(String filterStr) {
		if (listBean == null || listBean.getItems() == null) {
			return;
		}
		List<CaiYouShangItemBean> filterDataList = new ArrayList<CaiYouShangItemBean>();
		// An empty filter restores the whole loaded list, which is the same list object, not a
		// copy.
		if (TextUtils.isEmpty(filterStr)) {
			filterDataList = listBean.getItems();
		} else {
			filterDataList.clear();
			for (int i = 0; i < listBean.getItems().size(); i++) {
				CaiYouShangItemBean item = (CaiYouShangItemBean) listBean.getItems().get(i);
				String name = item.getName();
				// An item matches when the filter text appears anywhere in its name or begins its
				// spelling; for example, "zh" matches a name whose spelling starts with "zh".
				if (name.indexOf(filterStr.toString()) != -1
				        || characterParser.getSpelling(name).startsWith(
				                filterStr.toString())) {
					filterDataList.add(item);
				}
			}
		}
		Collections.sort(filterDataList, comparator);
		// Only the adapter is switched to the subset; listBean keeps every item, so clearing the
		// filter brings them all back.
		adapter.setItems(filterDataList);
	}

	@Override
	public void onClick(View v) {
		// Only the reload button is handled; the failure view is registered as a click target but
		// has no case here.
		switch (v.getId()) {
			case R.id.btn_reload:
				onGetDataComplete2(true);
				break;
		}
	}

	/**
	 * Orders items by section letter alone: "@" sorts first, "#" sorts last, other letters sort
	 * alphabetically, and equal letters compare as 0.
	 */
	class SectionComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			return compareSection((CaiYouShangItemBean) lhs,
			        (CaiYouShangItemBean) rhs);
		}

		public int compareSection(CaiYouShangItemBean lhs,
		        CaiYouShangItemBean rhs) {
			// Trace "#" against "B": the letters differ, and neither the lhs "@" test nor the rhs
			// "#" test holds. Since lhs is "#", the result is 1 and "#" goes after "B".
			// Collections.sort is stable, so items sharing a letter keep their fetched order.
			if (lhs.getSortLetter().equals(rhs.getSortLetter()))
				return 0;
			else if (lhs.getSortLetter().equals("@") || rhs.getSortLetter().equals("#"))
				return -1;
			else if (lhs.getSortLetter().equals("#") || rhs.getSortLetter().equals("@"))
				return 1;
			else
				return lhs.getSortLetter().compareTo(rhs.getSortLetter());
		}
	}

	@Override
	public void onLetterChanged(String letter) {
		if (adapter != null) {
			// The first character of the sidebar letter selects the section; -1 means no item is
			// under it, so the list does not move.
			int position = adapter.getPositionForSection(letter.charAt(0));
			if (position != -1) {
				listView.setSelection(position);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		CaiYouShangItemBean item = (CaiYouShangItemBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, CaiShangDetailActivity.class);
		intent.putExtra("id", Long.valueOf(item.getId()));
		// Type "0" opens the detail screen with isDanpu true; any other type, including null,
		// sends false.
		if ("0".equals(item.getType())) {
			intent.putExtra("isDanpu", true);
		} else {
			intent.putExtra("isDanpu", false);
		}
		startActivity(intent);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filtering runs on every keystroke as the text changes.
		filterList(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshBase) {
		onGetDataComplete2(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshBase) {
		// Pull-up loading is disabled in initView, so this only ends the pull state.
		refreshBase.onPullUpRefreshComplete();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive after finish() are dropped, so no view is touched on a closing
		// screen.
		if (isFinishing()) {
			return false;
		}
		switch (msg.what) {
			case 1: {
				failView.setVisibility(View.INVISIBLE);
				listBean = (CaiYouShangListBean) msg.obj;
				applySections();
				break;
			}
			case 2: {
				failView.setVisibility(View.VISIBLE);
				break;
			}
			case 3: {
				finishRefresh();
				break;
			}
		}
		return false;
	}

	private void finishRefresh() {
		refreshView.setLastUpdatedLabel(NetworkUtils.getSystemTime("MM-dd HH:mm"));
		refreshView.onPullDownRefreshComplete();
		refreshView.onPullUpRefreshComplete();
	}

	@Override
	public void onGetData(int id, String url) {
		// An empty response counts as a failure and shows the failure view.
		if (TextUtils.isEmpty(url)) {
			handler.sendEmptyMessage(2);
		} else {
			switch (id) {
				case 1: {
					CaiYouShangListBean item = ResponseParser.parseCaiYouShangList(url);
					// Only a result accepted by checkResult is posted as message 1; anything else
					// shows the failure view.
					if (checkResult(item)) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = item;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(2);
					}
					break;
				}
			}
		}
		// Sent on every path, including failures, so the refresh indicator stops.
		handler.sendEmptyMessage(3);
	}
	
	private void onGetDataComplete2(boolean flag) {
		// When offline, no request is made: the failure view shows and the refresh ends at once.
		if (!NetworkUtils.isNetworkConnected(this)) {
			toast("请连接网络!");
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessage(3);
			return;
		}
		List params = new ArrayList();
		params.add(new BasicNameValuePair("uid", prefs
				.getString("user_id")));
		params.add(new BasicNameValuePair("token", prefs
				.getString("token")));
		// Request id 1 is the value onGetData switches on to choose the list parser.
		executor.execute(new RequestTask(1, 0, flag,
				"https://shop.example/api/?action=user&control=business_list",
				params, this));
	}

	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		listView.setAdapter(null);
		// shutdownNow interrupts running requests and drops queued ones; clearing both handlers
		// keeps pending messages from reaching views after destruction.
		executor.shutdownNow();
		executor = null;
		handler.removeCallbacksAndMessages(null);
		pgHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
