/*
 * Keeps the two-tab header of the CaiBao pager in step with the ViewPager. Selecting a page
 * recolours that page's tab label, and scrolling slides the underline image. Both callbacks work
 * on views and on tabLineWidth, all owned by the activity.
 */
package com.privira.pts.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * 菜报页面的ViewPager滚动监听器
 */
class CaiBaoPageChangeListener implements ViewPager.OnPageChangeListener {

    final CaiBaoActivity activity;

    CaiBaoPageChangeListener(CaiBaoActivity caiBaoActivity) {
        this.activity = caiBaoActivity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageSelected(int position) {
        // All labels are reset first so only the selected tab keeps the highlight colour; any
        // position other than 0 or 1 leaves every label reset.
        activity.resetTabTextColors();
        switch (position) {
            case 0:
                activity.youHuiTabText.setTextColor(Color.parseColor("#dc5562"));
                break;
            case 1:
                activity.productTabText.setTextColor(Color.parseColor("#dc5562"));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 伴随着ViewPager的滑动，设置Tab下划线的偏移
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.tabLineImage
                .getLayoutParams();
        // The margin follows the drag continuously: with tabLineWidth 300, position 0 and offset
        // 0.5, the line sits at 150 pixels, and at page 1 it reaches 300.
        layoutParams.leftMargin = (int) (activity.tabLineWidth * positionOffset + activity.tabLineWidth
                * position);
        activity.tabLineImage.setLayoutParams(layoutParams);
    }

}
