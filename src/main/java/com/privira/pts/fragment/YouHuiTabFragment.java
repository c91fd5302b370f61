package com.privira.pts.fragment;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.privira.pts.activity.XiaoCaiYouHuiDetailActivity;
import com.privira.pts.adapter.CouponListAdapter;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.data.newest.YouHuiItemBean;
import com.privira.pts.data.newest.YouHuiJuanListBean;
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
 * 菜包-优惠券: the user's coupons grouped by date, 15 a page; a tap opens the coupon, a long press on
 * a used or expired one offers to delete it.
 */
public class YouHuiTabFragment extends BaseFragment implements Handler.Callback, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener, PullToRefreshBase.a<ListView>{
	private PullToRefreshListView refreshView;
	private LinearLayout failLayout;
	private Button reloadButton;

	ListView listView;
	Handler handler;

	float density;
	private PreferenceStore prefs;
	private int page=1;
	private int totalPage=0;
	private String deleteId;
	private ExecutorService executor = Executors.newFixedThreadPool(4);

	CouponListAdapter couponAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		prefs=new PreferenceStore(getActivity());
		handler=new Handler(this);
		return inflater.inflate(R.layout.fragment_shanpin, container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		density=getActivity().getResources().getDisplayMetrics().density;
		initView();
		loadCoupons();
	}

	public void initView(){
		refreshView=(PullToRefreshListView) getView().findViewById(R.id.refreshview);

		listView=(ListView) refreshView.f();
		refreshView.a(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		refreshView.b(false);
		refreshView.a(true);
		refreshView.c(true);
		listView.setSelector(new ColorDrawable(0));
		listView.setDivider(new ColorDrawable(0xffF2F2F2));
		listView.setDividerHeight((int)(10*density));
		listView.setPadding((int)(10*density), (int)(10*density), (int)(10*density), 0);
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		listView.setClipToPadding(false);
		listView.setCacheColorHint(0);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		failLayout=(LinearLayout) getView().findViewById(R.id.linear_fail);
		reloadButton=(Button) getView().findViewById(R.id.btn_reload);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
	}

	private void loadCoupons() {
		List<NameValuePair> form=new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("page",page+""));
		form.add(new BasicNameValuePair("num","15"));
		form.add(new BasicNameValuePair("uid",prefs.getString("user_id")));
		form.add(new BasicNameValuePair("token",prefs.getString("token")));
		if(page==1){
			executor.execute(new RequestTask(1,300,false,"http://app.example/api/?action=limitedtime&control=couponslist", form, this));
		}else{
			executor.execute(new RequestTask(2,0,false,"http://app.example/api/?action=limitedtime&control=couponslist", form, this));
		}
	}

	private void requestDeleteCoupon(String id){
		List<NameValuePair> form=new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("uid",prefs.getString("user_id")));
		form.add(new BasicNameValuePair("token",prefs.getString("token")));
		form.add(new BasicNameValuePair("way","0"));
		form.add(new BasicNameValuePair("id",id));
		executor.execute(new RequestTask(6,0,true,"http://app.example/api/?action=user&control=del_coupons", form, this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(getActivity(),XiaoCaiYouHuiDetailActivity.class);
		intent.putExtra("bean", (YouHuiItemBean)parent.getItemAtPosition(position));
		startActivityForResult(intent, 2);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		YouHuiItemBean bean=(YouHuiItemBean)parent.getItemAtPosition(position);
		if(!"0".equals(bean.getState())){
			deleteId=bean.getId();
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("提示");
			builder.setMessage("是否删除该劵?");
			builder.setPositiveButton("确定", this);
			builder.setNegativeButton("取消", null);
			builder.show();
		}
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		requestDeleteCoupon(deleteId);
		dialog.dismiss();
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		page=1;
		loadCoupons();
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		page++;
		loadCoupons();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode!=Activity.RESULT_CANCELED){
			page=1;
			loadCoupons();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(getActivity()==null||getActivity().isFinishing()){
			return false;
		}
		switch (msg.what) {
		case 1:
			failLayout.setVisibility(View.INVISIBLE);
			YouHuiJuanListBean listBean=(YouHuiJuanListBean)msg.obj;
			totalPage=listBean.getTotalCount()%15==0?listBean.getTotalCount()/15:listBean.getTotalCount()/15+1;
			if(couponAdapter==null){
				couponAdapter=new CouponListAdapter(getActivity(),listBean.getItems());
				listView.setAdapter(couponAdapter);
			}else{
				couponAdapter.setCoupons(listBean.getItems());
			}
			break;
		case 2:
			couponAdapter.appendCoupons(((YouHuiJuanListBean)msg.obj).getItems());
			break;
		case 3:
			refreshView.a(NetworkUtils.getSystemTime("MM-dd HH:mm"));
			refreshView.d();
			refreshView.e();
			refreshView.d(page<totalPage);
			break;
		case 4:
			failLayout.setVisibility(View.VISIBLE);
			break;
		case 6:
			if(couponAdapter!=null){
				couponAdapter.removeCoupon(String.valueOf(msg.obj));
			}
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reload:
			page=1;
			loadCoupons();
			break;
		}
	}

	@Override
	public void onGetData(int requestCode, String jArr) {
		if(TextUtils.isEmpty(jArr)){
			handleLoadError(requestCode);
		}else{
			switch (requestCode) {
			case 1:
			case 2:
				YouHuiJuanListBean bean=ResponseParser.parseJuanList(jArr);
				if(checkResult(bean)){
					Message msg=handler.obtainMessage();
					msg.what=requestCode;
					msg.obj=bean;
					handler.sendMessage(msg);
				}else{
					handleLoadError(requestCode);
				}
				break;
			case 6:
				if(checkResult(ResponseParser.parseResult(jArr))){
					Message msg=handler.obtainMessage();
					msg.what=6;
					msg.obj=deleteId;
					handler.sendMessage(msg);
				}
				break;
			}
		}

		handler.sendEmptyMessage(3);
	}

	private void handleLoadError(int requestCode){
		if(requestCode==1){
			handler.sendEmptyMessage(4);
		}else if(requestCode==2){
			page--;
		}
	}
}
