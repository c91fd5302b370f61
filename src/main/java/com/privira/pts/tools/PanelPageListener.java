/*
 * Moves a panel by hand as a two-page vertical pager scrolls, sliding it between the bottom and
 * the top of its parent. When a page is selected, its FrameLayout gravity is set to BOTTOM for
 * page 0 and TOP for page 1, so it stays at the matching edge at rest. The target's layout params
 * must be FrameLayout.LayoutParams, or the cast in onPageSelected fails.
 */
package com.privira.pts.tools;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privira.pts.view.VerticalViewPager;

/*
 * 面板 滑动移动 监听器
 */
public class PanelPageListener implements VerticalViewPager.OnPageChangeListener{

	private View target;
	private ViewGroup parent;

	private DisplayMetrics metrics;
	
	public PanelPageListener(View target,ViewGroup parent) {
		super();
		this.target = target;
		this.parent = parent;
		
		this.metrics = this.target.getContext().getResources().getDisplayMetrics();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 当前屏为[0] ， position 此时为 1表示 当前屏在 下方，要处理的是上方
	 * 当前屏为[1] ， position 此时为 0表示 当前屏在 上方，要处理的是下方
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		// An offset of zero means the pager is resting on a page, so the panel is not moved.
		if(positionOffsetPixels != 0){
			
			if(position == 0){
				// On page 0 the panel starts at the parent's bottom edge and rises with the
				// offset. For example, a parent of 1000, a panel of 200 and an offset of 300 give
				// a top of 500.
				int top = parent.getMeasuredHeight() - target.getMeasuredHeight() - positionOffsetPixels;
				
				// Once the computed top would go above the parent, the panel is pinned at top 0.
				if(top < 0){
					target.layout(0, 0, target.getMeasuredWidth(), target.getHeight());
				}else{
					target.layout(0, top, target.getMeasuredWidth(),target.getHeight()+top);
				}
				
			}else if(position == 1){
				// On page 1 the panel top follows the offset downward. It is capped at parent
				// height minus panel height, so it stops at the bottom edge.
				if(positionOffsetPixels>= parent.getMeasuredHeight() - target.getMeasuredHeight()){
					target.layout(0,parent.getMeasuredHeight() - target.getMeasuredHeight() , target.getMeasuredWidth(),parent.getMeasuredHeight());
				}else{
					target.layout(0,positionOffsetPixels, target.getMeasuredWidth(),target.getHeight()+positionOffsetPixels);
				}
				 
			}
			
		}
		
	}

	@Override
	public void onPageSelected(int position) {
		if(position == 0){
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) target.getLayoutParams();
			lp.gravity = Gravity.BOTTOM;
		}else if(position == 1){
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) target.getLayoutParams();
			lp.gravity = Gravity.TOP;
			
		}
	}

}
