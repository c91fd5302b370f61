/*
 * Shows a paged list of praise records, either the current user's or, when the intent's type is 2,
 * another user's given by "lookid". requestData builds the query from the stored uid and token
 * plus the current page, and runs a RequestTask on a four-thread pool with this activity as
 * callback. onGetData parses each reply and posts it to uiHandler with what set to the request
 * kind (1 for page one, 5 for later pages), then always posts 3. Pull-down resets page to 1,
 * pull-up or scroll adds one, and a failed later page is undone so the next pull-up asks for it
 * again. Tapping a row opens a detail screen chosen by the row's remark.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.R;
import com.privira.pts.adapter.PraiseListAdapter;
import com.privira.pts.data.newest.ExtraInfoBean;
import com.privira.pts.data.newest.LimitedTimeBean;
import com.privira.pts.data.newest.XiaoCaiPraiseListBean;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.tools.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 历史点赞记录
 *
 */
public class ClickPraiseActivity extends XiaoCaiBaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    PraiseListAdapter praiseAdapter;
    LinearLayout failLayout;
    private PullToRefreshListView pullRefreshListView;
    ListView listView;
    private Button reloadButton;
    /**
     * Shut down with shutdownNow in onDestroy, so queued requests are dropped and running ones
     * interrupted.
     */
    private ExecutorService executor;
    /**
     * Passed into each RequestTask and then reset to true; the pull callbacks set it to false just
     * before their request.
     */
    private boolean isRefreshing;
    private String lookId;
    private int page;
    /**
     * Only read by updateLoadMoreState, where it is compared with page.
     */
    int maxPage;
    private int listType;//type 1是自己点赞的详情，2是他人，不传也是自己点赞的详情

    /**
     * Receives what 0 when a first-page load fails, what 1 or 5 with the parsed list, and what 3
     * after every reply.
     */
    private Handler uiHandler = new ClickPraiseHandler(this);


    public ClickPraiseActivity() {
        executor = Executors.newFixedThreadPool(4);
        isRefreshing = true;
        this.lookId = "";
        page = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_praise);
        initViews();
        requestData();
    }

    @Override
    public void initViews() {
        // A missing type falls back to 1, and any value other than 2 shows the user's own list.
        listType = getIntent().getIntExtra("type", 1);
        if (listType == 2) {
            // Read only for type 2; otherwise lookId keeps the empty string from the constructor
            // and no lookid parameter is sent.
            lookId = getIntent().getStringExtra("lookid");
            setTitleText("TA的点赞");
        } else {
            setTitleText("我的点赞");
        }
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.refreshview);
        listView = (ListView) pullRefreshListView.getRefreshableView();
        pullRefreshListView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        pullRefreshListView.setPullLoadEnabled(false);
        pullRefreshListView.setPullRefreshEnabled(true);
        pullRefreshListView.setScrollLoadEnabled(true);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 设置透明色以取消某些机型点击时的阴影
        listView.setDivider(new ColorDrawable(Color.LTGRAY));// 设置分割线
        listView.setDividerHeight(1);
        listView.setCacheColorHint(0);// 滑动时屏幕闪烁
        // 取消滑动到头部或尾部时发光
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        failLayout = (LinearLayout) findViewById(R.id.linear_fail);
        reloadButton = (Button) findViewById(R.id.btn_reload);
        failLayout.setOnClickListener(this);
        reloadButton.setOnClickListener(this);

        // 首次进入时自动触发刷新
        pullRefreshListView.doPullRefreshing(true, 300);
    }

    /*(non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Only the reload button triggers a new request; clicks from any other registered view are
        // ignored.
        switch (v.getId()) {
            case R.id.btn_reload:
                requestData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the adapter's items are ExtraInfoBean.
        ExtraInfoBean info = (ExtraInfoBean) parent.getItemAtPosition(position);
        LimitedTimeBean limitLimeBean = new LimitedTimeBean();
        Intent intent = new Intent();
        // The item's URL travels in the start-time field of the bean, which only the
        // PdcDetailActivity branches pass on.
        limitLimeBean.setStartTime(info.getUrl());
        String remark = info.getRemark();
        // Remark 1 and 2 open CaiShangDetailActivity with the name parsed as a long, and 2 also
        // sets isDanpu false. Remark 3 and 4 open PdcDetailActivity with the name as a string,
        // with isDanpu true and false. Any other remark does nothing. A non-numeric name makes
        // Long.valueOf throw for 1 and 2.
        if ("1".equals(remark)) {
            intent.setClass(this, CaiShangDetailActivity.class);
            intent.putExtra("id", Long.valueOf(info.getName()));
            startActivity(intent);
        } else if ("2".equals(remark)) {
            intent.setClass(this, CaiShangDetailActivity.class);
            intent.putExtra("id", Long.valueOf(info.getName()));
            intent.putExtra("isDanpu", false);
            startActivity(intent);
        } else if ("3".equals(remark)) {
            intent.setClass(this, PdcDetailActivity.class);
            intent.putExtra("id", info.getName());
            intent.putExtra("bean", limitLimeBean);
            intent.putExtra("isCaiShang", true);
            intent.putExtra("isDanpu", true);
            startActivity(intent);
        } else if ("4".equals(remark)) {
            intent.setClass(this, PdcDetailActivity.class);
            intent.putExtra("id", info.getName());
            intent.putExtra("bean", limitLimeBean);
            intent.putExtra("isCaiShang", true);
            intent.putExtra("isDanpu", false);
            startActivity(intent);
        }
    }

    private void requestData() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", PrefsUtil.getString("user_id")));
        params.add(new BasicNameValuePair("token", PrefsUtil.getString("token")));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        // Asks for 15 records per page.
        params.add(new BasicNameValuePair("num", "15"));
        if (listType == 2) {
            params.add(new BasicNameValuePair("lookid", lookId));
        }
        // The first argument comes back as msgType in onGetData: 1 for page one and 5 for any
        // later page, which decides how a failure is handled.
        if (page == 1) {
            executor.execute(new RequestTask(1, 0, isRefreshing, "http://api.example/api/?action=user&control=goodlist", params, this));
        } else {
            executor.execute(new RequestTask(5, 0, isRefreshing, "http://api.example/api/?action=user&control=goodlist", params, this));
        }
        isRefreshing = true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefreshing = false;
        loadFirstPage();
    }

    private void loadFirstPage() {
        this.page = 1;
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefreshing = false;
        loadNextPage();


    }

    private void loadNextPage() {
        // For example, page 2 becomes 3 before the request. If it fails, handleLoadFailure sets it
        // back to 2.
        page += 1;
        requestData();
    }

    private void handleLoadFailure(int msgType) {
        // A failed first page posts what 0 to the handler. A failed later page only steps page
        // back by one, so the next pull-up repeats the same page number.
        if (msgType == 1) {
            uiHandler.sendEmptyMessage(0);

        } else if (msgType == 5) {
            page--;
        }
    }

    @Override
    public void onGetData(int msgType, String result) {
        // An empty reply counts as a failure for either request kind.
        if (TextUtils.isEmpty(result)) {
            postErrorMessage("获取数据失败!");
            handleLoadFailure(msgType);
        } else {
            switch (msgType) {
                case 1:
                case 5:
                    XiaoCaiPraiseListBean goodPraise = ResponseParser.parsePraiseList(result);
                    // A parsed list that fails checkResult is handled like an empty reply.
                    if (checkResult(goodPraise)) {
                        Message msg = uiHandler.obtainMessage();
                        msg.what = msgType;
                        msg.obj = goodPraise;
                        uiHandler.sendMessage(msg);
                    } else {
                        handleLoadFailure(msgType);
                    }
                    break;
            }
        }
        // Sent after every reply, successful or not.
        uiHandler.sendEmptyMessage(3);
    }

    final void onRefreshComplete() {
        // Stamps the header with the current time as MM-dd HH:mm, then ends both the pull-down and
        // pull-up states.
        pullRefreshListView.setLastUpdatedLabel(NetworkUtils.getSystemTime("MM-dd HH:mm"));
        pullRefreshListView.onPullDownRefreshComplete();
        pullRefreshListView.onPullUpRefreshComplete();
    }


    final void updateLoadMoreState() {
        // For example, page 2 with maxPage 5 keeps loading enabled, while page 5 turns it off.
        if (page < maxPage) {
            pullRefreshListView.setHasMoreData(true);
        } else {
            pullRefreshListView.setHasMoreData(false);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the rows and adapter before stopping the pool; the executor is nulled, so
        // requestData must not run after this.
        listView.removeAllViewsInLayout();
        listView.setAdapter(null);
        executor.shutdownNow();
        executor = null;
        super.onDestroy();
    }

}
