/*
 * Lets the user pick business categories from a grid. onCreate first loads the previous picks from
 * the "selected_type" preference, then requests the category list from the server. A successful
 * response arrives as message 1, which builds CategoryItems and pre-selects those equal to a
 * restored type. Taps toggle items and enable the confirm button only while at least one item is
 * selected. Confirm writes the selected id/name pairs back to the preference as a JSON array and
 * returns RESULT_OK. Message 2 shows the failure layout.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privira.pts.adapter.ChoiceGridAdapter;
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

/**
 * 商圈选择分类的界面
 */
public class ChoiceTypeActivity extends XiaoCaiBaseActivity implements Handler.Callback, AdapterView.OnItemClickListener {

	private ImageView imageView;
	private RelativeLayout rootLayout;
	private GridView gridView;
	private Button confirmButton;
	private DisplayMetrics displayMetrics;
	private List<CategoryItem> categoryItems;
	private ChoiceGridAdapter categoryAdapter;
	private PreferenceStore prefs;
	private Handler handler;
	private LinearLayout failLayout;
	private Button reloadButton;
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	/**
	 * Holds the picks read from preferences in onCreate and is compared against server types
	 * whenever the grid is built; taps do not change it.
	 */
	private List<CaiShangTypeBean> selectedTypes = new ArrayList<CaiShangTypeBean>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_choice_type);
		setTitleText("选择分类");
		initViews();
		// Restoring first ensures selectedTypes is filled before any response can build the grid.
		restoreSelected(selectedTypes);
		loadCategories();
	}
	@Override
	public void initViews() {
		imageView = (ImageView) findViewById(R.id.iv_1);
		confirmButton = (Button) findViewById(R.id.btn_1);
		gridView = (GridView) findViewById(R.id.gv);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_bg);
		failLayout = (LinearLayout) findViewById(R.id.linear_fail);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		handler = new Handler(this);
		displayMetrics = getResources().getDisplayMetrics();
		prefs = new PreferenceStore(this);
		confirmButton.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		// Scales the header image to a 640:422 ratio of the screen width; for example, a 1080 px
		// wide screen gives 1080 * 422 / 640 = 712 px.
		imageView.getLayoutParams().height = displayMetrics.widthPixels * 422 / 640;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_1:

			// If the categories never loaded, the saved preference is left unchanged, but the
			// screen still returns RESULT_OK.
			if (categoryAdapter != null) {
				 List<CategoryItem> datas = categoryAdapter.getItems();
				 JSONArray array = new JSONArray();
				 for (int i = 0; i < datas.size(); i++) {
					 CategoryItem each = datas.get(i);
					 // Each selected item becomes {"id": ..., "name": ...}, in grid order, and
					 // overwrites the previous saved selection.
					 if (each.isSelected()) {
						 JSONObject data = new JSONObject();
						 try {
							 data.put("id", each.getId());
							 data.put("name", each.getName());
							 array.put(data);
						 } catch (JSONException e) {
							 e.printStackTrace();
						 }
					 }
				 }
				 prefs.putString("selected_type", array.toString());
			}

			setResult(RESULT_OK);
			finish();
			break;

		case R.id.btn_reload:
			loadCategories();
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		if (isFinishing()) {
			return false;
		}

		switch (msg.what) {

		case 1:
			failLayout.setVisibility(View.INVISIBLE);
			CaiShangTypeListBean result = (CaiShangTypeListBean) msg.obj;
			// A null type list leaves the grid and adapter as they were.
			if (result.getTypes() != null) {
				categoryItems = new ArrayList<CategoryItem>();
				for (int i = 0; i < result.getTypes().size(); i++) {
					CategoryItem categoryItem = new CategoryItem();
					CaiShangTypeBean shangTypeBean = (CaiShangTypeBean) result.getTypes().get(i);
					// Matching uses CaiShangTypeBean.equals; the restored beans carry only id and
					// name.
					if (selectedTypes.contains(shangTypeBean)) {
						categoryItem.setSelected(true);
					}
					categoryItem.setType(shangTypeBean);
					categoryItems.add(categoryItem);
				}
				// A new adapter is built on each successful load, so a reload resets the grid to
				// the restored selection rather than to the current taps.
				categoryAdapter = new ChoiceGridAdapter(this, categoryItems);
				gridView.setAdapter(categoryAdapter);
			}
			break;

		case 2:
			failLayout.setVisibility(View.VISIBLE);
			break;
		}
		return false;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryItem m = (CategoryItem) parent.getItemAtPosition(position);
		if (m.isSelected()) {
			categoryAdapter.setItemSelected(position, false);
		} else {
			categoryAdapter.setItemSelected(position, true);
		}

		// The confirm button is enabled only while the count of selected items is above zero.
		List<CategoryItem> items = categoryAdapter.getItems();
		int selectedCount = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isSelected()) {
				selectedCount++;
			}
		}
		if (selectedCount != 0) {
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setEnabled(false);
		}
	}

	private void loadCategories() {

		if (!NetworkUtils.isNetworkConnected(this)) {
			postErrorMessage("请连接网络!");
			handler.sendEmptyMessage(2);
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("more", "1"));
			// The request token 1 comes back as message 1 when the result passes checkResult.
			executor.execute(new RequestTask(1, 200, false, "http://service.example/api/?action=business&control=nav", params, this));
		}
	}

	@Override
	public void onGetData(int requestToken, String responseString) {

		// An empty response and a rejected result both lead to message 2.
		if (TextUtils.isEmpty(responseString)) {
			postErrorMessage("获取数据失败!");
			handler.sendEmptyMessage(2);
		} else {
			CaiShangTypeListBean result = ResponseParser.parseShangTypeList(responseString);
			if (checkResult(result)) {
				Message msg = new Message();
				msg.what = requestToken;
				msg.obj = result;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Fills the given list from the saved JSON array in order. If parsing fails partway, the beans
	 * added before the failure are kept and the rest are skipped.
	 */
	private void restoreSelected(List<CaiShangTypeBean> result) {

		if (result == null) {
			result = new ArrayList<CaiShangTypeBean>();
		}

		String cachedJson = prefs.getString("selected_type");
		JSONArray array;
		try {
			array = new JSONArray(cachedJson);
			for (int i = 0; i < array.length(); i++) {
				JSONObject data = array.getJSONObject(i);
				CaiShangTypeBean bean = new CaiShangTypeBean();
				bean.setId(data.getString("id"));
				bean.setName(data.getString("name"));
				result.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The adapter, image bitmap and background are detached, and pending requests are
		// interrupted before the executor is set to null.
		gridView.setAdapter(null);
		imageView.setImageBitmap(null);
		rootLayout.setBackgroundDrawable(null);
		executor.shutdownNow();
		executor = null;
		super.onDestroy();
	}
}
