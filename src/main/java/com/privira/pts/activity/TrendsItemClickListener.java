/*
 * Opens CaiYouInfoActivity for a tapped view and passes its tag as the string extra id, so a tag
 * of 42 becomes "42"; views without a tag are ignored.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.view.View;

class TrendsItemClickListener implements View.OnClickListener {
	final CaiYouQuanTrendsActivity activity;

	TrendsItemClickListener(CaiYouQuanTrendsActivity caiyouquantrendsactivity) {
		activity = caiyouquantrendsactivity;
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() != null) {
			Intent intent = new Intent(activity,
					CaiYouInfoActivity.class);
			intent.putExtra("id", String.valueOf(view.getTag()));
			activity.startActivity(intent);
		}
	}
}
