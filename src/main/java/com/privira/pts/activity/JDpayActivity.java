/*
 * Shows a payment page in a WebView by posting the order fields received as a Serializable
 * JDpayOrderInfoBean under the intent extra "data". initView sets up the title bar and WebView
 * settings and attaches the two inner clients. Only when the bean is present does it URL-encode
 * the bean's fields in buildPostData and post them to the payment endpoint. ProgressChromeClient
 * drives the progress bar and title from page events, and UrlOverrideClient keeps every followed
 * link inside the same WebView until onDestroy tears it down.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privira.pts.R;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.JDpayOrderInfoBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 京东支付展示界面
 */
public class JDpayActivity extends BaseActivity implements View.OnClickListener
{

	private TextView titleView;
	private ImageView backButton;
	private WebView webView;
	private ProgressBar progressBar;
	private DisplayMetrics metrics;
	private JDpayOrderInfoBean orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jd_pay);
		initView();
	}

	@Override
	public void initView()
	{
		metrics = getResources().getDisplayMetrics();
		// JieSuanActivity puts this bean here when it opens the screen; without the extra,
		// orderInfo stays null and no page is ever loaded.
		orderInfo = (JDpayOrderInfoBean) getIntent().getSerializableExtra("data");
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		backButton = (ImageView) findViewById(R.id.iv_title_bar_1);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// 设置标题独有
		titleView.setText("京东支付");
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_1));
		backButton.setOnClickListener(this);
		// 设置webview独有
		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		// 启用支持插件的页面内容对插件的使用
		settings.setPluginState(WebSettings.PluginState.ON);
		// 支持文件读取
		settings.setAllowFileAccess(true);
		// 以概览模式加载页面
		settings.setLoadWithOverviewMode(true);
		// 使用宽视口
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// Every load goes to the network, so nothing from an earlier payment page is reused from
		// the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 设置标题只显示一行
		titleView.setSingleLine(true);
		// The padding is the same on both sides, which keeps the single-line title centred; with
		// scaledDensity 2.0 each side gets (int)(50*2.0) = 100 px.
		titleView.setPadding((int) (50 * metrics.scaledDensity), 0, (int) (50 * metrics.scaledDensity), 0);
		webView.setWebChromeClient(new ProgressChromeClient());
		webView.setWebViewClient(new UrlOverrideClient());
		if (orderInfo != null)
		{
			String postData = buildPostData(orderInfo);
			Log.e(JDpayActivity.class.getSimpleName(), String.format("url---%s", "https://m.jdpay.com/wepay/web/pay"));
			// The body bytes use the platform default charset, which is enough here because
			// buildPostData has already percent-encoded every value to plain ASCII.
			webView.postUrl("https://m.jdpay.com/wepay/web/pay", postData.getBytes());
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_title_bar_1:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * 拼接京东支付的POST参数
	 */
	private String buildPostData(JDpayOrderInfoBean orderInfo)
	{
		// Builds a form-encoded body by URL-encoding each value as UTF-8 and joining name=value
		// pairs with &; for example, a tradeName of "a b&c" becomes tradeName=a+b%26c. A null bean
		// yields an empty body.
		StringBuilder sb = new StringBuilder();
		try
		{
			if (orderInfo != null)
			{

				sb.append("version=" + URLEncoder.encode(orderInfo.getVersion(), "utf-8"));
				sb.append("&token=" + URLEncoder.encode(orderInfo.getToken(), "utf-8"));
				sb.append("&merchantSign=" + URLEncoder.encode(orderInfo.getMerchantSign(), "utf-8"));
				sb.append("&merchantNum=" + URLEncoder.encode(orderInfo.getMerchantNum(), "utf-8"));
				sb.append("&merchantRemark=" + URLEncoder.encode(orderInfo.getMerchantRemark(), "utf-8"));
				sb.append("&tradeNum=" + URLEncoder.encode(orderInfo.getTradeNum(), "utf-8"));
				sb.append("&tradeName=" + URLEncoder.encode(orderInfo.getTradeName(), "utf-8"));
				sb.append("&tradeDescription=" + URLEncoder.encode(orderInfo.getTradeDescription(), "utf-8"));
				sb.append("&tradeTime=" + URLEncoder.encode(orderInfo.getTradeTime(), "utf-8"));
				sb.append("&tradeAmount=" + URLEncoder.encode(orderInfo.getTradeAmount(), "utf-8"));
				sb.append("&currency=" + URLEncoder.encode(orderInfo.getCurrency(), "utf-8"));
				sb.append("&successCallbackUrl=" + URLEncoder.encode(orderInfo.getSuccessCallbackUrl(), "utf-8"));
				sb.append("&failCallbackUrl=" + URLEncoder.encode(orderInfo.getFailCallbackUrl(), "utf-8"));
				sb.append("&notifyUrl=" + URLEncoder.encode(orderInfo.getNotifyUrl(), "utf-8"));
			}
		} catch (UnsupportedEncodingException e)
		{
			// Every Java platform must support UTF-8, so this branch is not expected to run; if it
			// did, the body would hold only the fields appended before the failure.
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Activity销毁 释放资源
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		// Any load still in progress is stopped before the cache and history are discarded.
		webView.stopLoading();
		webView.clearCache(true);
		webView.clearHistory();
		try
		{
			webView.removeAllViews();
			// The WebView is detached from its parent before destroy() so it is no longer in the
			// view hierarchy when it is freed; failures are only logged, so super.onDestroy()
			// still runs.
			if (webView.getParent() instanceof ViewGroup)
			{
				((ViewGroup) webView.getParent()).removeView(webView);
			}
			webView.destroy();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * WebView进度加载
	 */
	class ProgressChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{

			progressBar.setProgress(newProgress);
			// At 100 the page has finished and the bar is hidden; any lower value, including the
			// start of the next navigation, shows the bar again.
			if (newProgress == 100)
			{
				progressBar.setVisibility(View.INVISIBLE);
			} else
			{
				progressBar.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			super.onReceivedTitle(view, title);
			// An empty page title falls back to the fixed screen title set in initView.
			if (!TextUtils.isEmpty(title))
			{
				// 更新标题
				titleView.setText(title);
			} else
			{
				titleView.setText("京东支付");
			}
		}
	}

	/**
	 * 在当前WebView中打开跳转链接
	 */
	class UrlOverrideClient extends WebViewClient
	{

		// html跳转
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Loading the URL in this view and returning true means no external browser opens, so
			// later redirects such as the success or failure callback URLs also load here.
			view.loadUrl(url);
			return true;
		}

	}

}
