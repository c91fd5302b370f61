/*
 * Shows a paged list of the user's orders for one `way` filter, with pull-down refresh,
 * load-on-scroll, a failure panel and follow-up actions on an order. loadOrders queues an HTTP
 * request on a four-thread executor, tagged 1 for page one or 2 for a later page. onGetData parses
 * the reply and posts a Handler message with that tag, and handleMessage then fills or extends the
 * adapter on the Handler's thread. Every reply also ends with message 3, which closes the refresh
 * indicators and works out from `page` and `pageCount` whether more pages exist. Goods-back
 * actions go through requestGoodsBack, and a successful reply shows a status dialog for its code
 * and reloads page one.
 */
package com.privira.pts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.privira.pts.activity.OrderDetailActivity;
import com.privira.pts.activity.R;
import com.privira.pts.adapter.OrderListAdapter;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.data.newest.Order;
import com.privira.pts.data.newest.OrderListBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.widget.InputPasswordDialog;
import com.privira.pts.widget.ReasonDialog;
import com.privira.pts.widget.StatusDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AllOrderFragment extends BaseFragment implements Callback,
		OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView refreshView;
	private ListView listView;
	private LinearLayout failView;
	private Button reloadButton;
	
	/**
	 * 1-based page currently requested. loadNextPage raises it before the request, and the failure
	 * paths step it back so a later pull retries the same page.
	 */
	private int page=1;
	/**
	 * Total page count from the last page-one reply. It stays 0 until then, so updateLoadMore
	 * reports no more data because 1 < 0 is false.
	 */
	private int pageCount = 0;
	private PreferenceStore session;
	private Handler handler;
	private ExecutorService executor;
	/**
	 * Created by the first page-one result and reused afterwards. Later-page results expect it to
	 * exist already.
	 */
	OrderListAdapter adapter;
	float density;
	/**
	 * Last dialog opened by showActionDialog. Result codes 8, 9 and 11 dismiss it before showing
	 * their status dialog.
	 */
	ReasonDialog actionDialog;
	
	boolean firstLoad = true;
	/**
	 * Filter sent as the `way` parameter. The value "0" also allows the first-load progress
	 * dialog.
	 */
	String way = "0";
	
	public AllOrderFragment()
	{

		
	}
	
	public AllOrderFragment(String way)
	{
		this.way = way;
		
		// Kept as an argument too: the system rebuilds a restored fragment with the no-argument constructor.
		Bundle arguments = new Bundle();
		arguments.putString("way", way);
		setArguments(arguments);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// Restores way from the arguments, so a fragment rebuilt through the empty constructor
		// keeps its filter.
		if (getArguments() != null) {
			way = getArguments().getString("way");
		}
		// Handler, executor and session are created here. loadOrders and requestGoodsBack
		// therefore only work once the view exists, and onActivityCreated runs after this.
		handler = new Handler(this);
		executor = Executors.newFixedThreadPool(4);
		session = new PreferenceStore(getActivity());
		return inflater.inflate(R.layout.fragment_order, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Density turns the 10dp divider and top padding in setupViews into pixels, e.g. 10 × 2.0
		// gives 20 px. It must be set before setupViews runs.
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		
		density = dm.density;
		
		setupViews();
		loadOrders();
	}
	
	
	public void setupViews()
	{
		refreshView = (PullToRefreshListView)getView().findViewById(R.id.refreshview);
		listView = refreshView.getRefreshableView();
		refreshView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		refreshView.setPullLoadEnabled(false);
		refreshView.setPullRefreshEnabled(true);
		refreshView.setScrollLoadEnabled(true);
		
		listView.setSelector(new ColorDrawable(0x00000000));
		listView.setDivider(new ColorDrawable(0xFFF2F2F2));
		listView.setDividerHeight((int)(10*density));
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		listView.setClipToPadding(false);
		listView.setPadding(0, (int)(10 * density), 0, 0);
		listView.setCacheColorHint(0);
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		
		failView = (LinearLayout) getView().findViewById(R.id.linear_fail);
		reloadButton = (Button) getView().findViewById(R.id.btn_reload);
		// Both views send clicks to onClick, which reloads only for the button id.
		failView.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
	}
	
	private void loadOrders()
	{
		if(NetworkUtils.isNetworkConnected(getActivity()))
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			// Credentials come from the stored session. The request asks for 15 orders, matching
			// the divisor handleMessage uses to count pages.
			params.add(new BasicNameValuePair("uid", session.getString("user_id")));
			params.add(new BasicNameValuePair("token", session.getString("token")));
			params.add(new BasicNameValuePair("way", way));
			params.add(new BasicNameValuePair("page", page+""));
			params.add(new BasicNameValuePair("num", "15"));
			
			boolean showDialog = false;
			
			// only the very first load of the "all orders" list shows a progress dialog
			if("0".equals(way) && firstLoad)
			{
				firstLoad = !firstLoad;
				showDialog = true;
			}
			
			// Page one uses code 1, which replaces the adapter's orders and may show the progress
			// dialog. Later pages use code 2, which appends.
			if(page==1)
				executor.execute(new RequestTask(1, 300, showDialog, "http://shop.example/api/?action=order&control=flealist", params, this));
			else
				executor.execute(new RequestTask(2, 0, false, "http://shop.example/api/?action=order&control=flealist", params, this));
		}
		else
		{
			// No request is queued. A later page is rolled back from the increment loadNextPage
			// made, and message 3 still stops the refresh indicators.
			showToast("请连接网络");
			if(page>1)
			{
				page--;
			}
			handler.sendEmptyMessage(3);
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.btn_reload:
			reload();
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetData(int what, String jsonStr)
	{
		// An empty reply to a list request goes to handleLoadError. For any other code, only a
		// toast is shown.
		if(TextUtils.isEmpty(jsonStr))
		{
			switch(what)
			{
			case 1:
			case 2:
				handleLoadError(what);
				break;

			default:
				showToast("后台服务异常");
				break;
				
			}
		}
		else
		{
			Message message;
			
			switch(what)
			{
			case 1:
			case 2:
				// The parsed bean reaches the UI only through the Handler, and only when
				// checkResult accepts it. Otherwise it is handled like an empty reply.
				OrderListBean resultObj = ResponseParser.parseOrderList(jsonStr);
				
				if(checkResult(resultObj))
				{
					message = handler.obtainMessage();
					message.what = what;
					message.obj = resultObj;
					
					handler.sendMessage(message);
				}
				else
				{
					handleLoadError(what);
				}
				break;
				
			// Goods-back replies: a "returns" of "1" posts the same code so handleMessage shows
			// its status dialog, then page one reloads. Any other value toasts the server's
			// message, and JSON that fails to parse is only logged.
			case 5:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				try 
				{
					JSONObject jsonObject = new JSONObject(jsonStr);
					if("1".equals(ResponseParser.optString(jsonObject, "returns")))
					{
						handler.sendEmptyMessage(what);
						reload();
					}
					else
					{
						showToast(ResponseParser.optString(jsonObject, "message"));
					}
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
				
			default:
				break;
			}
		}
		
		// Sent after every reply, so the refresh indicator stops and the load-more state follows
		// the latest page and pageCount.
		handler.sendEmptyMessage(3);
	}
	
	public void reload()
	{
		// Starting again from page one makes the reply use code 1, which replaces the list instead
		// of appending.
		page=1;
		loadOrders();
	}
	
	private void loadNextPage()
	{
		page++;
		loadOrders();
	}
	
	/**
	 * A failed first page shows the failure panel. A failed later page steps page back, e.g. a
	 * failed page 3 returns to 2, so the next pull asks for 3 again.
	 */
	private void handleLoadError(int what)
	{
		if(what==1)
		{
			handler.sendEmptyMessage(4);
		}
		else if(what==2)
		{
			page--;
		}
	}
	
	private void finishRefresh()
	{
		// Both directions are completed because either gesture may have started the request.
		refreshView.setLastUpdatedLabel(NetworkUtils.getSystemTime("MM-dd HH:mm"));
		refreshView.onPullDownRefreshComplete();
		refreshView.onPullUpRefreshComplete();
	}
	
	private void updateLoadMore()
	{
		// For example, page 2 of pageCount 3 keeps loading enabled, while page 3 of 3 turns it
		// off.
		if(page<pageCount)
		{
			refreshView.setHasMoreData(true);
		}
		else
		{
			refreshView.setHasMoreData(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
		// Each list item is an Order. Request code 12 lets onActivityResult reload when the detail
		// screen returns RESULT_OK.
		Order order = (Order) parent.getItemAtPosition(position);
		intent.putExtra("id", order.getId());
		startActivityForResult(intent, 12);
		
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) 
	{
		reload();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
	{
		loadNextPage();
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		// Messages are dropped once the host activity is gone or finishing, so no view is touched
		// then.
		if(getActivity()==null || getActivity().isFinishing())
		{
			return false;
		}
		
		switch(msg.what)
		{
		case 1:
			failView.setVisibility(View.INVISIBLE);
			// The total is rounded up to whole pages, e.g. 31 orders gives 31 / 15 = 2 plus 1 = 3,
			// while 30 gives exactly 2.
			final OrderListBean obj = (OrderListBean)msg.obj;
			// 15 orders per page
			pageCount = ((obj.getTotalCount() % 15 == 0) ? (obj.getTotalCount() / 15) : (obj.getTotalCount() / 15 + 1));
			// The first page-one result creates the adapter, and later ones replace its orders in
			// place.
			if(adapter == null)
			{
				adapter = new OrderListAdapter(this, obj.getOrders());
				
				listView.setAdapter(adapter);
			}
			else
			{
				adapter.replaceOrders(obj.getOrders());
			}
			break;
			
		case 2:
			final OrderListBean obj2 = (OrderListBean)msg.obj;
			// Relies on the adapter set by an earlier code 1 result.
			adapter.appendOrders(obj2.getOrders());
			break;
			
		case 3:
			finishRefresh();
			updateLoadMore();
			break;
			
		case 4:
			failView.setVisibility(View.VISIBLE);
			break;
			
		case 5:
		case 9:
			// Codes 5 and 9 share one status image, and only code 9 dismisses the action dialog
			// first.
			if(msg.what==9 && actionDialog!=null)
			{
				actionDialog.dismiss();
			}
			StatusDialog statusDialog = new StatusDialog(getActivity(), R.style.DailyDiscountTypeDialogStyle);
			
			statusDialog.setStatusImage(R.drawable.order_tuikuan_tip);
			statusDialog.show();
			break;
			
		case 11:
			if(actionDialog!=null)
			{
				actionDialog.dismiss();
			}
			StatusDialog statusDialog2 = new StatusDialog(getActivity(), R.style.DailyDiscountTypeDialogStyle);
			
			statusDialog2.setStatusImage(R.drawable.xiaocai_in_03);
			statusDialog2.show();
			break;
			
		case 6:
		case 7:
		case 8:
			// Codes 6, 7 and 8 share another status image, and only code 8 dismisses the action
			// dialog first.
			if(msg.what==8 && actionDialog!=null)
			{
				actionDialog.dismiss();
			}
			StatusDialog statusDialog3 = new StatusDialog(getActivity(), R.style.DailyDiscountTypeDialogStyle);
			
			statusDialog3.setStatusImage(R.drawable.tuihuoshenqing_03);
			statusDialog3.show();
			break;
			
		case 10:
			showToast("收货成功");
			break;
		}
		
		return false;
	}
	
	InputPasswordDialog dialog;
	
	/**
	 * Posts a goods-back request for one order id with the given way and an optional reason.
	 * `what` is the request code, so when the reply's "returns" is "1", onGetData shows that
	 * code's status dialog and reloads page one. Without a network, only a toast is shown.
	 */
	public void requestGoodsBack(String id, String way, int what, String content)
	{
		if(NetworkUtils.isNetworkConnected(getActivity()))
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			params.add(new BasicNameValuePair("uid", session.getString("user_id")));
			params.add(new BasicNameValuePair("token", session.getString("token")));
			params.add(new BasicNameValuePair("way", way));
			params.add(new BasicNameValuePair("id", id));
			// Null or empty content leaves the reason parameter out entirely.
			if(!TextUtils.isEmpty(content))
			{
				params.add(new BasicNameValuePair("reason", content));
			}
			
			executor.execute(new RequestTask(what, 0, false, 
					"http://shop.example/api/?action=business&control=goodsback", params, this));
		}
		else
		{
			showToast("请连接网络");
		}
	}
	
	public void showReasonDialog(String content)
	{
		 dialog = new InputPasswordDialog(getActivity(), R.style.DailyDiscountTypeDialogStyle);
		 dialog.setInputMode(1);
		dialog.setInputValue(content);
		dialog.setConfirmListener(new ReasonListener(content));
		dialog.show();
	}
	
	/**
	 * Shows the refund reason for way "0", the return reason for "1", and no reason text for any
	 * other way. The applied state is true only when applyState is "1".
	 */
	public void showActionDialog(Order order, String way)
	{
		actionDialog = new ReasonDialog(getActivity(), R.style.DailyDiscountTypeDialogStyle);
		if("0".equals(way))
		{
			actionDialog.setReasonText(order.getRefundReason());
		}
		else if("1".equals(way))
		{
			actionDialog.setReasonText(order.getReturnReason());
		}
		actionDialog.setApplied("1".equals(order.getApplyState()));
		actionDialog.setActionListener(new RefundActionListener(order, way));
		actionDialog.show();
	}

	class ReasonListener implements InputPasswordDialog.OnPasswordConfirmListener{

		private String reason;
		
		public ReasonListener(String reason)
		{
			this.reason = reason;
		}
		
		@Override
		public void onConfirm(String content) {
		}
	}
	
	/**
	 * Tied to one order and way. Reapplying opens a reason input whose confirm listener depends on
	 * the way, while onXiaocaiIn sends way "7" with code 11.
	 */
	class RefundActionListener implements ReasonDialog.ReasonDialogListener{

		Order order;
		private String way;
		
		public RefundActionListener(Order order, String way)
		{
			this.order = order;
			this.way = way;
		}
		
		@Override
		public void onReapply() 
		{
			// Way "0" resubmits through ReasonSelectListener and way "1" through ConfirmListener.
			// Any other way opens nothing.
			if("0".equals(way))
			{
				InputPasswordDialog dialog = new InputPasswordDialog(getActivity(), R.style.DailyDiscountTypeDialogStyle);
				dialog.setInputMode(1);
				dialog.setConfirmListener(new ReasonSelectListener(this));
				dialog.show();
			}
			else if("1".equals(way))
			{
				InputPasswordDialog dialog = new InputPasswordDialog(getActivity(), R.style.DailyDiscountTypeDialogStyle);
				dialog.setInputMode(1);
				dialog.setConfirmListener(new ConfirmListener(this));
				dialog.show();
			}
		}

		@Override
		public void onXiaocaiIn() 
		{
			// An empty content string means no reason parameter is sent.
			requestGoodsBack(order.getId(), "7", 11, "");
		}
	} 

	/**
	 * 重新申请退款：理由填好后再次提交退款申请
	 */
	class ReasonSelectListener implements InputPasswordDialog.OnPasswordConfirmListener{

		final RefundActionListener parent;

		public ReasonSelectListener(RefundActionListener parent)
		{
			this.parent = parent;
		}

		@Override
		public void onConfirm(String reason) {
			// Code 9 makes handleMessage dismiss the action dialog and show the order_tuikuan_tip
			// image.
			requestGoodsBack(parent.order.getId(), "1", 9, reason);
		}
	}

	/**
	 * 重新申请退货：理由填好后再次提交退货申请
	 */
	class ConfirmListener implements InputPasswordDialog.OnPasswordConfirmListener{

		final RefundActionListener parent;

		public ConfirmListener(RefundActionListener parent)
		{
			this.parent = parent;
		}

		@Override
		public void onConfirm(String reason) {
			// Code 8 makes handleMessage dismiss the action dialog and show the tuihuoshenqing_03
			// image.
			requestGoodsBack(parent.order.getId(), "3", 8, reason);
		}
	}

	@Override
	public void onDestroyView() 
	{
		// Detaches the adapter before the view goes. shutdownNow then drops queued requests and
		// interrupts running ones, and the next onCreateView builds a fresh executor.
		listView.removeAllViewsInLayout();
		listView.setAdapter(null);
		executor.shutdownNow();
		
		executor = null;
		super.onDestroyView();
	}
	
	/**
	 * Same launch as onItemClick, for callers that only hold an order id.
	 */
	public void openOrderDetail(String id)
	{
		Intent intent = new Intent();
		intent.setClass(getActivity(), OrderDetailActivity.class);
		intent.putExtra("id", id);
		startActivityForResult(intent, 12);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 12 comes from both detail launches, and only a RESULT_OK return reloads
		// page one.
		if(resultCode==Activity.RESULT_OK && requestCode==12)
		{
			reload();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
