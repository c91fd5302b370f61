/*
 * Resizes the detail activity's scroll view on every global layout pass so it fills the space left
 * over beside fixed parts of the screen. When the root layout is much shorter than the root view,
 * the space is worked out from the root layout instead, so the scroll view shrinks. The listener
 * reads the activity's rootLayout, displayMetrics and scrollView directly, and writes layout
 * params only when the height actually changes.
 */
package com.privira.pts.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.privira.pts.tools.NetworkUtils;

/**
 * 监听布局变化，动态调整scrollView的高度
 */
class CaiBaDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CaiBaDetailActivity activity;

    CaiBaDetailLayoutListener(CaiBaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        // rootView和rootLayout的高度差
        int gap = activity.rootLayout.getRootView().getHeight() - activity.rootLayout.getHeight();

        // 非键盘弹出状态，正常情况下的scrollView的高度
        int normalHeight = (int) (activity.displayMetrics.heightPixels - 115 * activity.displayMetrics.scaledDensity
                - activity.displayMetrics.widthPixels - NetworkUtils.getStatusBarHeight(activity));

        ViewGroup.LayoutParams layoutParams = activity.scrollView.getLayoutParams();

        if (gap > 150) {
            // 阈值，如果gap大于150，说明键盘弹出
            normalHeight = (int) (activity.rootLayout.getHeight() - 115 * activity.displayMetrics.scaledDensity
                    - activity.displayMetrics.widthPixels - NetworkUtils.getStatusBarHeight(activity));
            if (normalHeight <= 0) {
                normalHeight = 0;
            }
        }

        // setLayoutParams requests a new layout, which fires this listener again, so skipping an
        // unchanged height stops that loop once the value settles.
        if (layoutParams.height != normalHeight) {
            // scrollView重设高度
            layoutParams.height = normalHeight;
            activity.scrollView.setLayoutParams(layoutParams);
        }
    }

}
