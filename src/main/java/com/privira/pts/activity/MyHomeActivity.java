/*
 * Runs a home screen that combines looping decorative animations, a pop-up menu and a
 * shake-to-draw flow backed by network requests. onCreate finds the views, builds the result
 * dialog, sizes and starts the rotations, starts the menu animation and queues an advert request.
 * Each request runs as a RequestTask on the executor and reports back through onGetData with its
 * numeric id (1 draw, 2 add, 4 adverts). onGetData turns that id into a Handler message with the
 * same `what` code, so handleMessage does the UI work on the thread that created the handler. A
 * shake sends a draw request, and a successful draw stops shake listening and shows the dialog.
 * The dialog's buttons and the back key turn listening back on and either add the drawn item or
 * reset the ring. Tags set on the dialog's views carry the drawn item from showResult to the click
 * handler.
 */
package com.privira.pts.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.AdvertListBean;
import com.privira.pts.data.newest.CaiBaoProductItemBean;
import com.privira.pts.data.newest.LotteryBean;
import com.privira.pts.data.newest.YouHuiItemBean;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.tools.ShakeDetector;
import com.privira.pts.view.RingJianPinView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyHomeActivity extends BaseActivity implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, Handler.Callback, ShakeDetector.ShakeListener, RingJianPinView.OnItemClickListener
{
	/**
	 * Every request in this activity runs on this pool of four threads. onDestroy shuts it down,
	 * and after that execute rejects new tasks.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);

	private DisplayMetrics displayMetrics;
	private ImageView toggleButton;
	private ImageView rotaryHand;
	private ImageView rotaryTable;
	private ImageView jianTable;
	private ImageView dialogImage;

	private ImageView bgImage;
	private ImageView iconTwo;
	private ImageView iconThree;
	private ImageView iconFour;
	private ImageView iconFive;
	private ImageView iconSix;
	private ImageView jianpinRotaryHand;
	private TextView dialogText;

	private RelativeLayout contentLayout;
	public RingJianPinView ringJianPinView;

	public RelativeLayout caibaoContainer;
	ImageView addCaibao1;
	ImageView addCaibao2;
	private ImageView addCaibao3;

	public FrameLayout jianpanContainer;

	private View rotaryTableCover;
	private View rotaryTableCoverShallow;
	private View jianpanCoverShallow;
	private View jianpinCover;
	LinearLayout juanLayout;

	/**
	 * Kept in a field so onDestroy can cancel the endless table rotation.
	 */
	private ObjectAnimator tableRotator;
	/**
	 * Each startRotation call overwrites this field, so after onCreate it holds the animation
	 * started on jianpinRotaryHand.
	 */
	private RotateAnimation handRotation;

	private SensorManager sensorManager;
	private ShakeDetector shakeListener;

	private Dialog resultDialog;

	private Handler handler;
	private PreferenceStore userPrefs;
	private ImageLoader imageLoader;

	/**
	 * All five frames are shown and hidden together by the iv_1 toggle in onClick.
	 */
	FrameLayout menuFrame2, menuFrame3, menuFrame4, menuFrame5, menuFrame6;

	TextView menuLabel2, menuLabel3, menuLabel4, menuLabel5, menuLabel6;
	/**
	 * Created in setupMenuAnimations. onDestroy dereferences both sets, so that setup must have
	 * run first.
	 */
	AnimatorSet showAnimatorSet, hideAnimatorSet;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read before the layout is set because sizeLayouts, positionHand and the animation
		// builders all scale by these metrics.
		displayMetrics = getResources().getDisplayMetrics();
		setContentView(R.layout.activity_my_home);

		// Must run before the steps below, which all use views and fields that initView assigns.
		initView();

		initResultDialog();

		sizeLayouts();

		// positionHand writes the hand's layout size before startRotation reads it for the pivot,
		// so these two calls cannot be swapped.
		positionHand();
		startJianpinRotation();

		setupMenuAnimations();

		this.loadAds();
	}

	private void loadAds()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pid", "5"));

		// Request id 4 routes the reply to case 4 of onGetData and then to message 4, which loads
		// the advert images into the ring view.
		this.executor.execute(new RequestTask(4, 0, false, "http://app-server.example/api/?action=ad&control=list", params, this));
	}

	@Override
	public void initView()
	{
		// Created on the thread running onCreate, so messages posted from request callbacks are
		// handled there by handleMessage.
		handler = new Handler(this);
		userPrefs = new PreferenceStore(this);
		imageLoader = ImageLoader.getInstance();

		bgImage = (ImageView) findViewById(R.id.iv_bg);

		rotaryTable = (ImageView) findViewById(R.id.rotary_table);
		rotaryHand = (ImageView) findViewById(R.id.rotary_hand);

		jianpinRotaryHand = (ImageView) findViewById(R.id.jianpin_rotary_hand);

		jianTable = (ImageView) findViewById(R.id.jian_table);
		contentLayout = (RelativeLayout) findViewById(R.id.relative_content);

		ringJianPinView = (RingJianPinView) findViewById(R.id.relative_content2);

		ringJianPinView.setOnItemClickListener(this);
		caibaoContainer = (RelativeLayout) findViewById(R.id.id_caibao_container);

		jianpanContainer = (FrameLayout) findViewById(R.id.jianpan_container);

		rotaryTableCover = findViewById(R.id.id_rotary_table_cover);
		rotaryTableCoverShallow = findViewById(R.id.rotary_table_cover_shallow);

		jianpanCoverShallow = findViewById(R.id.jianpan_cover_shallow);

		jianpinCover = findViewById(R.id.jianpin_cover);

		toggleButton = (ImageView) findViewById(R.id.iv_1);
		iconTwo = (ImageView) findViewById(R.id.iv_2);
		iconThree = (ImageView) findViewById(R.id.iv_3);
		iconFour = (ImageView) findViewById(R.id.iv_4);
		iconFive = (ImageView) findViewById(R.id.iv_5);
		iconSix = (ImageView) findViewById(R.id.iv_6);

		rotaryTable.setDrawingCacheEnabled(false);
		rotaryHand.setDrawingCacheEnabled(false);

		addCaibao1 = (ImageView) findViewById(R.id.add_caibao1);
		addCaibao2 = (ImageView) findViewById(R.id.add_caibao2);
		addCaibao3 = (ImageView) findViewById(R.id.add_caibao3);

		// The detector only receives data while it is registered with sensorManager: in onResume
		// and again when the dialog closes.
		shakeListener = new ShakeDetector(this, this);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		menuFrame2 = (FrameLayout) findViewById(R.id.fl_2);
		menuFrame3 = (FrameLayout) findViewById(R.id.fl_3);
		menuFrame4 = (FrameLayout) findViewById(R.id.fl_4);
		menuFrame5 = (FrameLayout) findViewById(R.id.fl_5);
		menuFrame6 = (FrameLayout) findViewById(R.id.fl_6);

		menuLabel2 = (TextView) findViewById(R.id.tv_2);
		menuLabel3 = (TextView) findViewById(R.id.tv_3);
		menuLabel4 = (TextView) findViewById(R.id.tv_4);
		menuLabel5 = (TextView) findViewById(R.id.tv_5);
		menuLabel6 = (TextView) findViewById(R.id.tv_6);

		toggleButton.setOnClickListener(this);
		menuFrame2.setOnClickListener(this);
		menuFrame3.setOnClickListener(this);
		menuFrame4.setOnClickListener(this);
		menuFrame5.setOnClickListener(this);
		menuFrame6.setOnClickListener(this);

		// Runs the iv_1 branch of onClick once. When the button starts unselected, this marks it
		// selected and shows the five menu frames before the show animation begins.
		toggleButton.performClick();
	}

	private void initResultDialog()
	{
		resultDialog = new Dialog(this, R.style.DailyDiscountTypeDialogStyle);
		resultDialog.setContentView(R.layout.dialog_shake_result);
		// Touching outside cannot close the dialog, and the back key goes to onKey. Every way of
		// leaving the dialog therefore also turns shake listening back on.
		resultDialog.setCanceledOnTouchOutside(false);
		resultDialog.setOnKeyListener(this);

		// One listener serves all three clickable views and chooses the action by view id.
		DialogClickListener listener = new DialogClickListener();

		dialogImage = (ImageView) resultDialog.findViewById(R.id.iv_1);
		dialogText = (TextView) resultDialog.findViewById(R.id.tv_1);
		juanLayout = (LinearLayout) resultDialog.findViewById(R.id.linear_juan);

		resultDialog.findViewById(R.id.id_reelect).setOnClickListener(listener);
		resultDialog.findViewById(R.id.id_add_caibao).setOnClickListener(listener);
		juanLayout.setOnClickListener(listener);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_1:

				// The button's selected state records whether the menu is open, and each click
				// flips it.
				if (!toggleButton.isSelected())
				{
					toggleButton.setSelected(true);

					menuFrame2.setVisibility(View.VISIBLE);
					menuFrame3.setVisibility(View.VISIBLE);
					menuFrame4.setVisibility(View.VISIBLE);
					menuFrame5.setVisibility(View.VISIBLE);
					menuFrame6.setVisibility(View.VISIBLE);
				}
				else
				{
					toggleButton.setSelected(false);

					menuFrame2.setVisibility(View.INVISIBLE);
					menuFrame3.setVisibility(View.INVISIBLE);
					menuFrame4.setVisibility(View.INVISIBLE);
					menuFrame5.setVisibility(View.INVISIBLE);
					menuFrame6.setVisibility(View.INVISIBLE);
				}

				break;
			// Frames fl_3 to fl_6 open tabs 1 to 4. For example, fl_5 calls openCategory(3).
			case R.id.fl_3:
				openCategory(1);
				break;
			case R.id.fl_4:
				openCategory(2);
				break;
			case R.id.fl_5:
				openCategory(3);
				break;
			case R.id.fl_6:
				openCategory(4);
				break;
			default:
				break;
		}
	}

	private void openCategory(int which)
	{
		// The tab index goes to MainActivity through a static field rather than an intent extra.
		// Because of CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought
		// forward instead of a new one being stacked, and this screen then finishes.
		MainActivity.currentTab = which;
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);

		finish();
	}

	private void sizeLayouts()
	{
		ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
		// The content area is a square one screen-width plus 20dp wide. With 1080 px width and
		// density 3, that is 1080 + 60 = 1140 px.
		params.width = params.height = (int) (displayMetrics.widthPixels + 20 * displayMetrics.density);
		// The cast requires the cover views to sit in a RelativeLayout. The cover is (1080 + 150)
		// / 2 = 615 px here, and the shallow cover below is (1080 + 90) / 2 = 585 px.
		params = (RelativeLayout.LayoutParams) rotaryTableCover.getLayoutParams();
		params.width = params.height = (int) ((displayMetrics.widthPixels + 50 * displayMetrics.density) / 2);
		params = (RelativeLayout.LayoutParams) rotaryTableCoverShallow.getLayoutParams();
		params.width = params.height = (int) ((displayMetrics.widthPixels + 30 * displayMetrics.density) / 2);

		startTableRotation();
	}

	private void positionHand()
	{
		RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) rotaryHand.getLayoutParams();

		// Example with 1080 px and density 3: size = (1080 + 60) / 2 − 180 = 390. leftMargin = 540
		// + 132 − 195 = 477. The halvings of widthPixels and size use integer division.
		int size = (int) ((displayMetrics.widthPixels + 20 * displayMetrics.density) / 2 - 60 * displayMetrics.density);
		rllp.height = size;
		rllp.width = size;

		rllp.leftMargin = (int) (displayMetrics.widthPixels / 2 + 44 * displayMetrics.density - size / 2);

		startRotation(rotaryHand);
	}

	private void startJianpinRotation()
	{
		startRotation(jianpinRotaryHand);
	}

	private void startRotation(View rotaryHand)
	{
		// The default RotateAnimation constructor treats the pivot as absolute pixels, taken from
		// the layout params, so those params must hold pixel sizes. For a 390 px hand, the pivot
		// is (340, 310). The hand swings 18° counter-clockwise and back, 800 ms each way, forever.
		handRotation = new RotateAnimation(0, -18, rotaryHand.getLayoutParams().width - 50, rotaryHand.getLayoutParams().height - 80);
		handRotation.setRepeatCount(Animation.INFINITE);
		handRotation.setRepeatMode(Animation.REVERSE);
		handRotation.setInterpolator(new AnticipateOvershootInterpolator());
		handRotation.setDuration(800);
		rotaryHand.startAnimation(handRotation);
	}

	public void startTableRotation()
	{
		// The table turns counter-clockwise at constant speed, making one cycle every 9 seconds
		// until onDestroy cancels it.
		tableRotator = ObjectAnimator.ofFloat(rotaryTable, "rotation", 0f, -359f);
		tableRotator.setDuration(9000);
		tableRotator.setInterpolator(new LinearInterpolator());
		tableRotator.setRepeatCount(ValueAnimator.INFINITE);
		tableRotator.start();
	}

	@Override
	protected void onResume()
	{
		// While the result dialog is up, the listener stays off. It was unregistered when the draw
		// succeeded and is registered again by the dialog's own handlers.
		if (!resultDialog.isShowing())
			sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		// Shake detection stops whenever the activity is no longer visible, so no draw requests
		// start in the background.
		sensorManager.unregisterListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// Drops the large bitmaps and stops the endless animations, so nothing keeps animating
		// released views. shutdown lets requests that are already running finish, and their
		// results are ignored by the isFinishing check in handleMessage.
		bgImage.setImageBitmap(null);
		rotaryTable.setImageBitmap(null);
		jianpinRotaryHand.setImageBitmap(null);
		jianTable.setImageBitmap(null);
		tableRotator.cancel();
		jianpinRotaryHand.clearAnimation();
		showAnimatorSet.removeAllListeners();
		showAnimatorSet.cancel();
		hideAnimatorSet.removeAllListeners();
		hideAnimatorSet.cancel();
		executor.shutdown();
		super.onDestroy();
	}

	/* 弹出框消失 */
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// Only re-enables the detector object. Registering it with the sensor manager happens
		// separately in onKey and DialogClickListener.
		if (shakeListener != null)
			shakeListener.setEnabled(true);
	}

	@Override
	public void onShake()
	{
		// Each detected shake sends a new draw request unless the network check in requestLottery
		// fails.
		requestLottery();
	}

	protected void showResult(LotteryBean bean)
	{
		// The image path is relative to the server. When it is empty, dialogImage keeps whatever
		// it showed before.
		if (!TextUtils.isEmpty(bean.getImage()))
			imageLoader.displayImage("http://app-server.example/api/../" + bean.getImage(), dialogImage);
		dialogText.setText(bean.getName());
		// The id, the way and the whole bean are stored as tags so DialogClickListener can read
		// them when a dialog button is tapped.
		View view = resultDialog.findViewById(R.id.id_add_caibao);
		/* 彩宝id */
		view.setTag(R.string.tag_id, bean.getId());
		/* 彩宝类型 */
		view.setTag(R.string.tag_way, bean.getWay());
		juanLayout.setTag(R.string.tag_val, bean);
		resultDialog.show();
	}

	/**
	 * true plays the larger shake_scale effect on the ring. false plays shake_scale_small and
	 * attaches an end listener. setDuration(800) overrides the duration from the animator resource
	 * in both cases.
	 */
	public void onGetDataComplete2(boolean b)
	{
		if (b)
		{
			Animator oa = AnimatorInflater.loadAnimator(this, R.anim.shake_scale);
			oa.setDuration(800);
			oa.setTarget(ringJianPinView);
			oa.start();
			Log.e("dev", "动画显示执行完成了");
		}
		else
		{
			Animator oa = AnimatorInflater.loadAnimator(this, R.anim.shake_scale_small);
			oa.setTarget(ringJianPinView);
			oa.setDuration(800);
			oa.addListener(new MyHomeAnimatorEndListener(this));
			oa.start();
		}
	}

	private void showCaibaoCards()
	{
		// Only cards 1 and 2 are made visible here. Card 3 is animated without a visibility
		// change.
		addCaibao1.setVisibility(View.VISIBLE);
		addCaibao2.setVisibility(View.VISIBLE);
		animateCaibaoCards();
	}

	public void onShakeReset()
	{
	}

	private void animateCaibaoCards()
	{
		AnimatorSet animatorSet = new AnimatorSet();
		// Card 3 starts off the left edge. With a 1080 px screen and a 200 px card, it moves from
		// −640 to 0 in 300 ms. getWidth is read at call time, and a view not yet laid out reports
		// 0.
		ObjectAnimator animInX = ObjectAnimator.ofFloat(addCaibao3, "translationX", -(displayMetrics.widthPixels + addCaibao3.getWidth()) / 2, 0);
		animInX.setDuration(300);
		animInX.setInterpolator(new LinearInterpolator());

		// Card 2 drops from above the screen. With a 1920 px screen and a 150 px card, it starts
		// at −1110.
		ObjectAnimator animInYJuanAway = ObjectAnimator.ofFloat(addCaibao2, "translationY", -(displayMetrics.heightPixels / 2 + addCaibao2.getHeight()), 0);
		animInYJuanAway.setInterpolator(new LinearInterpolator());
		animInYJuanAway.setDuration(600);

		ObjectAnimator animInYJuan = ObjectAnimator.ofFloat(addCaibao1, "translationY", -(displayMetrics.heightPixels / 2 + addCaibao1.getHeight()), 0);
		animInYJuan.setInterpolator(new LinearInterpolator());
		animInYJuan.setStartDelay(200);
		animInYJuan.setDuration(600);

		ObjectAnimator animOutX = ObjectAnimator.ofFloat(addCaibao3, "translationX", 0, (displayMetrics.widthPixels + addCaibao3.getWidth()) / 2);
		animOutX.setDuration(300);
		animOutX.setStartDelay(500);
		animOutX.setInterpolator(new LinearInterpolator());

		// Attached to the last animation so it fires only after the whole card sequence has ended.
		animOutX.addListener(new MyHomeAnimatorListener(this));

		// Each after() on this builder makes animOutX wait for that animator, so the three entry
		// animations run together. animInYJuan ends last at 200 + 600 = 800 ms, then animOutX
		// waits its 500 ms delay, so card 3 leaves from 1300 to 1600 ms.
		animatorSet.play(animOutX).after(animInYJuan).after(animInYJuanAway).after(animInX);
		animatorSet.start();
	}

	private void setupMenuAnimations()
	{

		showAnimatorSet = new AnimatorSet();
		hideAnimatorSet = new AnimatorSet();

		List<Animator> showAnimatorSets = new ArrayList<Animator>();
		showAnimatorSets.add(buildItemAnimation(iconTwo, menuLabel2, false));
		showAnimatorSets.add(buildItemAnimation(iconThree, menuLabel3, false));
		showAnimatorSets.add(buildItemAnimation(iconFour, menuLabel4, false));
		showAnimatorSets.add(buildItemAnimation(iconFive, menuLabel5, false));
		showAnimatorSets.add(buildItemAnimation(iconSix, menuLabel6, false));

		// Items animate one at a time. Each takes 800 ms for the icon plus 800 ms for the label,
		// so the full show sequence for five items lasts 8000 ms.
		showAnimatorSet.playSequentially(showAnimatorSets);

		List<Animator> hideAnimatorSets = new ArrayList<Animator>();
		hideAnimatorSets.add(buildItemAnimation(iconTwo, menuLabel2, true));
		hideAnimatorSets.add(buildItemAnimation(iconThree, menuLabel3, true));
		hideAnimatorSets.add(buildItemAnimation(iconFour, menuLabel4, true));
		hideAnimatorSets.add(buildItemAnimation(iconFive, menuLabel5, true));
		hideAnimatorSets.add(buildItemAnimation(iconSix, menuLabel6, true));

		// The hide set is only built here. Running it is left to other code.
		hideAnimatorSet.playSequentially(hideAnimatorSets);
		hideAnimatorSet.addListener(new HideAnimEndListener(this));

		showAnimatorSet.addListener(new ShowAnimEndListener(this));
		showAnimatorSet.start();
	}

	private AnimatorSet buildItemAnimation(final ImageView iv, final TextView tv, boolean isHide)
	{
		// Icons and labels travel 45dp. That is 135 px at density 3, moving up into place when
		// showing and down when hiding.
		ObjectAnimator tranAnimatorIv = ObjectAnimator.ofFloat(iv, "translationY", isHide ? 0 : 45 * displayMetrics.density, isHide ? 45 * displayMetrics.density : 0);
		ObjectAnimator tranAnimatorTv = null;

		if (!isHide)
			tranAnimatorTv = ObjectAnimator.ofFloat(tv, "translationY", 45 * displayMetrics.density, 0);
		else
			tranAnimatorTv = ObjectAnimator.ofFloat(tv, "translationY", 0, 45 * displayMetrics.density);

		tranAnimatorTv.setInterpolator(new LinearInterpolator());
		tranAnimatorTv.setDuration(800);

		tranAnimatorIv.setInterpolator(new LinearInterpolator());
		// The listener receives the label, so the icon's animation events can act on its matching
		// TextView.
		tranAnimatorIv.addListener(new ItemAnimUpdateListener(this, tv));
		tranAnimatorIv.setDuration(800);

		AnimatorSet animSet = new AnimatorSet();

		// The two orders mirror each other: hiding moves the label and then the icon, and showing
		// moves the icon and then the label.
		if (isHide)
			animSet.play(tranAnimatorTv).before(tranAnimatorIv);
		else
			animSet.play(tranAnimatorIv).before(tranAnimatorTv);
		return animSet;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// Messages that arrive after finish() are dropped, including results from tasks still
		// running after executor.shutdown.
		if (!isFinishing())
		{
			switch (msg.what)
			{
				case 1:
					/* 摇一摇成功 */
					resultPending = false;
					// The one-argument unregister removes this listener from every sensor, so
					// shakes are ignored while the result is shown.
					sensorManager.unregisterListener(shakeListener);
					showResult((LotteryBean) msg.obj);
					break;
				case 2:
					/* 添加成功 */
					resultDialog.dismiss();
					caibaoContainer.setVisibility(View.VISIBLE);
					clearResultTags();
					showCaibaoCards();
					break;
				case 3:
					/* 再次摇一摇盘子失败 */
					resultDialog.dismiss();
					// The flag stays true only when the jianpan container was already visible.
					// Otherwise it is cleared, the container is shown and the ring plays its large
					// shake effect.
					resultPending = true;
					if (jianpanContainer.getVisibility() == View.INVISIBLE)
					{
						resultPending = false;
						jianpanContainer.setVisibility(View.VISIBLE);
						onGetDataComplete2(true);
					}

					Log.e("dev", "失败后执行");

					break;
				case 4:
					AdvertListBean data4 = (AdvertListBean) msg.obj;
					ringJianPinView.loadImages(data4.getAdverts());
					break;
				default:
					break;
			}
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}

	private void clearResultTags()
	{
		View view = resultDialog.findViewById(R.id.id_add_caibao);
		view.setTag(R.string.tag_id, null);
		view.setTag(R.string.tag_way, null);
		juanLayout.setTag(null);
	}

	private void requestLottery()
	{
		/* 检查是否连网 */
		if (!NetworkUtils.isNetworkAvailable(this))
		{
			// With no network, no request is made, and shake listening stays registered, so the
			// next shake tries again.
			toast("请连接网络!");
		}
		else
		{
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("uid", userPrefs.getString("user_id")));
			pairs.add(new BasicNameValuePair("token", userPrefs.getString("token")));

			// Request id 1 routes the reply to case 1 of onGetData, which produces either message
			// 1 or message 3.
			executor.execute(new RequestTask(1, 0, true, "http://app-server.example/api/?action=daydaygrab&control=index", pairs, this));
		}

	}

	private void addCaibao(String id, String way)
	{
		/* 检查是否连网 */
		if (!NetworkUtils.isNetworkAvailable(this))
		{
			toast("请连接网络!");
		}
		else
		{
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("cid", id));
			pairs.add(new BasicNameValuePair("uid", userPrefs.getString("user_id")));
			pairs.add(new BasicNameValuePair("token", userPrefs.getString("token")));
			pairs.add(new BasicNameValuePair("way", way));

			// Request id 2 routes the reply to case 2 of onGetData. Only a passing result produces
			// message 2.
			executor.execute(new RequestTask(2, 0, true, "http://app-server.example/api/?action=daydaygrab&control=add", pairs, this));
		}
	}

	@Override
	public void onGetData(int id, String data)
	{
		// A null or empty reply shows a toast. Only the draw request also sends message 3, so the
		// screen resets as it does on a rejected draw. Empty add and advert replies change nothing
		// else.
		if (TextUtils.isEmpty(data))
		{
			toast("获取数据失败!");
			if (id == 1)
				handler.sendEmptyMessage(3);
		}
		else
		{
			Message msg;
			switch (id)
			{
				case 1:
					LotteryBean lottery = ResponseParser.parseLottery(data);
					// A bean that checkResult rejects is handled like a failed draw through
					// message 3.
					if (checkResult(lottery))
					{
						msg = new Message();
						msg.what = 1;
						msg.obj = lottery;
						handler.sendMessage(msg);
					}
					else
						handler.sendEmptyMessage(3);
					break;
				case 2:
					// A rejected add sends no message, so the dialog stays open with its tags
					// intact.
					if (checkResult(ResponseParser.parseResult(data)))
						handler.sendEmptyMessage(2);
					break;
				case 4:
					AdvertListBean data4 = ResponseParser.parseAdvertList(data);
					if (checkResult(data4))
					{
						msg = Message.obtain();
						msg.what = 4;
						msg.obj = data4;
						handler.sendMessage(msg);
					}
					else
						toast("获取店铺广告数据失败!");
					break;
				default:
					break;
			}
		}
	}

	/**
	 * An inner class, so it can reach the activity's dialog, sensor and request methods directly.
	 */
	class DialogClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Listening is turned back on before the switch, so it resumes on any of the three
			// buttons, whatever the button then does.
			sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

			switch (v.getId())
			{
				case R.id.id_reelect:
					resultDialog.dismiss();
					clearResultTags();
					jianpanContainer.setVisibility(View.VISIBLE);
					onGetDataComplete2(true);

					break;
				case R.id.id_add_caibao:
					// Both tags are null after clearResultTags, so the add is only sent for a
					// result set by showResult. String.valueOf turns whatever object the bean
					// returned into request text.
					if (v.getTag(R.string.tag_id) != null && v.getTag(R.string.tag_way) != null)
						addCaibao(String.valueOf(v.getTag(R.string.tag_id)), String.valueOf(v.getTag(R.string.tag_way)));
					break;
				case R.id.linear_juan:
					if (v.getTag(R.string.tag_val) != null)
					{
						LotteryBean lotteryv = (LotteryBean) v.getTag(R.string.tag_val);
						String way = lotteryv.getWay();
						Intent intent = new Intent();

						// way "0" opens the discount detail, with the bean id carried in the
						// description field. way "1" opens the product detail, with the id in the
						// id field.
						if ("0".equals(way))
						{
							intent.setClass(MyHomeActivity.this, XiaoCaiYouHuiDetailActivity.class);

							YouHuiItemBean b = new YouHuiItemBean();
							b.setRule(lotteryv.getName());
							b.setDescription(lotteryv.getId());

							intent.putExtra("bean", b);
						}

						else if ("1".equals(way))
						{
							intent.setClass(MyHomeActivity.this, XiaoCaiProductDetailActivity.class);

							CaiBaoProductItemBean b = new CaiBaoProductItemBean();
							b.setName(lotteryv.getName());
							b.setId(lotteryv.getId());

							intent.putExtra("shanpinbean", b);
						}
						else
						{
							// For any other way, this break leaves the switch, so no activity is
							// started.
							break;
						}

						intent.putExtra("isFromCaiBao", false);
						startActivity(intent);

					}
					break;
				default:
					break;
			}
		}
	}

	// 因为摇中物品的时候需要判断图案所在的空间是否处于不可见模式，利用此变量来解决（摇中了物品，没有搓键盘开始的情况）
	boolean resultPending = false;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// The repeat count of 0 means only the first press acts, so holding back does not repeat
		// the reset. The steps match the reelect button.
		if (resultDialog.isShowing() && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			resultDialog.dismiss();
			clearResultTags();
			jianpanContainer.setVisibility(View.VISIBLE);
			onGetDataComplete2(true);
			// Returning true consumes the key, so the dialog's own back handling does not also
			// run.
			return true;
		}
		return false;
	}

	@Override
	public void onItemClick(View view, Object data)
	{
		// data must be a numeric string, since parseLong throws NumberFormatException otherwise.
		// "-1" opens no detail screen.
		if (!"-1".equals((String) data))
		{
			Intent it = new Intent(this, CaiShangDetailActivity.class);
			it.putExtra("id", Long.parseLong((String) data));
			startActivity(it);
		}
		Log.e("dev", (String) data);
	}
}
