/*
 * Lays out its first child as a square in the center and the remaining children evenly around a
 * circle, starting at the top and going clockwise. onMeasure gives child 0 an exact size derived
 * from the screen width, and onLayout places the children. onLayout then calls initChildAnimators,
 * which builds a shake animator for each ring child and attaches a ChildClickListener that routes
 * clicks to onItemClickListener. loadImages fills the ring ImageViews in order and tags each one
 * with its item's link.
 */
package com.privira.pts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.AdvertItemBean;

import java.util.ArrayList;
import java.util.List;

public class RingJianPinView extends ViewGroup implements View.OnClickListener {
	/**
	 * The screen metrics are read during field initialization, so the circle radius and the center
	 * size follow the display width, not the view's bounds; for example, width 1080 and density 3
	 * give radius 540 - 90 = 450 px.
	 */
	private DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();

	/**
	 * 子view半径
	 */
	private int radius = (int) (displayMetrics.widthPixels / 2 - 30 * displayMetrics.density);

	private View centerView;
	private List<Animator> animators;
	OnItemClickListener onItemClickListener;

	public RingJianPinView(Context context) {
		this(context, null);
	}

	public RingJianPinView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RingJianPinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
	}

	/**
	 * 为每个子view都测量大小
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = this.getChildCount();

		for (int i = 0; i < childCount; i++) {
			// The center child is measured as an exact square of half the screen width minus 40dp;
			// with width 1080 and density 3 that is 540 - 120 = 420 px.
			int oneChildQuarterWidth = (int) (displayMetrics.widthPixels / 2 - 40 * displayMetrics.density);
			int measureSpecification = MeasureSpec.makeMeasureSpec(
					oneChildQuarterWidth, MeasureSpec.EXACTLY);
			View childView = getChildAt(i);
			if (i == 0) {
				measureChild(childView, measureSpecification, measureSpecification);
			} else {
				// Ring children get the parent's own specs, so their size comes from their own
				// layout params.
				measureChild(childView, widthMeasureSpec, heightMeasureSpec);
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 为每个子view都定位
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions are recomputed only when the bounds change, but animators and click listeners
		// are rebuilt on every layout pass.
		if (changed) {
			layoutCenterView();

			int childCount = getChildCount();
			// Despite the name, this is the number of ring children; the angle step is 2π divided
			// by it, so with four ring children, child 1 sits at 90°, directly right of center.
			int halfChildCount = childCount - 1;

			for (int i = 0; i < childCount - 1; i++) {
				View childView = getChildAt(i + 1);

				// 算出每个子view的位置下标
				// 从正上方开始，按子view数量等分圆周顺时针排列
				int offsetX = (int) (radius * Math.sin((2 * Math.PI / halfChildCount)
						* i));
				int offsetY = (int) (radius * Math.cos((2 * Math.PI / halfChildCount)
						* i));

				// 算出每个子view的大小
				int childWidth = childView.getMeasuredWidth();
				int childHeight = childView.getMeasuredHeight();
				int childPointX = offsetX + (this.getMeasuredWidth() / 2)
						- (childWidth / 2);
				// offsetY is subtracted because screen y grows downward, so i = 0 lands directly
				// above the center.
				int childPointY = (this.getMeasuredHeight() / 2)
						- (childHeight / 2) - offsetY;
				childView.layout(childPointX, childPointY, childPointX
						+ childWidth, childPointY + childHeight);
			}
		}

		initChildAnimators();
	}

	private void layoutCenterView() {
		centerView = getChildAt(0);
		centerView.setOnClickListener(this);
		// 算出参数view的中心点下标
		int centerViewWidth = centerView.getMeasuredWidth();
		int centerViewHeight = centerView.getMeasuredHeight();
		// This is the leftover space on each axis, and halving it below centers the view.
		int centerViewPointX = getMeasuredWidth() - centerViewWidth;
		int centerViewPointY = getMeasuredHeight() - centerViewHeight;
		// 中心view按正方形测量，底边也以宽度计算
		centerView.layout(centerViewPointX / 2, centerViewPointY / 2,
				centerViewPointX / 2 + centerViewWidth, centerViewWidth
						+ centerViewPointY / 2);

	}

	public void initChildAnimators() {

		final int childCount = getChildCount();

		// A fresh list replaces the previous one on each call, holding one animator per ring child
		// and targeted at it.
		animators = new ArrayList<Animator>();
		for (int i = 0; i < childCount - 1; i++) {
			View childView = getChildAt(i + 1);
			Animator shakeAnimator = AnimatorInflater.loadAnimator(getContext(),
					R.anim.shake_scale);
			shakeAnimator.setTarget(childView);
			animators.add(shakeAnimator);

			/**
			 * 各种view点击事件
			 */
			childView.setOnClickListener(new ChildClickListener(this, childView));
		}

	}

	public void loadImages(List<AdvertItemBean> pos2) {

		// A null list is skipped, and items beyond the number of ring children are ignored. Item i
		// goes to child i + 1 because child 0 is the center, and every ring child must be an
		// ImageView for the cast.
		for (int i = 0; pos2 != null && i < pos2.size(); i++) {
			AdvertItemBean info = pos2.get(i);
			if (i < getChildCount() - 1) {
				ImageView childImageView = (ImageView) getChildAt(i + 1);
				// This tag is what ChildClickListener later passes as the object argument of
				// onItemClick.
				childImageView.setTag(info.getLink());
				ImageLoader.getInstance().displayImage("http://images.example/" + info.getName(), childImageView);
			}
		}

	}

	/**
	 * The listener is read at click time by ChildClickListener, so it can be set or replaced after
	 * layout.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Receives the clicked ring child and its tag, which is the link set by loadImages, or null if
	 * no item was loaded into that child.
	 */
	public interface OnItemClickListener {
		public void onItemClick(View view, Object object);
	}

	@Override
	public void onClick(View v) {
	}

}
