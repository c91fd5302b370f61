/*
 * Runs the launch screen, driven by a single Handler that uses this activity as its callback.
 * initViews sends message 4 after one second and starts a version check at once. Message 4 shows
 * either a four-page guide or a countdown screen with an advert. The countdown ticks each second
 * through message 1 and ends in skipToNextScreen. Adverts (message 2, from cache or network) and a
 * newer-version prompt (message 3) arrive on the same handler. The stored "version" preference
 * picks the branch: a first run or a changed version shows the guide.
 */
package com.privira.pts.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.adapter.BaseFragmentPagerAdapter;
import com.privira.pts.base.BaseFragmentActivity;
import com.privira.pts.citydb.CityDbAdapter;
import com.privira.pts.data.VersionBean;
import com.privira.pts.data.newest.AdvertItemBean;
import com.privira.pts.data.newest.AdvertListBean;
import com.privira.pts.fragment.SplashChoiceFragment;
import com.privira.pts.fragment.SplashImgFragment;
import com.privira.pts.jpush.PushTagManager;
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

public class SplashActivity extends BaseFragmentActivity implements Handler.Callback,
		ViewPager.OnPageChangeListener {

	private ImageView splashImageView;

	private RelativeLayout pagerLayout;

	private ViewPager viewPager;

	private LinearLayout pointerLayout;

	private ImageView advertImageView;

	private TextView timeTextView;

	private TextView exitTextView;

	private RelativeLayout advertLayout;

	private int[] guideImages = { R.drawable.splash_pg_1,
			R.drawable.splash_pg_2, R.drawable.splash_pg_3 };

	private BaseFragmentPagerAdapter pagerAdapter;

	private Drawable whitePointerDrawable;

	private Drawable pinkPointerDrawable;

	/**
	 * Index of the pager page whose pointer dot is currently pink. onPageSelected keeps it in step
	 * with the pager.
	 */
	private int currentPage = 0;

	private Bitmap splashBitmap;

	/** 广告页还可以显示的时间 **/
	private int countdown = 4;

	private Handler timerHandler;

	/** 加载广告图的工具 **/
	private ImageLoader imageLoader;

	/** 当前时间 **/
	private long startTime = 0l;

	private List<Fragment> fragments;

	private PreferenceStore prefs;

	private ExecutorService executor = Executors.newFixedThreadPool(4);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initViews();
	}

	public void initViews() {
		new CityDbAdapter(this, "pts_lscy.db", "china_city");
		prefs = new PreferenceStore(this);
		imageLoader = ImageLoader.getInstance();
		// The activity itself is the callback, so every message this handler delivers goes to
		// handleMessage.
		timerHandler = new Handler(this);
		pinkPointerDrawable = getResources().getDrawable(
				R.drawable.shape_splash_pointer_pink);
		whitePointerDrawable = getResources().getDrawable(
				R.drawable.shape_splash_pointer_white);
		splashImageView = (ImageView) findViewById(R.id.iv_1);
		pagerLayout = (RelativeLayout) findViewById(R.id.rl_pager);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pointerLayout = (LinearLayout) findViewById(R.id.ll_pointer);
		timeTextView = (TextView) findViewById(R.id.tv_time);
		exitTextView = (TextView) findViewById(R.id.tv_exit);
		advertImageView = (ImageView) findViewById(R.id.iv_advert);
		advertLayout = (RelativeLayout) findViewById(R.id.rl_advert);
		splashBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_splash);
		splashImageView.setImageBitmap(splashBitmap);
		viewPager.setOnPageChangeListener(this);
		// The guide or countdown starts after one second, while checkVersion below starts right
		// away. A version prompt that arrives first clears this pending message along with every
		// other one.
		timerHandler.sendEmptyMessageDelayed(4, 1000);
		checkVersion();
	}

	/**
	 * Writes the default notification and display flags. Called only from the guide branch, that
	 * is, on a first install or after a version change.
	 */
	private void saveDefaultSettings() {
		prefs.putBoolean2("reseive_notice", true);
		prefs.putBoolean2("show_message_detail", false);
		prefs.putBoolean2("is_setting", false);
		prefs.putBoolean2("voice", true);
		prefs.putBoolean2("vibration", true);
		prefs.putBoolean2("pictrue_updata", true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_advert: {
			// The advert image gets both tags only in handleMessage case 2. Until an advert has
			// been shown, a tap does nothing.
			if (v.getTag(R.string.tag_type) == null
					|| v.getTag(R.string.tag_val) == null) {
				return;
			}
			Intent intent = null;
			// The base screen is the home screen when a token is stored, and the login screen
			// otherwise.
			if (!TextUtils.isEmpty(prefs.getString("token"))) {
				intent = new Intent(this, MyHomeActivity.class);
			} else {
				intent = new Intent(this, LoginActivity.class);
				intent.putExtra("isfrommain", false);
			}
			String type = String.valueOf(v.getTag(R.string.tag_type));
			Intent intent2 = null;
			// The advert's type tag chooses a second screen. Types 50 and 51 open the detail
			// screen for the numeric id in the value tag, with isDanpu true and false
			// respectively. Type 52 opens the value tag as a URI through ACTION_VIEW. Any other
			// type adds no second screen.
			if ("50".equals(type)) {
				intent2 = new Intent(this, CaiShangDetailActivity.class);
				intent2.putExtra("id",
						Long.valueOf(String.valueOf(v.getTag(R.string.tag_val))));
				intent2.putExtra("isDanpu", true);
			} else if ("51".equals(type)) {
				intent2 = new Intent(this, CaiShangDetailActivity.class);
				intent2.putExtra("id",
						Long.valueOf(String.valueOf(v.getTag(R.string.tag_val))));
				intent2.putExtra("isDanpu", false);
			} else if ("52".equals(type)) {
				intent2 = new Intent();
				intent2.setAction(Intent.ACTION_VIEW);
				intent2.setData(Uri.parse(String.valueOf(v
						.getTag(R.string.tag_val))));
			}
			if (intent2 == null) {
				// Removing message 1 stops the countdown, so it cannot fire skipToNextScreen a
				// second time after this screen has been left.
				timerHandler.removeMessages(1);
				startActivity(intent);
				finish();
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					timerHandler.removeMessages(1);
					try {
						// Both screens start as one stack, with the detail or URI screen on top of
						// home or login. Pressing back from it returns to the base screen. If no
						// activity can handle the intent, the error is logged and the splash still
						// finishes.
						startActivities(new Intent[] { intent, intent2 });
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					finish();
				} else {
					timerHandler.removeMessages(1);
					// On versions without startActivities, the advert target is dropped and only
					// the base screen opens.
					skipToNextScreen();
				}
			}
		}
			break;

		case R.id.tv_exit:
			timerHandler.removeMessages(1);
			skipToNextScreen();
			break;

		default:
			break;
		}
	}

	/**
	 * Opens home when a token is stored, otherwise login with isfrommain set to false. It then
	 * finishes, so back does not return to the splash.
	 */
	public void skipToNextScreen() {
		Intent intent;
		if (!TextUtils.isEmpty(prefs.getString("token"))) {
			intent = new Intent(this, MyHomeActivity.class);
			startActivity(intent);
		} else {
			intent = new Intent(this, LoginActivity.class);
			intent.putExtra("isfrommain", false);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Shows exactly one of the two layouts. The guide branch builds four pages: positions 0–2 are
	 * image fragments that receive their index as "pos", and position 3 is the choice fragment.
	 * Each page gets a 15×15 pointer dot, and every dot except the last has a 15-pixel right
	 * margin. Dot 0 starts pink, so child index and page index line up for onPageSelected.
	 */
	private void showGuideOrCountdown() {
		if (isVersionChanged()) {
			saveDefaultSettings();
			pagerLayout.setVisibility(View.VISIBLE);
			advertLayout.setVisibility(View.INVISIBLE);
			fragments = new ArrayList<Fragment>();
			for (int i = 0; i < 4; i++) {
				if (i < 3) {
					SplashImgFragment splashImgFragment = new SplashImgFragment();
					Bundle args = new Bundle();
					args.putInt("pos", i);
					splashImgFragment.setArguments(args);
					fragments.add(splashImgFragment);
				} else {
					SplashChoiceFragment splashChoice = new SplashChoiceFragment();
					fragments.add(splashChoice);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
				ImageView imgView = new ImageView(this);
				if (i != 3) {
					params.rightMargin = 15;
				}
				imgView.setLayoutParams(params);
				imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				if (i == 0) {
					imgView.setImageDrawable(pinkPointerDrawable);
				} else {
					imgView.setImageDrawable(whitePointerDrawable);
				}
				pointerLayout.addView(imgView);
			}
			pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(),
					fragments);
			viewPager.setAdapter(pagerAdapter);
		} else {
			startTime = System.currentTimeMillis();
			pagerLayout.setVisibility(View.INVISIBLE);
			advertLayout.setVisibility(View.VISIBLE);
			// The fresh advert request is sent before the cached one is shown. The cached advert
			// appears at once through message 2, and a later network reply replaces it on the same
			// image view.
			requestAdvert();
			timeTextView.setText(countdown + "");// 初始化时间
			exitTextView.setOnClickListener(this);// 跳过界面

			if (!TextUtils.isEmpty(prefs.getString("cache_advert"))) {
				AdvertListBean cacheAdvertList = ResponseParser
						.parseAdvertList(prefs.getString("cache_advert"));
				Message msgAdvert = new android.os.Message();
				msgAdvert.what = 2;
				msgAdvert.obj = cacheAdvertList;
				timerHandler.sendMessage(msgAdvert);
			}
			timerHandler.sendEmptyMessageDelayed(1, 1000);
			// Push tags for city and user are applied only when a login token is stored.
			if(!TextUtils.isEmpty(prefs.getString("token"))) {
				PushTagManager.getInstance().setCity(prefs.getString("city_id"));
				PushTagManager.getInstance().setUid(prefs.getString("user_id"));
				PushTagManager.getInstance().applyTags(this);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Turns the previous page's dot white and the new one pink. This relies on the dots having
		// been added in page order, so child i belongs to page i.
		if (position != currentPage) {
			((ImageView) pointerLayout.getChildAt(currentPage))
					.setImageDrawable(whitePointerDrawable);
			((ImageView) pointerLayout.getChildAt(position))
					.setImageDrawable(pinkPointerDrawable);
			currentPage = position;
		}
	}

	/**
	 * Compares the app version as text with the stored one and stores the current version when
	 * they differ. For example, a stored "1.0" and a current "1.1" return true and save "1.1". The
	 * next launch then compares equal and returns false.
	 */
	private boolean isVersionChanged() {
		String currentVersion = String.valueOf(NetworkUtils.getAppVersion(this));
		String oldVersion = prefs.getString("version");
		if (TextUtils.isEmpty(oldVersion)) {
			// 如果是安装后第一次
			prefs.putString2("version", currentVersion);
			return true;
		} else if (!currentVersion.equals(oldVersion)) {
			// 如果有版本更新
			prefs.putString2("version", currentVersion);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {		
		// Messages delivered while the activity is finishing are ignored, so a late countdown tick
		// or advert cannot act on a closing screen.
		if (isFinishing()) {
			return false;
		}
		switch (msg.what) {
		case 1:
			countdown--;
			timeTextView.setText(countdown + "");
			if (countdown == 0) {
				skipToNextScreen();
			} else {
				timerHandler.sendEmptyMessageDelayed(1, 1000);
			}
			break;
		case 2:
			if (advertImageView == null)
				break;
			AdvertListBean advertList = (AdvertListBean) msg.obj;
			// Only the first advert in the list is used. The caller sends the list only when it
			// has at least one entry.
			AdvertItemBean advertItem = (AdvertItemBean) advertList.getAdverts().get(0);
			imageLoader.displayImage("http://images.example/" + advertItem.getName(), advertImageView);
			// The type tag is filled from getImageUrl and the value tag from getLink. onClick
			// reads the type tag as 50, 51 or 52.
			advertImageView.setTag(R.string.tag_type,
					advertItem.getImageUrl());
			advertImageView.setTag(R.string.tag_val, advertItem.getLink());
			break;
		case 3:
			final VersionBean versionBean = (VersionBean) msg.obj;
			if (!TextUtils.isEmpty(versionBean.getAndroid())
					&& !"null".equals(versionBean.getAndroid())) {
				final String url = versionBean.getUrl();
				float version = NetworkUtils.getAppVersion(this);
				// The server's version number is parsed as a float and compared with the app's.
				// For example, a server "2.1" against an app 2.0 shows the prompt, while an equal
				// value does nothing.
				if ((Float.valueOf(versionBean.getAndroid()) > version)) { // 是否提示更新版本
					// All pending messages are dropped, which stops the countdown. If message 4
					// has not fired yet, the guide or countdown never starts, so the dialog's
					// listeners decide what happens next.
					timerHandler.removeCallbacksAndMessages(null);
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("");
					String ver = "";
					if (!TextUtils.isEmpty(versionBean.getContent()))
						ver += versionBean.getContent();
					else {
						ver += "";
					}
					builder.setMessage(ver);
					builder.setNegativeButton("",
							new SplashNegativeClickListener(this));

					builder.setPositiveButton("",
							new SplashUpdateClickListener(this, url));

					builder.show();
				}
			}
			break;
		case 4:
			showGuideOrCountdown();
			break;
		}
		return false;
	}

	/**
	 * 请求网络，获取广告内容
	 **/
	private void requestAdvert() {
		// Without a network there is no request, and only a cached advert, if any, is shown.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The advert list is requested with pid 1 under request code 2, which onGetData case 2
		// handles.
		params.add(new BasicNameValuePair("pid", "1"));
		executor.execute(new RequestTask(2, 0, false,
				"http://app.example/api/?action=ad&control=list", params, this));
		Log.e(SplashActivity.class.getSimpleName(), "----getDataAdvert----");
	}

	private void checkVersion() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		executor.execute(new RequestTask(3, 0, false,
				"http://app.example/api/?action=version&control=check", params, this));
	}

	@Override
	public void onGetData(int requestCode, String data) {
		// Empty replies are ignored silently: the countdown keeps running and no prompt appears.
		if (TextUtils.isEmpty(data)) {
			return;
		}
		switch (requestCode) {		
		case 2:
			AdvertListBean adverList = ResponseParser.parseAdvertList(data);
			// If checkResult rejects the parsed list, nothing is cached or shown.
			if(!checkResult(adverList))return;
			if (adverList.getAdverts() != null
					&& adverList.getAdverts().size() > 0) {
				// The raw response is cached only when it holds at least one advert. A later
				// launch can then show it before the network reply arrives.
				prefs.putString2("cache_advert", data);
				Message msgAdvert = new android.os.Message();
				msgAdvert.what = 2;
				msgAdvert.obj = adverList;
				timerHandler.sendMessage(msgAdvert);
			}
			break;
		case 3:
			VersionBean v = ResponseParser.parseVersion(data);
			// The version prompt is considered only when the reply's returns field is "1".
			if ("1".equals(v.getReturns())) {
				android.os.Message msg = new android.os.Message();
				msg.what = 3;
				msg.obj = v;
				timerHandler.sendMessage(msg);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing both bitmaps and every pending message on both handlers keeps delayed ticks
		// from reaching a destroyed activity.
		splashImageView.setImageBitmap(null);
		advertImageView.setImageBitmap(null);
		timerHandler.removeCallbacksAndMessages(null);
		messageHandler.removeCallbacksAndMessages(null);
		if (pagerAdapter != null) {
			viewPager.setAdapter(null);
		}
		// When no "selected_type" is stored, the saved version is cleared. The next launch then
		// treats the app as changed and shows the guide again.
		if (TextUtils.isEmpty(prefs.getString("selected_type"))) {
			prefs.putString2("version", "");
		}
		super.onDestroy();
	}

}
