/*
 * Click listener for an advert item that uses the item's imageUrl field as a kind code and its
 * link field as the target. Codes "50" and "51" open CaiShangDetailActivity with the numeric link
 * as id, and "52" opens the link with a VIEW intent. The context is held weakly.
 */
package com.privira.pts.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.data.newest.AdvertItemBean;

import java.lang.ref.WeakReference;

public class ItemLinkClickListener implements View.OnClickListener {

	/**
	 * The weak reference keeps this listener from holding the context alive. If the context has
	 * been collected, get() returns null and starting an activity fails.
	 */
	private WeakReference<Context> contextRef;
	private AdvertItemBean linkItem;
	
	public ItemLinkClickListener(Context context, AdvertItemBean linkItem) {
		contextRef = new WeakReference<Context>(context);
		this.linkItem = linkItem;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing happens when either field is empty.
		if (linkItem == null || TextUtils.isEmpty(linkItem.getImageUrl()) || TextUtils.isEmpty(linkItem.getLink()))
			return;
		
		// The only difference between "50" and "51" is the isDanpu flag, true for "50" and false
		// for "51"; other codes are ignored.
		if ("50".equals(linkItem.getImageUrl())) {
			Intent intent = new Intent(contextRef.get(), CaiShangDetailActivity.class);
			// The link must parse as a long here, or Long.valueOf throws NumberFormatException.
			intent.putExtra("id", Long.valueOf(linkItem.getLink()));
			intent.putExtra("isDanpu", true);
			contextRef.get().startActivity(intent);
		} else if ("51".equals(linkItem.getImageUrl())) {
			Intent intent = new Intent(contextRef.get(), CaiShangDetailActivity.class);
			intent.putExtra("id", Long.valueOf(linkItem.getLink()));
			intent.putExtra("isDanpu", false);
			contextRef.get().startActivity(intent);
		} else if ("52".equals(linkItem.getImageUrl())) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			// For "52" the link is treated as a URI, and the system chooses which app handles it.
			intent.setData(Uri.parse(linkItem.getLink()));
			contextRef.get().startActivity(intent);
		}
	}

}
