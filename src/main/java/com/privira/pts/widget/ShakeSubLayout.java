/*
 * Shake screen made of three images: left and right panels sized through setLeftRightParams(), and
 * a center image sized to 0.76 of the screen width that starts spinning as soon as the object is
 * built. disappear() plays the three exit animations; when the center one ends, all three images
 * are hidden, isVisible() turns false and HomeActivity.showLotteryDialog() is called. The Context
 * passed in must therefore be a HomeActivity. Nothing in this class sets mIsVisible back to true.
 */
package com.privira.pts.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.privira.pts.activity.HomeActivity;
import com.privira.pts.activity.R;

/**
 * 摇一摇
 */
public class ShakeSubLayout {
	
	private boolean mIsVisible = true;
	
	private ImageView mIv_left;
	
	private ImageView mIv_right;
	
	private ImageView mIv_center;
	
	private View mView;
	
	private Context mContext;
	
	private RotateAnimation mRotateAnimation;
	
	private LayoutInflater mInflater;
	
	private DisplayMetrics mDisplayMetrics;
	
	private Animation mLeftAnim;

	private Animation mRightAnim;
	
	private Animation mCenterAnim;
	
	public ShakeSubLayout(Context context){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDisplayMetrics = context.getResources().getDisplayMetrics();
		mLeftAnim = AnimationUtils.loadAnimation(mContext, R.anim.shake_layout_disappear_left);
		mRightAnim = AnimationUtils.loadAnimation(mContext, R.anim.shake_layout_disappear_right);
		mCenterAnim = AnimationUtils.loadAnimation(mContext, R.anim.shake_layout_disappear_center);
		// Only the center animation has a listener, so the hide-and-dialog step waits for the
		// center image's exit.
		mCenterAnim.setAnimationListener(new MyAnimaListener());
		initView();
	}
	
	private void initView(){
		mView = mInflater.inflate(R.layout.layout_shake_1, null);
		mIv_left = (ImageView)mView.findViewById(R.id.iv_shake_1);
		mIv_right = (ImageView)mView.findViewById(R.id.iv_shake_2);
		mIv_center = (ImageView)mView.findViewById(R.id.iv_shake_3);
		
		//屏幕自适应：中间图片宽高为屏幕宽度的0.76
		mIv_center.getLayoutParams().width = (int) (mDisplayMetrics.widthPixels*0.76);
		mIv_center.getLayoutParams().height = (int) (mDisplayMetrics.widthPixels*0.76);
		startRotateAnim();
	}
	
	public void setLeftRightParams(int widht,int height){
		//左右图片按 230:1003 的宽高比缩放，宽度不超过屏幕一半
		int w_left = 230*height/1003;
		if(w_left>mDisplayMetrics.widthPixels/2){
			// The multiply comes before the divide, which keeps the integer rounding loss to under
			// one pixel.
			int h_c = (mDisplayMetrics.widthPixels/2)*1003/230;
			mIv_left.getLayoutParams().width = mDisplayMetrics.widthPixels/2;
			mIv_right.getLayoutParams().width = mDisplayMetrics.widthPixels/2;
			mIv_left.getLayoutParams().height = h_c;
			mIv_right.getLayoutParams().height = h_c;
		}else{
			mIv_left.getLayoutParams().width = w_left;
			mIv_right.getLayoutParams().width = w_left;
			mIv_left.getLayoutParams().height = height;
			mIv_right.getLayoutParams().height = height;
		}
	}
	
	public void startRotateAnim(){
		// The pivot is the center of the laid-out size in pixels; 36000 degrees over 700000 ms is
		// 100 turns in 700 s, one turn every 7 s.
		mRotateAnimation = new RotateAnimation(0,36000,mIv_center.getLayoutParams().width/2,mIv_center.getLayoutParams().height/2);
		// A repeat count of -1 repeats forever, and the linear interpolator keeps the speed
		// constant across repeats.
		mRotateAnimation.setRepeatCount(-1);
		mRotateAnimation.setFillEnabled(true);
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		mRotateAnimation.setDuration(700000);
		mIv_center.startAnimation(mRotateAnimation);
	}
	
	public void disappear(){
		// The endless rotation is cleared first so the center exit animation can take over the
		// image.
		clearAnim();
		
		mIv_left.startAnimation(mLeftAnim);
		mIv_right.startAnimation(mRightAnim);
		mIv_center.startAnimation(mCenterAnim);
	}
	
	/*
	 * 停止摇一摇
	 */
	public void stopRotateAnim(){
		if(null != mRotateAnimation){
			// The animation is cancelled and also detached from the view, so it stops drawing
			// right away.
			mRotateAnimation.cancel();
			mIv_center.clearAnimation();
		}
	}
	
	public boolean isVisible(){
		return mIsVisible;
	}
	
	public View getView(){
		return mView;
	}

	public void clearAnim(){
		mIv_left.clearAnimation();
		mIv_right.clearAnimation();
		mIv_center.clearAnimation();
	}
	
	public void release(){
		mIv_left.setImageBitmap(null);
		mIv_right.setImageBitmap(null);
		mIv_center.setImageBitmap(null);
	}
	
	class MyAnimaListener implements Animation.AnimationListener{

		@Override
		public void onAnimationStart(Animation animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			mIv_left.setVisibility(View.INVISIBLE);
			mIv_right.setVisibility(View.INVISIBLE);
			mIv_center.setVisibility(View.INVISIBLE);
			mIsVisible = false;
			((HomeActivity)mContext).showLotteryDialog();
		}
	}
	
}
