/*
 * Moves one view vertically inside its parent while a VerticalViewPager scrolls between its first
 * two pages. Scrolling from page 0 lays the view out upward from the parent's bottom by the scroll
 * offset, clamped at the top. Scrolling from page 1 lays it out at the offset from the top,
 * clamped at the bottom. When a page is selected, the view's FrameLayout gravity is set to bottom
 * for page 0 and top for page 1.
 */
package com.privira.pts.tools;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privira.pts.view.VerticalViewPager;

public class PagerTranslationListener implements VerticalViewPager.OnPageChangeListener{

    private View mTranslateView;
    private ViewGroup mParentView;
    private DisplayMetrics mDisplayMetrics;

    public PagerTranslationListener(View translateView,ViewGroup parentView){
        this.mTranslateView = translateView;
        this.mParentView = parentView;
        mDisplayMetrics = mTranslateView.getContext().getResources().getDisplayMetrics();
    }

    @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero offset means the pager is at rest, so the view keeps its last position.
        if(positionOffsetPixels != 0){
            if(position == 0){
                // With parent height 1000, view height 200 and offset 300, bottom is 500 and the
                // view's top goes to 500; an offset of 900 gives -100, so the view is pinned at
                // the top.
                int bottom = (mParentView.getMeasuredHeight()-mTranslateView.getMeasuredHeight()-positionOffsetPixels);
                if(bottom<0){
                    mTranslateView.layout(0,0,
                            mTranslateView.getMeasuredWidth(),mTranslateView.getHeight());
                }else {
                    mTranslateView.layout(0,bottom
                            ,mTranslateView.getMeasuredWidth(),mTranslateView.getHeight()+bottom);
                }

            }else if(position == 1){
                int top = positionOffsetPixels;
                // Once the offset reaches parent height minus view height, 800 with the numbers
                // above, the view is pinned to the parent's bottom edge.
                if(top>=(mParentView.getMeasuredHeight()-mTranslateView.getMeasuredHeight())) {
                    mTranslateView.layout(0, mParentView.getMeasuredHeight() - mTranslateView.getMeasuredHeight(),
                            mTranslateView.getMeasuredWidth(), mParentView.getMeasuredHeight());

                }else{
                    mTranslateView.layout(0, top
                            , mTranslateView.getMeasuredWidth(), mTranslateView.getHeight() + top);

                }
            }


        }
    }

    @Override
   public void onPageSelected(int position) {

        // The cast needs FrameLayout params, and the gravity change is picked up on the next
        // layout pass of the parent.
        if(position == 0){
         ((FrameLayout.LayoutParams) mTranslateView.getLayoutParams()).gravity = Gravity.BOTTOM;
        }else if(position == 1){
        ((FrameLayout.LayoutParams) mTranslateView.getLayoutParams()).gravity = Gravity.TOP;
        }


    }

    @Override
   public void onPageScrollStateChanged(int state) {

    }

}
