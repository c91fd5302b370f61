/*
 * Click handler shared by views that carry their destination in two tags, a type code and a value,
 * both keyed by string resource ids. It maps the code to a detail screen and passes the value as
 * the id extra. Codes "1" and "2" pass the id as a string, while "3" and "4" pass it as a long to
 * the same screen with isDanpu true or false. An unknown code opens nothing.
 */
package com.privira.pts.tools;

import android.content.Intent;
import android.view.View;

import com.privira.pts.activity.CaiBaDetailActivity;
import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.PdcDetailActivity;
import com.privira.pts.activity.R;

public class CaiYouQuanShareClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {

        // Both tags must be set on the clicked view or the click is ignored.
        if (v.getTag(R.string.tag_type) == null || v.getTag(R.string.tag_val) == null)
            return;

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
            // Long.valueOf needs a numeric value here, e.g. "88" becomes 88L; anything else throws
            // NumberFormatException.
            intent.putExtra("id", Long.valueOf(val));
            intent.putExtra("isDanpu", true);
        } else if ("4".equals(type)) {
            intent = new Intent(v.getContext(), CaiShangDetailActivity.class);
            intent.putExtra("id", Long.valueOf(val));
            intent.putExtra("isDanpu", false);
        }

        // The intent stays null for any code other than 1 to 4.
        if (intent != null)
            v.getContext().startActivity(intent);
    }
}
