/*
 * Shows a product's intro and its comments as two swipeable pages under two tabs, with an
 * indicator line half the screen wide that follows the swipe. Intent extras give the product id,
 * the intro text and the flags that pick the comment endpoints. Comment loads and posts run on a
 * four-thread pool, and onGetData takes a request code and response text. It parses the text and
 * posts the result to the handler. handleMessage then passes it to the comment fragment on the
 * thread that created the handler.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.privira.pts.adapter.BaseFragmentPagerAdapter;
import com.privira.pts.base.BaseFragmentActivity;
import com.privira.pts.data.newest.CommentListBean;
import com.privira.pts.data.newest.DailyDiscountPdcDigestBean;
import com.privira.pts.fragment.PdcIntroCommentFragment;
import com.privira.pts.fragment.PdcIntroPinPaiFragment;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PdcIntroActivity extends BaseFragmentActivity implements Handler.Callback, ViewPager.OnPageChangeListener {

	private TextView tv_1, tv_2, titleText;
	private ImageView backIcon;
	private View v_line;
	private boolean isDanpu;

	private DisplayMetrics dm;

	private ViewPager viewPager;
	private PdcIntroCommentFragment commentFragment;
	private PdcIntroPinPaiFragment introFragment;
	private List<Fragment> fragmentList;
	private BaseFragmentPagerAdapter pageAdapter;

	private Handler handler;
	/**
	 * Shared by every load and post request; it is shut down and set to null in onDestroy, so no
	 * request may be started after that.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(4);

	/**
	 * getStringExtra returns null for a missing extra, so these empty strings can be replaced by
	 * null in setupViews; id goes out as the product id in every request.
	 */
	private String id = "", sid = "", content = "";
	/**
	 * Together with isDanpu, isCaiShang picks the comment endpoints; with isCaiShang false the
	 * limited-time paths are used whatever isDanpu holds.
	 */
	private boolean isComment = false, isCaiShang = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdc_intro);
		setupViews();
	}
	

	public void setupViews() {
		dm = getResources().getDisplayMetrics();
		// Bound to the looper of the thread running onCreate, normally the main thread, so
		// handleMessage and the fragment calls it makes run there.
		handler = new Handler(this);

		id = getIntent().getStringExtra("id");
		sid = getIntent().getStringExtra("sid");
		content = getIntent().getStringExtra("content");
		isCaiShang = getIntent().getBooleanExtra("isCaiShang", false);
		isComment = getIntent().getBooleanExtra("isComment", false);
		isDanpu = getIntent().getBooleanExtra("isDanpu", false);

		backIcon = (ImageView) findViewById(R.id.iv_title_bar_1);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		v_line = findViewById(R.id.v_line);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		backIcon.setOnClickListener(this);
		tv_1.setOnClickListener(this);
		tv_2.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);

		backIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		titleText.setText(getResources().getString(R.string.pdc_intro_title));
		// The indicator spans one tab; onPageSelected and onPageScrolled move it in steps of this
		// same half width.
		v_line.getLayoutParams().width = dm.widthPixels / 2;

		introFragment = new PdcIntroPinPaiFragment();
		Bundle args = new Bundle();
		args.putString("content", content);
		introFragment.setArguments(args);
		commentFragment = new PdcIntroCommentFragment();
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(introFragment);
		fragmentList.add(commentFragment);
		pageAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(pageAdapter);

		// With isComment the comment tab is clicked, which moves the pager to page 1 and lets the
		// pager report the change. Otherwise the first tab's state is set directly rather than
		// relying on the pager to report a move to the page it already shows.
		if (isComment) {
			tv_2.performClick();
		} else {
			tv_1.performClick();
			onPageSelected(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			finish();
			break;

		case R.id.tv_1:
			viewPager.setCurrentItem(0, true);
			break;

		case R.id.tv_2:
			viewPager.setCurrentItem(1, true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Only moves the line while the pager is between pages; a settled page reports zero pixels
		// and keeps the margin set by onPageSelected.
		if (positionOffsetPixels != 0) {
			// move the indicator line by the scrolled fraction of half the screen width
			double x = (dm.widthPixels * 0.0001) / (2 * 1);
			x = x * positionOffset;
			// x is half the width times the fraction. Scaling by 0.0001 and dividing it back out
			// leaves widthPixels / 2 * positionOffset, e.g. 1080 px at 0.5 gives about 270 (the
			// cast truncates).
			int offset = (int) (x / (0.0001));
			// offsetLeftAndRight is relative, so subtracting the current left places the line's
			// left edge at offset.
			v_line.offsetLeftAndRight(offset - v_line.getLeft());
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Fixes the line at the start of the chosen tab through its leftMargin; the cast requires
		// v_line's parent to give it FrameLayout parameters.
		if (position == 0) {
			tv_1.setSelected(true);
			tv_2.setSelected(false);
			((FrameLayout.LayoutParams) v_line.getLayoutParams()).leftMargin = 0;
		} else {
			tv_1.setSelected(false);
			tv_2.setSelected(true);
			((FrameLayout.LayoutParams) v_line.getLayoutParams()).leftMargin = dm.widthPixels / 2;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Drops results that arrive after finish so the fragment is not updated while the screen
		// closes.
		if (isFinishing()) {
			return false;
		}

		switch (msg.what) {
		// First comment page; msg.obj is null when the request came back empty or failed
		// checkResult, so the fragment can receive null here and in case 3.
		case 2:
			if (commentFragment != null)
				commentFragment.onCommentsLoaded((CommentListBean) msg.obj);
			break;

		case 3:
			if (commentFragment != null)
				commentFragment.onMoreCommentsLoaded((CommentListBean) msg.obj);
			break;

		// A successful post: the fragment is told through submitComment, and a broadcast with this
		// action goes out for any registered receiver.
		case 4:
			if (commentFragment != null)
				commentFragment.submitComment();
			Intent intent = new Intent();
			intent.setAction("broadcast_action_commentnum_dailydiscount");
			sendBroadcast(intent);
			break;

		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}

	@Override
	public void onGetData(final int requestCode, String result) {
		// An empty response still posts what 2 or 3 without obj, so the comment fragment hears of
		// the failed page; other codes only show the toast.
		if (TextUtils.isEmpty(result)) {
			showToast("获取数据失败！");
			switch (requestCode) {
			case 2:
			case 3:
				Message msg = handler.obtainMessage();
				msg.what = requestCode;
				handler.sendMessage(msg);
				break;

			default:
				break;
			}
			return;
		}

		switch (requestCode) {
		case 1:
			DailyDiscountPdcDigestBean dsb = ResponseParser.parseDiscountDigest(result);
			// The digest is posted as what 1 only when checkResult accepts it.
			if (checkResult(dsb)) {
				Message msg = handler.obtainMessage();
				msg.what = requestCode;
				msg.obj = dsb;
				handler.sendMessage(msg);
			}
			break;

		case 2:
		case 3:
			CommentListBean cmb = ResponseParser.parseCommentList(result);
			if (checkResult(cmb)) {
				Message msg = handler.obtainMessage();
				msg.what = requestCode;
				msg.obj = cmb;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = requestCode;
				handler.sendMessage(msg);
			}
			break;

		case 4:
			// Posts what 4 and toasts only when the server reply passes checkResult.
			if (checkResult(ResponseParser.parseResult(result))) {
				handler.sendEmptyMessage(requestCode);
				showToast("评论成功!");
			}
			break;

		default:
			break;
		}
	}

	public void loadComments(int currPage, String time) {
		// Without a network nothing is posted to the handler, so the fragment gets no callback for
		// this page.
		if (!NetworkUtils.isNetworkAvailable(PdcIntroActivity.this)) {
			showToast("请连接网络!");
			return;
		}
		List<NameValuePair> encry = new ArrayList<NameValuePair>();
		encry.add(new BasicNameValuePair("id", id));
		encry.add(new BasicNameValuePair("time", time));
		encry.add(new BasicNameValuePair("page", currPage + ""));
		// Pages hold 15 comments; time is passed through as given by the caller.
		encry.add(new BasicNameValuePair("num", "15"));

		String url;
		// Inside this branch isFleaMarket reduces to !isDanpu, choosing the flea or business path.
		if (isCaiShang) {
			if (isFleaMarket())
				url = "https://shop.example/api/?action=flea&control=goodscomment";
			else
				url = "https://shop.example/api/?action=business&control=goodscomment";
		} else {
			url = "https://shop.example/api/?action=limitedtime&control=commentlist";
		}
		// Page 1 uses request code 2 and later pages code 3, which decides which fragment method
		// handleMessage calls.
		if (currPage == 1)
			executorService.execute(new RequestTask(2, 0, false, url, encry, this));
		else
			executorService.execute(new RequestTask(3, 0, false, url, encry, this));
	}

	/**
	 * Unlike loadComments this does not check the network, and its content parameter hides the
	 * intro text field. Request code 4 leads to the broadcast in handleMessage on success.
	 */
	public void submitComment(String content, String uid, String token) {
		List<NameValuePair> encry = new ArrayList<NameValuePair>();
		encry.add(new BasicNameValuePair("gid", id));
		encry.add(new BasicNameValuePair("uid", uid));
		encry.add(new BasicNameValuePair("token", token));
		encry.add(new BasicNameValuePair("content", content));
		if (isCaiShang) {
			if (isFleaMarket())
				executorService.execute(new RequestTask(4, 0, true, "https://shop.example/api/?action=flea&control=goodscommentadd", encry,
						this));
			else
				executorService.execute(new RequestTask(4, 0, true, "https://shop.example/api/?action=business&control=goodscommentadd", encry,
						this));
		} else {
			executorService.execute(new RequestTask(4, 0, true, "https://shop.example/api/?action=limitedtime&control=commentadd",
					encry, this));
		}
	}

	/**
	 * True only for isCaiShang without isDanpu, e.g. isCaiShang true and isDanpu false selects the
	 * flea endpoints.
	 */
	private boolean isFleaMarket() {
		return isCaiShang && !isDanpu;
	}

	@Override
	protected void onDestroy() {
		// shutdownNow interrupts running requests; after this the null field means loadComments
		// and submitComment must not be called.
		executorService.shutdownNow();
		executorService = null;
		super.onDestroy();
	}
}
