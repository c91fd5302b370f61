/*
 * Shows one product's detail. It fetches the product by the "id" extra, fills header views and an
 * HTML digest, and feeds two fragments in a vertical pager; it also handles praise, share, opening
 * the shop and adding to the bag. Each request is a RequestTask on a four-thread pool: task 1
 * loads the detail, task 2 toggles praise and task 3 adds to the bag. onGetData only parses and
 * checks the reply, then posts to a Handler created in onCreate, so view changes happen in
 * handleMessage on the main thread. handleMessage drops messages once the activity is finishing.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.R;
import com.privira.pts.adapter.FragmentListPagerAdapter;
import com.privira.pts.base.BaseFragmentActivity;
import com.privira.pts.data.newest.CaiBaDetailBean;
import com.privira.pts.fragment.CaiBaDetailActionsFragment;
import com.privira.pts.fragment.CaiBaDetailImgsFragment;
import com.privira.pts.jpush.JpushReceiver;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PanelPageListener;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.tools.ToastUtil;
import com.privira.pts.view.NoScrollWebView;
import com.privira.pts.view.OnlyVerticalViewPager;
import com.privira.pts.view.PagerAdapter;
import com.privira.pts.widget.ShareDialog;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 菜吧详情。
 */
public class CaiBaDetailActivity extends BaseFragmentActivity
		implements Handler.Callback, View.OnClickListener {

	/**
	 * Source of "token" and "user_id" for every request; an empty token sends a praise tap to
	 * login instead.
	 */
	private PreferenceStore prefs;

	private ImageLoader imageLoader;
	/**
	 * Null until task 1 succeeds. While it is null, share shows a toast and back returns no praise
	 * result.
	 */
	private CaiBaDetailBean detailBean;
	private ShareDialog shareDialog;

	private ImageView backButton;
	private ImageView zanButton;
	private ImageView shareButton;
	private TextView timeText;
	private TextView shopNameText;
	private TextView nameText;

	private OnlyVerticalViewPager pager;
	private LinearLayout btnsLayout;
	LinearLayout rootLayout;
	private FrameLayout contentFrame;
	ScrollView scrollView;
	private List<Fragment> fragments;

	DisplayMetrics displayMetrics;
	private CaiBaDetailImgsFragment imgsFragment;
	private CaiBaDetailActionsFragment actionsFragment;

	private NoScrollWebView digestWebView;

	private Button button1;
	private Button button2;
	private Button button3;

	private Handler handler;
	/**
	 * -1 means no button has been selected yet, so the first selectTab call has nothing to
	 * deselect.
	 */
	private int currentTab = -1;
	private ExecutorService executor = Executors.newFixedThreadPool(4);

	/**
	 * Read from the "id" extra. When it is empty, the detail is never loaded and praise is
	 * refused.
	 */
	public String productId = ""; // 产品ID
	/**
	 * Reset to -1 whenever an add-to-bag reply is empty or fails checkResult.
	 */
	public int cartAddState = -1;

	/**
	 * From the "issingle" extra; when true, leaving this screen also opens the main activity
	 * through JpushReceiver.
	 */
	private boolean isSingle = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caiba_detail);
		initView();
	}

	public void initView() {
		displayMetrics = getResources().getDisplayMetrics();
		prefs = new PreferenceStore(this);
		this.fragments = new ArrayList<Fragment>();
		// Created on the main thread, so messages posted from request callbacks are handled there
		// by handleMessage.
		this.handler = new Handler(this);
		this.imageLoader = ImageLoader.getInstance();
		productId = this.getIntent().getStringExtra("id");
		this.isSingle = this.getIntent().getBooleanExtra("issingle", false);
		this.shareDialog = new ShareDialog(this, R.style.ShareDialogStyle);
		backButton = (ImageView) findViewById(R.id.iv_back);
		zanButton = (ImageView) findViewById(R.id.iv_zan);
		shareButton = (ImageView) findViewById(R.id.iv_share);
		timeText = (TextView) findViewById(R.id.tv_time);
		shopNameText = (TextView) findViewById(R.id.tv_shopname);
		nameText = (TextView) findViewById(R.id.tv_name);
		digestWebView = (NoScrollWebView) findViewById(R.id.wv_digest);

		pager = (OnlyVerticalViewPager) findViewById(R.id.vvp_1);
		btnsLayout = (LinearLayout) findViewById(R.id.ll_btns);
		button1 = (Button) findViewById(R.id.btn_1);
		button2 = (Button) findViewById(R.id.btn_2);
		button3 = (Button) findViewById(R.id.btn_3);
		contentFrame = (FrameLayout) findViewById(R.id.frame_content);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		rootLayout = (LinearLayout) findViewById(R.id.linear_root);
		backButton.setOnClickListener(this);

		zanButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		button2.setOnClickListener(this);
		button1.setOnClickListener(this);
		shopNameText.setOnClickListener(this);

		button3.setOnClickListener(this);

		pager.setOnPageChangeListener(new PanelPageListener(btnsLayout, pager));
		rootLayout.getViewTreeObserver()
				.addOnGlobalLayoutListener(new CaiBaDetailLayoutListener(this));

		imgsFragment = new CaiBaDetailImgsFragment();
		fragments.add(imgsFragment);
		actionsFragment = new CaiBaDetailActionsFragment();
		fragments.add(actionsFragment);
		// List order fixes the pages: page 0 shows images and page 1 shows actions.
		pager.setAdapter(new FragmentListPagerAdapter(
				this.getSupportFragmentManager(), fragments));

		// Marks the first child of btnsLayout as selected.
		selectTab(0);

		if (!TextUtils.isEmpty(productId)) {
			loadDetail();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_1:
			switchTab(0);
			break;
		case R.id.iv_share:
			if (detailBean != null) {
				String imgUrl = "";
				String imgPath = "";
				// When there are images, the first one's relative path is shared, plus its
				// disk-cache file path if it is already cached; otherwise both stay empty strings.
				if (detailBean.getImages() != null && detailBean.getImages().length > 0) {
					imgUrl = detailBean.getImages()[0];
					File imgFile = ImageLoader.getInstance().getDiscCache()
							.get("http://app.example/api/../" + imgUrl);
					if (imgFile != null && imgFile.exists()) {
						imgPath = imgFile.getAbsolutePath();
					}
				}
				this.shareDialog.setShareData(detailBean.getShopName(),
						detailBean.getDigest(), imgUrl, imgPath, detailBean.getShareUrl(), "1",
						productId);
			} else {
				ToastUtil.show("分享内容不能为空!", this);
			}
			break;
		case R.id.iv_back:
			if (isSingle) {
				JpushReceiver.openMainActivity(this);
			}
			if (detailBean != null) {
				// A result is set only when the praise state changed on this screen: loaded "0"
				// and now selected returns "1", loaded "1" and now unselected returns "0", and an
				// unchanged state returns nothing.
				if ("0".equals(detailBean.getPraise()) && this.zanButton.isSelected()) {
					Intent intent = new Intent();
					intent.putExtra("praise", "1");
					intent.putExtra("id", this.productId);
					this.setResult(-1, intent);
				}

				if ("1".equals(detailBean.getPraise()) && !this.zanButton.isSelected()) {
					Intent intent = new Intent();
					intent.putExtra("praise", "0");
					intent.putExtra("id", this.productId);
					this.setResult(-1, intent);
				}
			}
			finish();
			break;
		case R.id.iv_zan:
			if (TextUtils.isEmpty(productId)) {
				ToastUtil.show("产品不能为空！", this);
				break;
			}
			// Without a token, login is opened and no praise request is sent.
			if (TextUtils.isEmpty(this.prefs.getString("token"))) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("isfrommain", true);
				this.startActivity(intent);
				break;
			}
			// A selected button means the product is praised now, so "1" asks the server to cancel
			// it.
			if (zanButton.isSelected()) {
				praise("1");
			} else {
				praise("0");
			}
			break;
		case R.id.tv_shopname:
			if (v.getTag() != null) {
				Intent intent = new Intent(this, CaiShangDetailActivity.class);
				// The tag holds the shop id set in handleMessage, parsed here through its text
				// form.
				intent.putExtra("id", Long.valueOf(v.getTag() + ""));
				intent.putExtra("isDanpu", true);
				startActivity(intent);
			}
			break;
		case R.id.btn_2:
			switchTab(1);
			break;
		case R.id.btn_3:
			switchTab(2);
			break;
		default:
			break;
		}
	}

	private void switchTab(int position) {
		// From the images page, the pager first scrolls to the actions page, then the fragment
		// shows the sub-page: button1 gives 0, button2 gives 1 and button3 gives 2.
		if (pager.getCurrentItem() == 0) {
			pager.setCurrentItem(1, true);
		}
		if (this.actionsFragment != null) {
			this.actionsFragment.selectPage(position);
		}
	}

	public void selectTab(int tabIndex) {
		// Repeated calls with the current index change nothing; otherwise the old child is
		// deselected before the new one is selected.
		if (currentTab != tabIndex) {
			if (currentTab != -1) {
				btnsLayout.getChildAt(currentTab).setSelected(false);
			}
			btnsLayout.getChildAt(tabIndex).setSelected(true);
			currentTab = tabIndex;
		}
	}

	/**
	 * 获取详情
	 */
	private void loadDetail() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			this.showToast("请连接网络!");
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id", productId));
			params.add(new BasicNameValuePair("uid", prefs.getString("user_id")));
			params.add(new BasicNameValuePair("token", prefs.getString("token")));
			// Task 1: the reply is parsed as a CaiBaDetailBean in onGetData.
			this.executor.execute(new RequestTask(1, 300, true,
					"http://app.example/api/?action=business&control=goods", params,
					this));
		}
	}

	/**
	 * 点赞
	 */
	private void praise(String isCancel) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			this.showToast("请连接网络!");
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("gid", productId));
			params.add(new BasicNameValuePair("uid", prefs.getString("user_id")));
			params.add(new BasicNameValuePair("token", prefs.getString("token")));
			params.add(new BasicNameValuePair("praise", isCancel)); // 0点赞，1取消点赞
			// Task 2: only success or failure of the reply matters; handleMessage then flips the
			// button.
			this.executor.execute(new RequestTask(2, 0, false,
					"http://app.example/api/?action=business&control=goodsgoodadd", params,
					this));
		}
	}

	/**
	 * 加入菜包
	 */
	public void addToCart(String cartId, String isSingle) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			this.showToast("请连接网络!");
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", prefs.getString("user_id")));
			params.add(new BasicNameValuePair("token", prefs.getString("token")));
			params.add(new BasicNameValuePair("cid", cartId));
			params.add(new BasicNameValuePair("way", isSingle));
			// Task 3; the String parameter isSingle is sent as "way" and is separate from the
			// boolean field of the same name.
			this.executor.execute(new RequestTask(3, 0, true,
					"http://app.example/api/?action=user&control=goodsbagadd", params, this));
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Prevents view updates after finish() has been called.
		if (!this.isFinishing()) {
			switch (msg.what) {
			case 1:
				detailBean = (CaiBaDetailBean) msg.obj;
				CaiBaDetailBean bean = (CaiBaDetailBean) msg.obj;
				String name = String.format(getResources().getString(
						R.string.caiba_detail_pdcname), bean.getName());
				this.nameText.setText(bean.getName());
				String digest = String.format(getResources().getString(
						R.string.caiba_detail_digest), bean.getDigest());
				// The digest is treated as HTML with an empty base URL.
				this.digestWebView.loadDataWithBaseURL("", bean.getDigest(),
						"text/html", "utf-8", "");
				// A praise value other than "0" or "1" leaves the button as it is.
				if ("0".equals(bean.getPraise())) {
					zanButton.setSelected(false);
				} else if ("1".equals(bean.getPraise())) {
					zanButton.setSelected(true);
				}
				if (!TextUtils.isEmpty(bean.getTime())) {
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy,MM,dd HH:mm:ss");
					// The server time is in seconds, so "000" is appended to get milliseconds,
					// e.g. "90" becomes 90000; it is then formatted in the device's default time
					// zone.
					java.util.Date me = new Date(Long.valueOf(bean.getTime() + "000"));
					timeText.setText(dateFormat.format(me));
				}
				shopNameText.setText(bean.getShopName());
				// The shop id is stored as a tag so the shop-name click can open that shop.
				shopNameText.setTag(bean.getShopId());
				if (bean.getImages() != null && bean.getImages().length > 0) { // 加载图片
					this.imgsFragment.loadImages(bean.getImages());
				}
				this.actionsFragment.showDetail(bean); // 让Fragment处理数据
				break;
			case 2:
				// The server accepted the toggle, so the local state flips and the toast names the
				// new state.
				if (zanButton.isSelected()) {
					zanButton.setSelected(false);
					this.showToast("取消点赞!");
				} else {
					zanButton.setSelected(true);
					this.showToast("点赞成功!");
				}
				break;
			case 3:
				this.showToast("加入菜包成功!");
				if (this.actionsFragment != null) {
					// After a successful add, the actions fragment is asked to refresh.
					this.actionsFragment.refreshLottery();
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		if (isSingle) {
			JpushReceiver.openMainActivity(this);
		}
		super.onBackPressed();
	}

	@Override
	public void onGetData(int whichTask, String result) {
		if (TextUtils.isEmpty(result)) {
			this.showToast("获取数据失败!");
			// An empty reply to an add-to-bag request also resets cartAddState.
			if (whichTask == 3) {
				cartAddState = -1;
			}
			return;
		}
		switch (whichTask) {
		case 1:
			CaiBaDetailBean detail = ResponseParser.parseCaiBaDetail(result);
			// A detail that fails checkResult posts nothing, so the views keep their initial
			// content.
			boolean hasData = this.checkResult(detail);
			if (hasData) {
				Message msg = this.handler.obtainMessage();
				msg.what = whichTask;
				msg.obj = detail;
				this.handler.sendMessage(msg);
			}
			break;
		case 2:
		case 3:
			// Praise and add-to-bag share one parse-and-check path; only task 3 resets
			// cartAddState on failure.
			if (this.checkResult(ResponseParser.parseResult(result))) {
				this.handler.sendEmptyMessage(whichTask);
			} else {
				if (whichTask == 3) {
					this.cartAddState = -1;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		this.executor.shutdownNow();
		this.executor = null;
		// Detaches the fragment adapter and frees cached bitmaps before the activity goes.
		this.pager.setAdapter((PagerAdapter) null);
		this.imageLoader.clearMemoryCache();
		super.onDestroy();
	}
}
