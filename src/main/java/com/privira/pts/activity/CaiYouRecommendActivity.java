/*
 * Shows nearby recommended users as a paged pull-to-refresh list, requested 15 at a time around
 * the location held by MyApplication. A pull-down refresh or the reload button resets page to 1
 * and sends request token 1. A scroll-load increments page and sends token 2. The RequestTask runs
 * on the executor and calls onGetData, which turns each response into Handler messages so the
 * views change on the thread that created the handler. Message 1 replaces the list, 2 appends to
 * it, 3 shows the failure layout, and 4 ends the refresh and recomputes whether more pages exist
 * from the shared page and totalPages fields.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MyLocationData;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.adapter.RecommendAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.CaiYouNearbyItemBean;
import com.privira.pts.data.newest.CaiYouNearbyListBean;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 附近菜友推荐列表界面
 */
public class CaiYouRecommendActivity extends BaseActivity implements Handler.Callback, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private ImageView backIcon;
    private TextView titleText;
    private PreferenceStore prefs;
    private PullToRefreshListView refreshList;
    private ListView listView;
    private RecommendAdapter nearbyAdapter;
    private Handler handler;
    private LinearLayout failLayout;
    private Button reloadButton;

    /**
     * Runs RequestTask jobs on up to four threads; onDestroy shuts it down and sets it to null.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Page number of the most recent request, starting at 1; a failed load-more moves it back by
     * one so the next scroll retries the same page.
     */
    private int page = 1;
    /**
     * Stays 0 until a first-page response arrives, so until then no more data is reported.
     */
    private int totalPages = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_caiyou_recommend);
        initView();
    }

    @Override
    public void initView() {
        prefs = new PreferenceStore(this);
        handler = new Handler(this);
        backIcon = (ImageView) findViewById(R.id.iv_title_bar_1);
        titleText = (TextView) findViewById(R.id.tv_title_bar_title);
        refreshList = (PullToRefreshListView) findViewById(R.id.refreshview);
        listView = refreshList.getRefreshableView();
        failLayout = (LinearLayout) findViewById(R.id.linear_fail);
        reloadButton = (Button) findViewById(R.id.btn_reload);
        backIcon.setOnClickListener(this);
        refreshList.setOnRefreshListener(this);
        failLayout.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refreshList.setPullRefreshEnabled(true);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        listView.setDivider(new ColorDrawable(0xFFe8e8e8));
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        backIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
        titleText.setText(getResources().getString(R.string.caiyou_recommend_title));
        // Simulates a pull-down after 300 ms, and the refresh listener then loads page 1, so the
        // screen opens already loading.
        refreshList.doPullRefreshing(true, 300);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_title_bar_1:
                finish();
                break;

            case R.id.btn_reload:
                // Reload starts again from the first page and, unlike a pull gesture, asks for the
                // progress dialog.
                page = 1;
                loadRecommendList(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CaiYouNearbyItemBean m = (CaiYouNearbyItemBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, CaiYouInfoActivity.class);
        // The detail screen is opened with only the item id.
        intent.putExtra("id", m.getId());
        startActivity(intent);
    }

    private void loadRecommendList(boolean showProgressDialog) {
        MyLocationData location = ((MyApplication) getApplication()).locationData;
        // Both precondition failures send only message 4, which stops the refresh indicator
        // without touching the list.
        if (location == null) {
            toast("定位当前位置失败!");
            handler.sendEmptyMessage(4);
        } else if (!NetworkUtils.isNetworkConnected(this)) {
            toast("请连接网络!");
            handler.sendEmptyMessage(4);
        } else {
            Log.e(CaiYouRecommendActivity.class.getSimpleName(), "location----" + location.longitude + "," + location.latitude);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("uid", prefs.getString("user_id")));
            params.add(new BasicNameValuePair("token", prefs.getString("token")));
            // Sent as "longitude,latitude"; for example 116.4 and 39.9 become "116.4,39.9".
            params.add(new BasicNameValuePair("location", new StringBuilder(String.valueOf(location.longitude)).append(",").append(location.latitude).toString()));
            params.add(new BasicNameValuePair("page", new StringBuilder(String.valueOf(page)).toString()));
            // The page size is fixed at 15, the same divisor handleMessage uses to count pages.
            params.add(new BasicNameValuePair("num", "15"));

            // The token chosen here decides in handleMessage whether the result replaces the list
            // (1) or is appended (2).
            if (page > 1) {
                executor.execute(new RequestTask(2, 0, showProgressDialog, "http://service.example/api/?action=friend&control=search_location", params, this));
            } else {
                executor.execute(new RequestTask(1, 0, showProgressDialog, "http://service.example/api/?action=friend&control=search_location", params, this));
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadRecommendList(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        loadRecommendList(false);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Messages that arrive after the activity started finishing are dropped so no view is
        // updated.
        if (isFinishing()) {
            return false;
        }

        switch (msg.what) {

            case 1:
                failLayout.setVisibility(View.INVISIBLE);
                CaiYouNearbyListBean nearbyListData = (CaiYouNearbyListBean) msg.obj;
                // Rounds the page count up: a total of 31 gives 31 / 15 = 2, plus 1 for the
                // remainder, so 3 pages; 30 gives exactly 2; 0 gives 0.
                totalPages = nearbyListData.getTotalCount() % 15 == 0 ? nearbyListData.getTotalCount() / 15 : nearbyListData.getTotalCount() / 15 + 1;

                // The adapter is created on the first result, and later first-page results replace
                // its items.
                if (nearbyAdapter == null) {
                    nearbyAdapter = new RecommendAdapter(this, nearbyListData.getList());
                    listView.setAdapter(nearbyAdapter);
                } else {
                    nearbyAdapter.setItems(nearbyListData.getList());
                }
                break;

            case 2:
                nearbyListData = (CaiYouNearbyListBean) msg.obj;
                // Appending relies on the adapter already made by an earlier page-1 result.
                nearbyAdapter.addItems(nearbyListData.getList());
                break;

            case 3:
                failLayout.setVisibility(View.VISIBLE);
                break;

            // Sent after every response and after local precondition failures, so the pull
            // indicators always finish.
            case 4:
                finishRefresh();
                updateLoadMoreState();
                break;
        }

        return false;
    }

    @Override
    public void onGetData(int requestToken, String responseString) {

        // An empty response takes the same path as a rejected result.
        if (TextUtils.isEmpty(responseString)) {
            handleLoadFailure(requestToken);
        } else {
            switch (requestToken) {

                case 1:
                case 2:
                    // Both tokens use the same parser and result check; only the message code
                    // differs.
                    CaiYouNearbyListBean nearbyListData = ResponseParser.parseNearbyList(responseString);
                    if (checkResult(nearbyListData)) {
                        Message msg = new Message();
                        msg.what = requestToken;
                        msg.obj = nearbyListData;
                        handler.sendMessage(msg);
                    } else {
                        handleLoadFailure(requestToken);
                    }
                    break;
            }
        }

        // Sent after the result message on the same handler, so the list is updated before the
        // refresh ends and the more-data state is computed.
        handler.sendEmptyMessage(4);
    }

    /**
     * A first-page failure shows the failure layout. A load-more failure keeps the existing list
     * and undoes the page increment.
     */
    private void handleLoadFailure(int requestToken) {
        if (requestToken == 1) {
            handler.sendEmptyMessage(3);
        } else if (requestToken == 2) {
            page--;
        }
    }

    private void finishRefresh() {
        refreshList.setLastUpdatedLabel(NetworkUtils.getSystemTime("MM-dd HH:mm"));
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
    }

    private void updateLoadMoreState() {
        // For example, page 2 of 3 leaves scroll-load active, while page 3 of 3 reports no more
        // data.
        if (page < totalPages) {
            refreshList.setHasMoreData(true);
        } else {
            refreshList.setHasMoreData(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is detached, and shutdownNow interrupts requests still running before the
        // executor is set to null.
        listView.setAdapter(null);
        listView.removeAllViewsInLayout();
        executor.shutdownNow();
        executor = null;
        super.onDestroy();
    }
}
