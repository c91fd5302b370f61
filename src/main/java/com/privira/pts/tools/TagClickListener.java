/*
 * Shared click listener that opens a detail screen from two tags set on the clicked view: tag_type
 * picks the screen and extras, and tag_val is the id. Types "1" to "6" map to CaiBaDetailActivity,
 * PdcDetailActivity or CaiShangDetailActivity with different flags, and any other type does
 * nothing.
 */
package com.privira.pts.tools;

import android.content.Intent;
import android.view.View;

import com.privira.pts.activity.CaiBaDetailActivity;
import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.PdcDetailActivity;
import com.privira.pts.activity.R;
import com.privira.pts.data.newest.LimitedTimeBean;

public class TagClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// Both tags must be set, or the click is ignored.
		if (v.getTag(R.string.tag_type) == null || v.getTag(R.string.tag_val) == null)
			return;

		// String.valueOf lets the tags be any object type, e.g. an Integer 3 becomes "3" and
		// matches the "3" branch.
		String type = String.valueOf(v.getTag(R.string.tag_type));
		String val = String.valueOf(v.getTag(R.string.tag_val));

		Intent intent = null;
		if ("1".equals(type)) {
			intent = new Intent(v.getContext(), CaiBaDetailActivity.class);
			intent.putExtra("id", val);
		} else if ("2".equals(type)) {
			intent = new Intent(v.getContext(), PdcDetailActivity.class);
			intent.putExtra("id", val);
		} else if ("3".equals(type)) {
			intent = new Intent(v.getContext(), CaiShangDetailActivity.class);
			// Types "3" and "4" need a numeric value, since CaiShangDetailActivity receives the id
			// as a long; a non-numeric value throws NumberFormatException.
			intent.putExtra("id", Long.valueOf(val));
			intent.putExtra("isDanpu", true);
		} else if ("4".equals(type)) {
			intent = new Intent(v.getContext(), CaiShangDetailActivity.class);
			intent.putExtra("id", Long.valueOf(val));
			intent.putExtra("isDanpu", false);
		} else if ("5".equals(type)) {
			intent = new Intent(v.getContext(), PdcDetailActivity.class);
			intent.putExtra("id", val);
			intent.putExtra("isCaiShang", true);
			intent.putExtra("isDanpu", true);
			// Types "5" and "6" also pass an empty LimitedTimeBean along with the isCaiShang and
			// isDanpu flags.
			intent.putExtra("bean", new LimitedTimeBean());
		} else if ("6".equals(type)) {
			intent = new Intent(v.getContext(), PdcDetailActivity.class);
			intent.putExtra("id", val);
			intent.putExtra("isCaiShang", true);
			intent.putExtra("isDanpu", false);
			intent.putExtra("bean", new LimitedTimeBean());
		}
		
		// An unknown type leaves intent null, so no activity starts.
		if (intent != null)
			v.getContext().startActivity(intent);
	}
}
