/*
 * Shows a paged comment list with a send box but does no networking itself. Pull gestures and the
 * send icon call loadComments and submitComment on the host, which is cast to PdcIntroActivity.
 * The host reports back through onCommentsLoaded for the first page, onMoreCommentsLoaded for
 * later pages, and submitComment() to add the posted comment locally. The fields page, totalPage
 * and lastId carry the paging state between those calls.
 */
package com.privira.pts.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.LoginActivity;
import com.privira.pts.activity.PdcIntroActivity;
import com.privira.pts.activity.R;
import com.privira.pts.adapter.CommentListAdapter;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.data.newest.CommentItemBean;
import com.privira.pts.data.newest.CommentListBean;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.ToastUtil;

public class PdcIntroCommentFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    private ListView listView;
    private EditText commentEdit;
    private ImageView sendView;
    private PullToRefreshListView refreshView;
    private CommentListAdapter adapter;
    private PreferenceStore prefs;
    /**
     * Current page, starting at 1; compared with totalPage to decide whether scroll-loading may
     * continue.
     */
    private int page = 1;
    private int totalPage = 0;
    /**
     * Cursor sent with every load: "0" on a fresh refresh, otherwise the value from the latest
     * first-page result.
     */
    private String lastId = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_sub_pdc_intro_comment, null);
        refreshView = (PullToRefreshListView) view.findViewById(R.id.refreshview);
        listView = (ListView) refreshView.getRefreshableView();
        commentEdit = (EditText) view.findViewById(R.id.edit_1);
        sendView = (ImageView) view.findViewById(R.id.iv_1);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public void initView() {
        prefs = new PreferenceStore(getActivity());
        refreshView.setPullRefreshEnabled(true);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setPullLoadEnabled(false);
        refreshView.setOnRefreshListener(this);

        // Clicks go to onClick below, where only the send icon's id is handled.
        sendView.setOnClickListener(this);
        listView.setDivider(new ColorDrawable(0xffe8e8e8));
        listView.setDividerHeight(1);
        listView.setSelector(new ColorDrawable(0));
        listView.setCacheColorHint(0);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Starts the first load by triggering a pull-down after a 300 ms delay, which ends up in
        // onPullDownToRefresh.
        refreshView.doPullRefreshing(true, 300L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_1:
        	// With no stored token the user is sent to login instead, and the typed text stays in
        	// the box.
        	if(TextUtils.isEmpty(prefs.getString("token"))){
        		Intent intent2=new Intent(getActivity(),LoginActivity.class);
        		intent2.putExtra("isfrommain", true);
        		this.startActivity(intent2);
        		break;
        	}
        	// Only non-empty text is forwarded; the list itself changes through submitComment(),
        	// not here.
        	if(!TextUtils.isEmpty(commentEdit.getText().toString())){
	        	((PdcIntroActivity) getActivity()).submitComment(commentEdit
	                    .getText().toString(),prefs.getString("user_id"),prefs.getString("token"));
        	}else{
        		ToastUtil.show("请输入评论内容!", getActivity());
        	}
            break;
        }
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh restarts paging from page 1 with the cursor reset.
        page = 1;
        lastId = "0";
        ((PdcIntroActivity) getActivity()).loadComments(page,lastId);
    }

    // 刷新加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is advanced before the request; onMoreCommentsLoaded steps it back when the result
        // is null, so the same page is asked for next time.
        page++;
        ((PdcIntroActivity) getActivity()).loadComments(page,lastId);
    }

    @Override
    public void onDestroyView() {
        listView.setAdapter(null);
        super.onDestroyView();
    }

    public void onCommentsLoaded(CommentListBean bean) {
        if (bean != null) {
        	lastId=bean.getLastId();
        	// Ceiling division at 15 comments per page: a total of 31 gives 31/15+1 = 3 pages, a
        	// total of 30 gives 2.
        	totalPage=bean.getTotal()%15==0?bean.getTotal()/15:bean.getTotal()/15+1;
            // The adapter is created once and reused; later first-page results replace its
            // contents.
            if (adapter == null) {
                adapter = new CommentListAdapter(getActivity(),
                        bean.getComments());
                listView.setAdapter(adapter);
            } else {
                adapter.setComments(bean.getComments());
            }
        }
        // Both pull directions are completed whichever one was active, then the load-more state is
        // recomputed.
        stopRefresh();
        updateLoadMore();
    }

    public void onMoreCommentsLoaded(CommentListBean bean) {
        if (bean != null) {
            // Relies on the adapter already existing from onCommentsLoaded or submitComment before
            // any more-comments result arrives.
            adapter.appendComments(bean.getComments());
        } else {
            page--;
        }
        stopRefresh();
        updateLoadMore();
    }

    // 新评论插到列表顶部
    public void submitComment() {
        // 设置数据
        if (adapter == null) {
            // A comment posted before any list has loaded gets an adapter created with a null
            // list.
            adapter = new CommentListAdapter(getActivity(), null);
            listView.setAdapter(adapter);
        }
        CommentItemBean item = new CommentItemBean();
        // Stored in whole seconds, e.g. 12345678 ms becomes "12345".
        item.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        item.setPortrait(prefs.getString("portrait"));
        item.setContent(commentEdit.getText().toString());
        item.setUname(prefs.getString("uname"));
        adapter.addComment(item);
        commentEdit.setText("");
        // Scrolls back to the start so the just-added item is visible.
        listView.smoothScrollToPosition(0);
    }

    private void stopRefresh() {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
    }

    private void updateLoadMore() {
        // On page 2 of 3 loading stays enabled; on page 3 of 3, or with totalPage still 0, it is
        // disabled.
        if (page < totalPage) {
            refreshView.setHasMoreData(true);
        } else {
            refreshView.setHasMoreData(false);
        }
    }
}
