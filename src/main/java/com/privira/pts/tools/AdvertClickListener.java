/*
 * Click handler for an advert that opens a target chosen by the advert's type code. Codes "50" and
 * "51" open the detail screen with the value as a numeric id, and "52" opens the value as a URI
 * with a VIEW intent. Any other code, or a missing advert, type or value, does nothing. The
 * context is held through a weak reference, so the listener does not keep it from being garbage
 * collected.
 */
package com.privira.pts.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.data.newest.AdvertBean;

import java.lang.ref.WeakReference;

public class AdvertClickListener implements View.OnClickListener {

    private WeakReference<Context> wr;
    private AdvertBean itemBean;

    public AdvertClickListener(Context context, AdvertBean itemBean) {
        wr = new WeakReference<Context>(context);
        this.itemBean = itemBean;
    }

    @Override
    public void onClick(View v) {

        // Without a type or value there is nothing to open.
        if (itemBean == null || TextUtils.isEmpty(itemBean.getType()) || TextUtils.isEmpty(itemBean.getVal()))
            return;

        // 50/51: open the detail page with id val; 52: open url val externally

        if ("50".equals(itemBean.getType())) {
            // Types 50 and 51 differ only in the isDanpu flag, true for 50; val must parse as a
            // long, e.g. "123" gives 123L, or Long.valueOf throws NumberFormatException.
            Intent intent = new Intent(wr.get(), CaiShangDetailActivity.class);
            intent.putExtra("id", Long.valueOf(itemBean.getVal()));
            intent.putExtra("isDanpu", true);
            wr.get().startActivity(intent);
        } else if ("51".equals(itemBean.getType())) {
            Intent intent = new Intent(wr.get(), CaiShangDetailActivity.class);
            intent.putExtra("id", Long.valueOf(itemBean.getVal()));
            intent.putExtra("isDanpu", false);
            wr.get().startActivity(intent);
        } else if ("52".equals(itemBean.getType())) {
            // A VIEW intent on the parsed URI lets the system pick whichever app handles it, such
            // as a browser for an http link.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(itemBean.getVal());
            intent.setData(content_url);
            wr.get().startActivity(intent);
        }
    }
}
