/*
 * Runs a home screen with an expandable icon menu that hands off to MainActivity tabs, plus three
 * shake panels stacked in one frame. An accelerometer listener is registered in onResume and
 * removed in onStop; it calls onShake, which starts panel animations and delayed runnables posted
 * on the inherited pgHandler. showLotteryDialog, showCenterPanel and hideCenterPanel are public
 * steps that this sequence can call. Shake detection is switched off while the dialog or the
 * center panel is shown, and onDismiss switches it back on. onDestroy releases the detector and
 * each panel and then clears the frame.
 */
package com.privira.pts.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privira.pts.base.BaseActivity;
import com.privira.pts.tools.ShakeDetector;
import com.privira.pts.tools.ShakeDetector.ShakeListener;
import com.privira.pts.widget.ShakeCircleLayout;
import com.privira.pts.widget.ShakeWalletLayout;
import com.privira.pts.widget.ShakeDialog;
import com.privira.pts.widget.ShakeSubLayout;

public class HomeActivity extends BaseActivity implements OnDismissListener,ShakeListener {
    
	private DisplayMetrics displayMetrics;

	ShakeDetector shakeDetector;
	private SensorManager sensorManager;

	private ImageView expandButton,menuItem2,menuItem3,menuItem4,menuItem5,menuItem6,backgroundImage;
    
    ShakeSubLayout sidePanel;
    private ShakeCircleLayout bottomPanel;
    private ShakeWalletLayout centerPanel;
    FrameLayout contentFrame;
    
    /**
     * Its dismiss listener is this activity, so closing it runs onDismiss.
     */
    private ShakeDialog lotteryDialog;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initView();
	}
    
	@Override
	public void initView() {
		displayMetrics = this.getResources().getDisplayMetrics();
		
		Rect outRect = new Rect();
	    this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
	    
	    lotteryDialog = new ShakeDialog(this, R.style.ObtainLotteryDialogStyle);
		lotteryDialog.setOnDismissListener(this);
		shakeDetector = new ShakeDetector(this,this);
		sensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
		
		expandButton = (ImageView) findViewById(R.id.iv_1);
		menuItem2 = (ImageView) findViewById(R.id.iv_2);
		menuItem3 = (ImageView) findViewById(R.id.iv_3);
		menuItem4 = (ImageView) findViewById(R.id.iv_4);
		menuItem5 = (ImageView) findViewById(R.id.iv_5);
		menuItem6 = (ImageView) findViewById(R.id.iv_6);
		contentFrame = (FrameLayout) findViewById(R.id.frame_content);
		backgroundImage = (ImageView) findViewById(R.id.iv_bg);
		
		expandButton.setOnClickListener(this);
		menuItem2.setOnClickListener(this);
		menuItem3.setOnClickListener(this);
		menuItem4.setOnClickListener(this);
		menuItem5.setOnClickListener(this);
		menuItem6.setOnClickListener(this);

		sidePanel = new ShakeSubLayout(this);
		bottomPanel = new ShakeCircleLayout(this);
		centerPanel = new ShakeWalletLayout(this);
		
		contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(new HomeLayoutListener(this));
		// expandButton starts unselected, so this click takes the else branch and the menu starts
		// expanded with all five items visible.
		expandButton.performClick();
		
		contentFrame.addView(sidePanel.getView());
		contentFrame.addView(bottomPanel.getView());
		contentFrame.addView(centerPanel.getView());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_1:
			// Toggles on the selected state. INVISIBLE keeps each item's space in the layout.
			if (expandButton.isSelected()) {
				expandButton.setSelected(false);
				menuItem2.setVisibility(View.INVISIBLE);
				menuItem3.setVisibility(View.INVISIBLE);
				menuItem4.setVisibility(View.INVISIBLE);
				menuItem5.setVisibility(View.INVISIBLE);
				menuItem6.setVisibility(View.INVISIBLE);
			} else {
				expandButton.setSelected(true);
				menuItem2.setVisibility(View.VISIBLE);
				menuItem3.setVisibility(View.VISIBLE);
				menuItem4.setVisibility(View.VISIBLE);
				menuItem5.setVisibility(View.VISIBLE);
				menuItem6.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_3:
			switchTab(1);
			break;
		case R.id.iv_4:
			switchTab(2);
			break;
		case R.id.iv_5:
			switchTab(3);
			break;
		case R.id.iv_6:
			switchTab(4);
			break;
		default:
			break;
		}
	}
	
	private void switchTab(int switchTo) {
		// The tab goes through MainActivity's static field, not the intent. CLEAR_TOP with
		// SINGLE_TOP reuses an existing MainActivity on the stack, and finish removes this screen.
		// iv_3 to iv_6 map to tabs 1 to 4; iv_2 has no case.
		MainActivity.currentTab = switchTo;
		Intent i = new Intent(HomeActivity.this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		finish();
	}

	@Override
	public void onShake() {
		// A shake while the side panel is open closes that panel, whose exit animation then shows
		// the lottery dialog. Otherwise the bottom panel animates out and the dialog follows 450 ms later.
		if (sidePanel.isVisible()) {
			sidePanel.disappear();
		}else {
			bottomPanel.disappear();
			pgHandler.postDelayed(new HomeLoadRunnable(this), 450);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Pairs with showLotteryDialog: detection is turned off while the dialog shows and back on
		// when it closes.
		if (shakeDetector != null) {
			shakeDetector.setEnabled(true);
		}
	}
	
	public void showLotteryDialog() {
		lotteryDialog.show();
		if (shakeDetector != null) {
			shakeDetector.setEnabled(false);
		}
	}
	
    public void hideBottomPanel() {
		// Calls appear() on the bottom panel.
		bottomPanel.appear();
	}
    
    public void showCenterPanel() {
    	// Shaking is switched off here, and only onDismiss in this class turns it back on.
    	if (shakeDetector != null) {
			shakeDetector.setEnabled(false);
		}
		centerPanel.appear();
		// HomeRefreshRunnable runs 4500 ms after the panel starts to appear.
		pgHandler.postDelayed(new HomeRefreshRunnable(this), 4500);
	}
	
	public void hideCenterPanel() {
		centerPanel.disappear();
    	// HomeUpdateRunnable runs 450 ms after the center panel starts its exit.
    	pgHandler.postDelayed(new HomeUpdateRunnable(this), 450);
	}
    
    @Override
	protected void onResume() {
		// Registered on every resume and unregistered on every stop, so shakes are sensed only
		// between those two calls.
		sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
	}
    
    @Override
	protected void onStop() {
		sensorManager.unregisterListener(shakeDetector);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (lotteryDialog != null && lotteryDialog.isShowing()) {
			lotteryDialog.dismiss();
		}
		if (shakeDetector != null) {
			shakeDetector.release();
		}
		if (sidePanel != null) {
			sidePanel.release();
		}
		if (bottomPanel != null) {
			bottomPanel.release();
		}
		if (centerPanel != null) {
			centerPanel.release();
		}
		
		// Removing the panel views and the background bitmap drops their references before the
		// base class finishes destruction.
		contentFrame.removeAllViews();
		backgroundImage.setImageBitmap(null);
		super.onDestroy();
	}
	
}
