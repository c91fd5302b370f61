/*
 * Fills the inherited list with the user's coupons, 15 per page. It is ShanPinTabFragment's page
 * state, executor and handler at work. Each loaded page comes back through onGetData, which posts
 * the parsed list as a message whose what is the request id. handleMessage then builds or replaces
 * the adapter for id 1, appends for id 2, and removes a coupon for id 6. All other messages go to
 * the superclass. Deleting uses a separate listener, ShanPinDataListener, instead of onGetData.
 */
package com.privira.pts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.privira.pts.activity.XiaoCaiYouHuiDetailActivity;
import com.privira.pts.adapter.CouponListAdapter;
import com.privira.pts.data.newest.YouHuiItemBean;
import com.privira.pts.data.newest.YouHuiJuanListBean;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 菜包-优惠券: the user's coupons grouped by date, 15 a page; a tap opens the coupon, a long press on
 * a used or expired one offers to delete it. The list, its pages and the deletion are ShanPinTabFragment's.
 */
public class YouHuiTabFragment extends ShanPinTabFragment {

	CouponListAdapter couponAdapter;

	@Override
	void loadProducts() {
		// The form sends page, page size, uid and token; uid and token are read from prefs.
		List<NameValuePair> form=new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("page",page+""));
		form.add(new BasicNameValuePair("num","15"));
		form.add(new BasicNameValuePair("uid",prefs.getString("user_id")));
		form.add(new BasicNameValuePair("token",prefs.getString("token")));
		// The first page is sent with id 1 and is replaced in handleMessage; later pages use id 2
		// and are appended.
		if(page==1){
			executor.execute(new RequestTask(1,300,false,"http://app.example/api/?action=limitedtime&control=couponslist", form, this));
		}else{
			executor.execute(new RequestTask(2,0,false,"http://app.example/api/?action=limitedtime&control=couponslist", form, this));
		}
	}

	@Override
	void requestDeleteCoupon(String id){
		List<NameValuePair> form=new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("uid",prefs.getString("user_id")));
		form.add(new BasicNameValuePair("token",prefs.getString("token")));
		form.add(new BasicNameValuePair("way","0"));
		form.add(new BasicNameValuePair("id",id));
		// The reply goes to ShanPinDataListener, holding the coupon id, not to this fragment's
		// onGetData. Message 6 removes that id from the adapter.
		executor.execute(new RequestTask(6,0,true,"http://app.example/api/?action=user&control=del_coupons", form, new ShanPinDataListener(this, id)));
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
		// Coupons in state "0" get no dialog. The long press is still consumed by returning true,
		// so no item click follows.
		if(!"0".equals(bean.getState())){
			showDeleteDialog(bean.getId());
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result except RESULT_CANCELED resets page to 1 before super runs, so the
		// superclass sees the first page.
		if(resultCode!=Activity.RESULT_CANCELED){
			page=1;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Once the activity is gone or finishing, every message is dropped.
		if(getActivity()==null||getActivity().isFinishing()){
			return false;
		}
		switch (msg.what) {
		case 1:
			failLayout.setVisibility(View.INVISIBLE);
			YouHuiJuanListBean listBean=(YouHuiJuanListBean)msg.obj;
			// The page count is the ceiling of total/15: 31 coupons gives 2 with a remainder of 1,
			// so 3 pages; 30 gives exactly 2; 0 gives 0.
			totalPage=listBean.getTotalCount()%15==0?listBean.getTotalCount()/15:listBean.getTotalCount()/15+1;
			// The adapter is made on the first id 1 reply; later first-page reloads only swap its
			// items.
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
		case 6:
			// A delete reply that comes before any page has loaded is ignored.
			if(couponAdapter!=null){
				couponAdapter.removeCoupon(String.valueOf(msg.obj));
			}
			break;
		default:
			return super.handleMessage(msg);
		}
		return false;
	}

	@Override
	public void onGetData(int requestCode, String jArr) {
		if(TextUtils.isEmpty(jArr)){
			// An empty reply and a reply rejected by checkResult both go to handleLoadError with
			// the request id.
			handleLoadError(requestCode);
		}else{
			YouHuiJuanListBean bean=ResponseParser.parseJuanList(jArr);
			if(checkResult(bean)){
				Message msg=handler.obtainMessage();
				msg.what=requestCode;
				msg.obj=bean;
				handler.sendMessage(msg);
			}else{
				handleLoadError(requestCode);
			}
		}

		// Message 3 is posted after every reply, good or bad, and handleMessage passes it to the
		// superclass.
		handler.sendEmptyMessage(3);
	}
}
