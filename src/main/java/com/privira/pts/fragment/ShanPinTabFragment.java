/*
 * Shows a product list fetched 15 items per request through RequestTask on a four-thread pool. It
 * also builds confirmation dialogs for refunding or deleting an entry. onGetData passes results to
 * a Handler, so views are only changed in handleMessage. Request code 1 is the first page, 2 a
 * later page and 5 a refund. Message codes add 3 for ending the refresh, 4 for the failure layout
 * and 6 for removing an item. onGetData ends every call by sending message 3, so the refresh
 * indicators always stop.
 */
package com.privira.pts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.R;
import com.privira.pts.activity.XiaoCaiProductDetailActivity;
import com.privira.pts.adapter.ProductListAdapter;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.data.newest.CaiBaoProductListBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.widget.StatusDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ShanPinTabFragment extends BaseFragment implements Handler.Callback, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView>{
	private PullToRefreshListView refreshView;
	LinearLayout failLayout;
	private Button reloadButton;
	
	ListView listView;
	Handler handler;
	
	float density;
	PreferenceStore prefs;
	int page=1;
	int totalPage=0;
	private String lastId="0";
	/**
	 * Shared by all requests and shut down in onDestroy; from then on reloadFirstPage returns
	 * without sending anything.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(4);
	
	ProductListAdapter productAdapter;
	
	boolean showProgress=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The Handler is created here with this fragment as its callback, so handleMessage runs on
		// the thread that creates the view.
		prefs=new PreferenceStore(getActivity());
		handler=new Handler(this);
		final View v=inflater.inflate(R.layout.fragment_shanpin, container,false);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Converts the dp values in initView to pixels, e.g. density 2.0 gives 20 px dividers and
		// padding, so it must be set before initView.
		density=getActivity().getResources().getDisplayMetrics().density;
		initView();
		loadProducts();
	}
	
	public void initView(){
		refreshView=(PullToRefreshListView) getView().findViewById(R.id.refreshview);
		
		listView=(ListView) refreshView.getRefreshableView();
		refreshView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		// Further pages load by scrolling to the end rather than by a pull-up gesture; pull-down
		// refreshes.
		refreshView.setPullLoadEnabled(false);
		refreshView.setPullRefreshEnabled(true);
		refreshView.setScrollLoadEnabled(true);
		listView.setSelector(new ColorDrawable(0));
		listView.setDivider(new ColorDrawable(0xffF2F2F2));
    	listView.setDividerHeight((int)(10*density));
    	listView.setPadding((int)(10*density), (int)(10*density), (int)(10*density), 0);
    	listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    	// Lets rows scroll into the top padding instead of being clipped at it.
    	listView.setClipToPadding(false);
		listView.setCacheColorHint(0);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		failLayout=(LinearLayout) getView().findViewById(R.id.linear_fail);
		reloadButton=(Button) getView().findViewById(R.id.btn_reload);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
	}

	void loadProducts() {
		List<NameValuePair> form=new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("page",page+""));
		form.add(new BasicNameValuePair("num","15"));
		form.add(new BasicNameValuePair("uid",prefs.getString("user_id")));
		form.add(new BasicNameValuePair("token",prefs.getString("token")));
		// Page 1 uses request code 1 so the result replaces the list; later pages use code 2 so
		// results are appended. The other constructor arguments also differ between the two calls.
		if(page==1){
			executor.execute(new RequestTask(1,300,showProgress,"http://app.example/api/?action=limitedtime&control=goodslist", form, this));
		}else{
			executor.execute(new RequestTask(2,0,false,"http://app.example/api/?action=limitedtime&control=goodslist", form, this));
		}
	}
	
	void requestDeleteCoupon(String id){
		List<NameValuePair> form=new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("uid",prefs.getString("user_id")));
		form.add(new BasicNameValuePair("token",prefs.getString("token")));
		form.add(new BasicNameValuePair("way","1"));
		form.add(new BasicNameValuePair("id",id));
		// This response goes to a ShanPinDataListener built with the id, not to this fragment's
		// onGetData.
		executor.execute(new RequestTask(6,0,true,"http://app.example/api/?action=user&control=del_coupons", form, new ShanPinDataListener(this, id)));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(getActivity(),XiaoCaiProductDetailActivity.class);
		intent.putExtra("shanpinbean", (CaiBaoProductItemBean)parent.getItemAtPosition(position));
		// Any result other than cancel triggers a page-1 reload in onActivityResult.
		startActivityForResult(intent, 2);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		CaiBaoProductItemBean bean=(CaiBaoProductItemBean)parent.getItemAtPosition(position);
		// Delete is offered only for unlocked items that either have status "0" and have reached
		// the target count or carry state flag "1", or have status "2". Since && binds tighter
		// than ||, status "0" with sold 10 and target 10 qualifies, but sold 9, target 10 and flag
		// "0" does not.
		if(!bean.isLocked()){
			if("0".equals(bean.getStatus())&&bean.getSoldCount()>=bean.getTargetCount()||
					"0".equals(bean.getStatus())&&"1".equals(bean.getStateFlag())){
				showDeleteDialog(bean.getId());
			}else if("2".equals(bean.getStatus())){
				showDeleteDialog(bean.getId());
			}
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		reloadFirstPage();		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadNextPage();		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a cancelled result is ignored; RESULT_OK or any custom code reloads page 1.
		if(resultCode!=Activity.RESULT_CANCELED){
			reloadFirstPage();
		}
	}
	
	@Override
	public void onDestroy() {
		executor.shutdown();
		super.onDestroy();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Messages arriving after the activity is gone or finishing are dropped, so no detached
		// views are touched.
		if(getActivity()==null||getActivity().isFinishing()){
			return false;
		}
		switch (msg.what) {
		case 1:
			failLayout.setVisibility(View.INVISIBLE);
			CaiBaoProductListBean productListBean=(CaiBaoProductListBean)msg.obj;
			// The same ceiling division at 15 per page: 45 gives 3 pages, 46 gives 4.
			totalPage=productListBean.getTotalCount()%15==0?productListBean.getTotalCount()/15:productListBean.getTotalCount()/15+1;
			if(productAdapter==null){
				productAdapter=new ProductListAdapter(this,productListBean.getProducts());
				listView.setAdapter(productAdapter);
			}else{
				productAdapter.setItems(productListBean.getProducts());
			}
			break;
		case 2:
			CaiBaoProductListBean productListBean2=(CaiBaoProductListBean)msg.obj;
			// Assumes the adapter was created by an earlier code-1 message; code 2 is only
			// requested after page has moved past 1.
			productAdapter.appendItems(productListBean2.getProducts());
			break;
		case 3:
			finishRefresh();
			updateLoadMore();
			break;
		case 4:
			failLayout.setVisibility(View.VISIBLE);
			break;
		case 5:
			StatusDialog statusDialog=new StatusDialog(getActivity(), R.style.DailyDiscountTypeDialogStyle);
			statusDialog.setStatusImage(R.drawable.order_tuikuan_tip);
			statusDialog.show();
			break;
		case 6:
			String id=String.valueOf(msg.obj);
			// Covers a removal that arrives before any list has loaded.
			if(productAdapter!=null){
				productAdapter.removeItem(id);
			}
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reload:
			reloadFirstPage();
			break;
		}
	}
	
	void showDeleteDialog(String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("是否删除该劵?");
		builder.setPositiveButton("确定", new ShanPinDeleteClickListener(this, id));
		builder.setNegativeButton("取消", new ShanPinDismissListener(this));
		builder.show();
	}

	@Override
	public void onGetData(int requestCode, String jArr) {
		// A null or empty response counts as a failure for every request code.
		if(TextUtils.isEmpty(jArr)){
			handleLoadError(requestCode);
		}else{
			switch (requestCode) {
			case 1:				
			// Both list codes share the parsing, and msg.what reuses the request code so
			// handleMessage can tell replace from append.
			case 2:
				CaiBaoProductListBean bean=ResponseParser.parseProductList(jArr);
				if(checkResult(bean)){
					android.os.Message msg=handler.obtainMessage();
					msg.what=requestCode;
					msg.obj=bean;
					handler.sendMessage(msg);
				}else{
					handleLoadError(requestCode);
				}
				break;
			case 5:
				try {
					JSONObject dataJson=new JSONObject(jArr);
					if("1".equals(ResponseParser.optString(dataJson,"returns"))){
						// A successful refund reloads page 1 and then shows the status dialog
						// through message 5; otherwise the server's message is shown as a toast.
						reloadFirstPage();
						handler.sendEmptyMessage(requestCode);
					}else{
						showToast(ResponseParser.optString(dataJson,"message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			
			}
		}
		
		handler.sendEmptyMessage(3);
	}
	
	
	private void reloadFirstPage() {
		if (executor.isShutdown()) {
			return;
		}
		page=1;
		loadProducts();
	}
	
	private void loadNextPage() {
		page++;
		loadProducts();
	}
	
	void handleLoadError(int requestCode){
		if(requestCode==1){
			handler.sendEmptyMessage(4);
		}else if(requestCode==2){
			// Undoes the increment from loadNextPage so the same page is requested next time;
			// first-page failures show the failure layout instead.
			page--;
		}
	}
	
	private void finishRefresh(){
		// Stamps the current time, formatted as month-day hour:minute, as the last-refresh label.
		refreshView.setLastUpdatedLabel(NetworkUtils.getSystemTime("MM-dd HH:mm"));
		refreshView.onPullDownRefreshComplete();
		refreshView.onPullUpRefreshComplete();
	}


	private void updateLoadMore(){
		// While totalPage is still 0, before any result, loading more is disabled.
		if(page<totalPage){
			refreshView.setHasMoreData(true);
		}else{
			refreshView.setHasMoreData(false);
		}
	}
	
	public void onRefundClick(String id) {
		showRefundDialog(id);
	}
	
	/**
	 * Uses request code 5 with this fragment as receiver, so the reply is handled in the refund
	 * branch of onGetData.
	 */
	final void requestRefund(String id){
		List<NameValuePair> form=new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("uid",prefs.getString("user_id")));
		form.add(new BasicNameValuePair("token",prefs.getString("token")));
		form.add(new BasicNameValuePair("id",id));
		executor.execute(new RequestTask(5,0,false,"http://app.example/api/?action=user&control=goodsrefund", form, this));
	}

	public void showRefundDialog(String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("是否确认申请退款？").setTitle("提醒");
		// The positive button's listener is given the item id.
		builder.setPositiveButton("确认", new ShanPinActionClickListener(this, id));
		builder.setNegativeButton("取消", new ShanPinCancelListener(this));
		builder.create().show();
	}

}
