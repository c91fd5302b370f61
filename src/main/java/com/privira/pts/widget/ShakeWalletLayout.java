/*
 * Wraps a single image in its own view and plays an enter or exit animation on it. The enter
 * listener makes the image visible when the animation starts, and the exit listener hides it when
 * the animation ends. Callers place getView() in a layout, call appear() and disappear(), and call
 * release() to clear the bitmap.
 */
package com.privira.pts.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.privira.pts.activity.R;

/**
 * 摇一摇钱包动画布局
 */
public class ShakeWalletLayout {

	private ImageView mIv_content;
	
	private View mView;
	
	private Context mContext;
	
	private Animation mAppearAnim;
	
	private Animation mDisappearAnim;
	
	private LayoutInflater mInflater;
	
	public ShakeWalletLayout(Context context){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mAppearAnim = AnimationUtils.loadAnimation(mContext, R.anim.shake_obtainlottery_enter);
		mDisappearAnim = AnimationUtils.loadAnimation(mContext, R.anim.shake_obtainlottery_exit);
		mAppearAnim.setAnimationListener(new MyAnimationListener(true));
		mDisappearAnim.setAnimationListener(new MyAnimationListener(false));
		initView();
	}
	
	private void initView(){
		mView = mInflater.inflate(R.layout.layout_shake_4, null);
		mIv_content = (ImageView)mView.findViewById(R.id.iv_1);
	}
	
	public View getView(){
		return mView;
	}

	public void appear(){
		// Clearing first restarts the image cleanly if the opposite animation is still running.
		mIv_content.clearAnimation();
		mIv_content.startAnimation(mAppearAnim);
	}
	
	public void disappear(){
		mIv_content.clearAnimation();
		mIv_content.startAnimation(mDisappearAnim);
	}
	
	public void release(){
		mIv_content.setImageBitmap(null);
	}
	
	class MyAnimationListener implements Animation.AnimationListener{

		/**
		 * true for the enter animation, which shows the image at its start; false for the exit
		 * animation, which hides it at its end.
		 */
		private boolean isAppear = true;
		
		public MyAnimationListener(boolean isAppear){
			this.isAppear = isAppear;
		}
		
		@Override
		public void onAnimationStart(Animation animation) {
			if(isAppear)
				mIv_content.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			if(!isAppear)
				mIv_content.setVisibility(View.INVISIBLE);
		}
	}
	
}
