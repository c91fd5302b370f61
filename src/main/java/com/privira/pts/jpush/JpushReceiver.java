package com.privira.pts.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privira.pts.activity.CaiBaDetailActivity;
import com.privira.pts.activity.CaiShangDetailActivity;
import com.privira.pts.activity.DailyDiscountActivity;
import com.privira.pts.activity.MainActivity;
import com.privira.pts.activity.PdcDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送接收: opening a pushed notification opens the page its "type" and "val" name (the codes of
 * TagClickListener; any other push is a daily-discount reminder for the city in "val"), marked
 * "issingle" so that closing the page goes back to the main screen.
 */
public class JpushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
			return;
		String type = "", val = "";
		try {
			JSONObject extras = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			type = extras.optString("type");
			val = extras.optString("val");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Intent page;
		if ("1".equals(type)) {
			page = new Intent(context, CaiBaDetailActivity.class);
			page.putExtra("id", val);
		} else if ("2".equals(type)) {
			page = new Intent(context, PdcDetailActivity.class);
			page.putExtra("id", val);
		} else if ("3".equals(type) || "4".equals(type)) {
			page = new Intent(context, CaiShangDetailActivity.class);
			page.putExtra("id", Long.valueOf(val));
			page.putExtra("isDanpu", "3".equals(type));
		} else {
			page = new Intent(context, DailyDiscountActivity.class);
			page.putExtra("cityid", val);
		}
		page.putExtra("issingle", true);
		page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(page);
	}

	/**
	 * A page opened from a push is alone in its task: closing it opens the main screen.
	 */
	public static void openMainActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
}
