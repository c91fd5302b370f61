/*
 * Fetches a list of category types, shows them in a grid where taps toggle selection, and enables
 * the next button while any item is selected. The next button saves the chosen ids and names to
 * preferences, then opens either the home screen or login, depending on whether a token is stored.
 * Requests run through RequestTask on a four-thread pool. onGetData turns the reply into Handler
 * message 1 (types loaded) or 2 (failure layout), and handleMessage applies it to the views.
 */
package com.privira.pts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privira.pts.activity.LoginActivity;
import com.privira.pts.activity.MyHomeActivity;
import com.privira.pts.activity.R;
import com.privira.pts.adapter.ChoiceGridAdapter;
import com.privira.pts.base.BaseFragment;
import com.privira.pts.data.newest.CaiShangTypeBean;
import com.privira.pts.data.newest.CaiShangTypeListBean;
import com.privira.pts.data.newest.CategoryItem;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashChoiceFragment extends BaseFragment implements Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener{
	private ImageView bannerView;
	private RelativeLayout rootLayout;
	private GridView gridView;
	private Button nextButton;
	
	private DisplayMetrics metrics;
	
	private List<CategoryItem> typeItems;
	private ChoiceGridAdapter typeAdapter;
	
	private PreferenceStore prefs;
	private Handler handler;
	private LinearLayout failLayout;
	private Button reloadButton;
	/**
	 * Shut down and set to null in onDestroyView.
	 */
	private ExecutorService executor=Executors.newFixedThreadPool(4);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_splash_choice, null);
		bannerView=(ImageView) view.findViewById(R.id.iv_1);
		nextButton=(Button) view.findViewById(R.id.btn_1);
		gridView=(GridView) view.findViewById(R.id.gv);
		rootLayout=(RelativeLayout) view.findViewById(R.id.rl_bg);
		failLayout=(LinearLayout) view.findViewById(R.id.linear_fail);
		reloadButton=(Button) view.findViewById(R.id.btn_reload);
		return view;
	}
		
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_1://进入
			// 缓存用户选择的类型
			if (typeAdapter != null) {
				List<CategoryItem> items = typeAdapter.getItems();
				// Only selected items are written, as an array of id/name objects; with nothing
				// selected the stored value is "[]".
				JSONArray jArr = new JSONArray();
				for (int i = 0; i < items.size(); i++) {
					CategoryItem item = items.get(i);
					if (item.isSelected()) {
						JSONObject jItem = new JSONObject();
						try {
							jItem.put("id", item.getId());
							jItem.put("name", item.getName());
							jArr.put(jItem);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				prefs.putString2("selected_type", jArr.toString());
			}
			// The token decides the destination, and the hosting activity is finished either way.
			if(!TextUtils.isEmpty(prefs.getString("token"))){
				startActivity(new Intent(getActivity(),MyHomeActivity.class));
			}else{
				Intent intent2=new Intent(getActivity(),LoginActivity.class);
				intent2.putExtra("isfrommain", false);
				startActivity(intent2);
			} 
			getActivity().finish();
			break;
		case R.id.btn_reload:
			loadTypes();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Flips the tapped item's selection state.
		if(((CategoryItem)parent.getItemAtPosition(position)).isSelected()){
			typeAdapter.setItemSelected(position, false);
		}else{
			typeAdapter.setItemSelected(position, true);
		}

		List<CategoryItem> items=typeAdapter.getItems();
		int selectedSize=0;
		for(int i=0;i<items.size();i++){
			if(items.get(i).isSelected()){
				selectedSize++;
			}
		}
		// Next stays enabled only while at least one item is selected; deselecting the last one
		// disables it.
		if(selectedSize!=0){
			nextButton.setEnabled(true);
		}else{
			nextButton.setEnabled(false);
		}
	}
	
	public void initView() {
		handler=new Handler(this);
		metrics=getResources().getDisplayMetrics();
		prefs=new PreferenceStore(getActivity());
		nextButton.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		// Keeps the banner at a 640:422 ratio: a 1080 px wide screen gives 1080*422/640 = 712 px
		// after integer division.
		bannerView.getLayoutParams().height=metrics.widthPixels*422/640;
		
		loadTypes();
	}
	
	private void loadTypes(){
		// With no network, no request is sent and message 2 shows the failure layout with its
		// reload button.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			showToast("请连接网络!");
			handler.sendEmptyMessage(2);
		}else{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("more", "1"));
			executor.execute(new RequestTask(1, 200,false,"http://app.example/api/?action=business&control=nav", nameValuePairs, this));			
		}
	}

	@Override
	public void onGetData(int requestCode, String jArr) {
		// Both an empty reply and a failed checkResult end in message 2, but only the empty case
		// shows a toast.
		if(TextUtils.isEmpty(jArr)){
			showToast("获取数据失败!");
			handler.sendEmptyMessage(2);
		}else{
			CaiShangTypeListBean bean=ResponseParser.parseShangTypeList(jArr);
			if(checkResult(bean)){
				// msg.what carries the request code, 1, which matches case 1 in handleMessage.
				android.os.Message msg=new android.os.Message();
				msg.what=requestCode;
				msg.obj=bean;
				handler.sendMessage(msg);
			}else{
				handler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages arriving after the activity is gone or finishing are ignored.
		if(getActivity()==null||getActivity().isFinishing()){
			return false;
		}
		switch (msg.what) {
		case 1:
			failLayout.setVisibility(View.INVISIBLE);
			CaiShangTypeListBean bean=(CaiShangTypeListBean)msg.obj;
			// A null type list leaves the grid as it was. Each successful load builds a new list
			// and adapter, so earlier selections are discarded.
			if(bean.getTypes()!=null){
				typeItems=new ArrayList<CategoryItem>();
				for(int i=0;i<bean.getTypes().size();i++){
					CategoryItem item=new CategoryItem();
					item.setType((CaiShangTypeBean)bean.getTypes().get(i));
					typeItems.add(item);
				}
				typeAdapter=new ChoiceGridAdapter(getActivity(), typeItems);
				gridView.setAdapter(typeAdapter);
			}
			break;
		case 2:
			failLayout.setVisibility(View.VISIBLE);
			break;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		gridView.setAdapter(null);
		bannerView.setImageBitmap(null);
		rootLayout.setBackgroundDrawable(null);
		// shutdownNow also tries to interrupt requests still running before the pool is dropped.
		executor.shutdownNow();
		executor=null;
		super.onDestroyView();
	}

}
