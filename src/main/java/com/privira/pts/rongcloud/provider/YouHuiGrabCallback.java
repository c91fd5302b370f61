/*
 * Handles the outcome of a coupon grab request sent by YouHuiMessageProvider.grabYouHui. Both
 * outcomes end only in a toast on the activity that owns the clicked view: a fixed failure text on
 * error, or the message carried by the ResultBean on completion.
 */
package com.privira.pts.rongcloud.provider;

import android.view.View;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.a_2;
import com.sea_monster.network.b_2;
import com.privira.pts.base.BaseFragmentActivity;
import com.privira.pts.data.newest.ResultBean;

class YouHuiGrabCallback implements b_2<ResultBean> {

	private final View view;
	final YouHuiMessageProvider provider;
	
	YouHuiGrabCallback(YouHuiMessageProvider provider, View view) {
		this.provider = provider;
		this.view = view;
	}

	@Override
	public void onComplete(a_2<ResultBean> request, ResultBean data) {
		showResult(request, data);
	}

	@Override
	public void onFailure(a_2<ResultBean> request, BaseException e) {
		// The view's context is cast to BaseFragmentActivity, so the view must live in such an
		// activity or the cast throws.
		if (view != null && view.getContext() != null)
			((BaseFragmentActivity) view.getContext()).showToast("抢劵失败!");
	}

	public void showResult(a_2<ResultBean> request, ResultBean data) {
		if (view != null && view.getContext() != null)
			((BaseFragmentActivity) view.getContext()).showToast(data.getMessage());
	}
}
