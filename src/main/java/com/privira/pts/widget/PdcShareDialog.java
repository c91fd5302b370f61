/*
 * Builds a full-width dialog pinned to the bottom of the screen that offers share targets for one
 * piece of content. A caller passes the content to share(), which packs it into a Bundle for the
 * in-app editor, prepares a OnekeyShare for the external platforms, and then shows the dialog.
 * Each row click then either opens ShareEditActivity (or LoginActivity when no token is stored) or
 * sends the prepared OnekeyShare to one fixed platform. mBundle and mOnekeyShare are set only by
 * share(), so a click before share() sends nothing outside the app and opens the editor without
 * extras.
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
import com.privira.pts.tools.SaveInfoTools;

/**
 * 发布内容分享弹出框
 */
public class PdcShareDialog extends Dialog implements android.view.View.OnClickListener{

	private Context mContext;
	private LinearLayout mLinear_caiyou,mLinear_wx,mLinear_qq,mLinear_sina,mLinear_wx_collect,mLinear_wx_friend;
	private Button mBtn_cancel;

	private DisplayMetrics mDisplayMetrics;
	
	/**
	 * Content handed to ShareEditActivity under the "share" extra; null until share() has run.
	 */
	private Bundle mBundle;
	
	private SaveInfoTools mSaveInfoTools;
	
	/**
	 * Prepared by share(); shareToPlatform() does nothing while this is still null.
	 */
	private OnekeyShare mOnekeyShare;


	public PdcShareDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		this.mSaveInfoTools = new SaveInfoTools(mContext);
		// The SDK is set up here, before share() can build any OnekeyShare.
		ShareSDK.initSDK(mContext);
		this.mDisplayMetrics = context.getResources().getDisplayMetrics();
		setContentView(R.layout.dislog_pdc_share);
		Window dialogWindow = this.getWindow();
		// Full width, height of its content, gravity BOTTOM: the dialog sits along the bottom edge
		// of the screen.
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(params);
		
		mLinear_caiyou = (LinearLayout)findViewById(R.id.linear_1);
		mLinear_wx = (LinearLayout)findViewById(R.id.linear_2);
		mLinear_qq = (LinearLayout)findViewById(R.id.linear_3);
		mLinear_sina = (LinearLayout)findViewById(R.id.linear_4);
		mLinear_wx_collect = (LinearLayout)findViewById(R.id.linear_5);
		mLinear_wx_friend = (LinearLayout)findViewById(R.id.linear_6);
		mBtn_cancel = (Button)findViewById(R.id.btn_1);
		
		mLinear_caiyou.setOnClickListener(this);
		mLinear_wx.setOnClickListener(this);
		mLinear_qq.setOnClickListener(this);
		mLinear_sina.setOnClickListener(this);
		mLinear_wx_collect.setOnClickListener(this);
		mLinear_wx_friend.setOnClickListener(this);
		mBtn_cancel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_1://分享到彩游
			String token = mSaveInfoTools.getData("token");
			// A missing or empty stored token counts as logged out; the login screen opens with
			// "isfrommain" set, and the dialog stays open.
			if(TextUtils.isEmpty(token)){//没有登录
				Intent intent_login = new Intent(mContext,LoginActivity.class);
				intent_login.putExtra("isfrommain", true);
				mContext.startActivity(intent_login);
			}else{
				Intent intent = new Intent(mContext,ShareEditActivity.class);
				if(null != mBundle){
					intent.putExtra("share", mBundle);
				}
				mContext.startActivity(intent);
				// Dismissed only after the editor has started; on the login branch the dialog is
				// left showing.
				this.dismiss();
			}
			break;
		case R.id.linear_2://微信好友
			// Every platform row below shares through the same OnekeyShare and then closes the
			// dialog.
			shareToPlatform(Wechat.NAME);
			this.dismiss();
			break;
		case R.id.linear_3://QQ
			shareToPlatform(QQ.NAME);
			this.dismiss();
			break;
		case R.id.linear_4://新浪微博
			shareToPlatform(SinaWeibo.NAME);
			this.dismiss();
			break;
		case R.id.linear_5://微信收藏
			shareToPlatform(WechatFavorite.NAME); 
			this.dismiss();
			break;
		case R.id.linear_6://微信朋友圈
			shareToPlatform(WechatMoments.NAME); // 指定分享到微信朋友圈
			this.dismiss();
			break;
		case R.id.btn_1:
			this.dismiss();
			break;

		default:
			break;
		}
	}

	public void share(String title,String content,String imgurl,String imgpath,String url,String share_type,String share_val) {
		mBundle = new Bundle();
		mBundle.putString("title", title);
		mBundle.putString("content", content);
		// The key is always written, as an empty string when there is no image, so the editor
		// always finds "imgurl".
		if(!TextUtils.isEmpty(imgurl)){
			mBundle.putString("imgurl", "http://app-host.example/"+imgurl);
		}else{
			mBundle.putString("imgurl", "");
		}
		mBundle.putString("imgpath", imgpath);
		mBundle.putString("url", url);
		mBundle.putString("share_type", share_type);
		mBundle.putString("share_val", share_val);

		mOnekeyShare = new OnekeyShare();
		mOnekeyShare.disableSSOWhenAuthorize();
		mOnekeyShare.setTitle(title);
		mOnekeyShare.setText(content);
		// Image URL and local path are set only when non-empty, and either one can be given
		// without the other.
		if(!TextUtils.isEmpty(imgurl)){
			mOnekeyShare.setImageUrl("http://app-host.example/api/../"+imgurl);
		}
		if(!TextUtils.isEmpty(imgpath)){
			mOnekeyShare.setImagePath(imgpath);
		}
		if(!TextUtils.isEmpty(url)){
			if(url.indexOf("http:")==-1 && url.indexOf("https:")==-1){
				url = "http://"+url;
			}
			mOnekeyShare.setTitleUrl(url);
			mOnekeyShare.setUrl(url);
		}else{
			mOnekeyShare.setTitleUrl(mContext.getResources().getString(R.string.company_web));
			mOnekeyShare.setUrl(mContext.getResources().getString(R.string.company_web));
		}
		// The dialog opens only at the end, after both the Bundle and the OnekeyShare are ready.
		show();
	}

	public void shareToPlatform(String platformName) {
		if(null != mOnekeyShare){
			// Targets the one named platform before show(), so this share goes only to that
			// platform.
			mOnekeyShare.setPlatform(platformName);
			mOnekeyShare.show(mContext);
		}
	}

}
