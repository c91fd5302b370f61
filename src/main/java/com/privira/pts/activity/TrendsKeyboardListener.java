/*
 * On each global layout, compares the root view's height with rootLayout's. When the root is at
 * most 150 pixels taller, it clears the comment box's id and value tags, restores its hint and
 * empties its text. For example, 1920 against 1800 gives 120, which resets the box.
 */
package com.privira.pts.activity;

import android.util.Log;
import android.view.ViewTreeObserver;

import com.privira.pts.R;

class TrendsKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CaiYouQuanTrendsActivity activity;

	TrendsKeyboardListener(CaiYouQuanTrendsActivity caiyouquantrendsactivity) {
		activity = caiyouquantrendsactivity;
	}

	@Override
	public void onGlobalLayout() {
		int i = activity.rootLayout.getRootView().getHeight()
				- activity.rootLayout.getHeight();
		Log.e(CaiYouQuanTrendsActivity.class.getSimpleName(),
				(new StringBuilder("heightdif----")).append(i).toString());
		if (i <= 150) {
			activity.commentEdit.setTag(R.string.tag_id, null);
			activity.commentEdit.setTag(R.string.tag_val, null);
			activity.commentEdit.setHint("添加您的评论");
			activity.commentEdit.setText("");
		}
	}
}
