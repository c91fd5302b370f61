/*
 * Bottom share sheet for one item. setShareData stores the content twice: in a Bundle passed to
 * the in-app share editor, and in a OnekeyShare configured for external platforms. It then shows
 * the dialog. Each platform row calls shareToPlatform, which selects the platform and opens the
 * share. The first row instead checks for a stored token and routes to login or to the editor.
 * Platform rows only dismiss until setShareData has run, because onekeyShare stays null.
 */
package com.privira.pts.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.privira.pts.activity.LoginActivity;
import com.privira.pts.activity.R;
import com.privira.pts.activity.ShareEditActivity;
import com.privira.pts.tools.PreferenceStore;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private Context context;

	private LinearLayout llEdit, llWeChat, llQQ, llSinaWeibo, llFavorite,
			llMoments;
	private Button btnCancel;

	private DisplayMetrics metrics;

	private Bundle shareBundle;
	private PreferenceStore ps;
	private OnekeyShare onekeyShare;

	public ShareDialog(Context context, int theme) {
		super(context, theme);

		this.context = context;
		ps = new PreferenceStore(this.context);
		// ShareSDK is initialized here, before setShareData builds any OnekeyShare.
		ShareSDK.initSDK(this.context);

		metrics = this.context.getResources().getDisplayMetrics();

		setContentView(R.layout.dislog_pdc_share);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;

		window.setAttributes(params);

		llEdit = (LinearLayout) findViewById(R.id.linear_1);
		llWeChat = (LinearLayout) findViewById(R.id.linear_2);
		llQQ = (LinearLayout) findViewById(R.id.linear_3);
		llSinaWeibo = (LinearLayout) findViewById(R.id.linear_4);
		llFavorite = (LinearLayout) findViewById(R.id.linear_5);
		llMoments = (LinearLayout) findViewById(R.id.linear_6);
		this.btnCancel = (Button) findViewById(R.id.btn_1);

		llEdit.setOnClickListener(this);
		llWeChat.setOnClickListener(this);
		llQQ.setOnClickListener(this);
		llSinaWeibo.setOnClickListener(this);
		llFavorite.setOnClickListener(this);
		llMoments.setOnClickListener(this);
		this.btnCancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_1:
			dismiss();
			break;
		case R.id.linear_1:
			// An empty or missing token sends the user to login and keeps the sheet open. With a
			// token, the editor opens with the bundle, if any, and the sheet closes.
			if (TextUtils.isEmpty(ps.getString("token"))) {
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("isfrommain", true);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, ShareEditActivity.class);
				if (shareBundle != null)
					intent.putExtra("share", shareBundle);
				context.startActivity(intent);
				dismiss();
			}
			break;
		case R.id.linear_2:
			shareToPlatform(Wechat.NAME);
			dismiss();
			break;
		case R.id.linear_3:
			shareToPlatform(QQ.NAME);
			dismiss();
			break;
		case R.id.linear_4:
			// For Weibo the raw URL from the bundle is appended to the share text with no
			// separator; for example, text "Deal" and url "item/42" become "Dealitem/42".
			if (onekeyShare != null && shareBundle != null) {
				if (!TextUtils.isEmpty(shareBundle.getString("url")))
					onekeyShare.setText(onekeyShare.getText()
							+ shareBundle.getString("url"));
			}
			shareToPlatform(SinaWeibo.NAME);
			dismiss();
			break;
		case R.id.linear_5:
			shareToPlatform(WechatFavorite.NAME);
			dismiss();
			break;
		case R.id.linear_6:
			shareToPlatform(WechatMoments.NAME);
			dismiss();
			break;
		}
	}

	public void setShareData(String title, String msg, String imgurl,
			String imgpath, String urlpath, String shareType, String shareVal) {
		shareBundle = new Bundle();
		shareBundle.putString("title", title);
		shareBundle.putString("content", msg);
		// An empty image URL is stored as an empty string rather than null; a non-empty one gets a
		// server prefix.
		if (!TextUtils.isEmpty(imgurl))
			shareBundle.putString("imgurl", "http://shop.example/" + imgurl);
		else
			shareBundle.putString("imgurl", "");
		shareBundle.putString("imgpath", imgpath);
		// The bundle keeps the URL exactly as passed, before the scheme is added below.
		shareBundle.putString("url", urlpath);
		shareBundle.putString("share_type", shareType);
		shareBundle.putString("share_val", shareVal);

		onekeyShare = new OnekeyShare();
		// A new OnekeyShare is created on every call, so earlier share settings never carry over.
		onekeyShare.disableSSOWhenAuthorize();

		onekeyShare.setTitle(title);
		onekeyShare.setText(msg);
		if (!TextUtils.isEmpty(imgurl)) {
			onekeyShare.setImageUrl("http://shop.example/api/../" + imgurl);
		}
		if (!TextUtils.isEmpty(imgpath))
			onekeyShare.setImagePath(imgpath);
		if (!TextUtils.isEmpty(urlpath)) {
			if (urlpath.indexOf("http:") == -1 && urlpath.indexOf("https:") == -1) {
				urlpath = "http://" + urlpath;
			}
			onekeyShare.setTitleUrl(urlpath);
			onekeyShare.setUrl(urlpath);
		} else {
			// Without a URL, both the title link and the link fall back to the company_web string
			// resource.
			onekeyShare.setTitleUrl(context.getResources().getString(
					R.string.company_web));
			onekeyShare.setUrl(context.getResources().getString(
					R.string.company_web));
		}

		// Showing is part of this call, so callers configure and display the sheet in one step.
		show();
	}

	/** 分享到哪个平台 */
	public void shareToPlatform(String platform) {
		// 执行分享方法

		if (onekeyShare != null) {
			// This does nothing if setShareData has not yet created onekeyShare.
			onekeyShare.setPlatform(platform);
			onekeyShare.show(context);
		}
	}

}
