/*
 * Shows the web page named by the "url" extra in a WebView with JavaScript, DOM storage, database
 * and geolocation enabled, plus a failure panel with a reload button. PageClient keeps every
 * navigation inside the WebView and shows or hides the failure panel based on load errors and
 * page-finished events. GeoChromeClient grants location only to origins whose scheme and authority
 * match the page that was opened. Reload always loads the original url, not the page the user last
 * navigated to.
 */
package com.privira.pts.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions.Callback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privira.pts.R;

public class DdCarActivity extends XiaoCaiBaseActivity {

	private LinearLayout failLayout;
	private Button reloadButton;
	WebView webView;
	String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_car);
		setTitleText(getResources().getString(R.string.didi_title));
		webView = (WebView) findViewById(R.id.webview);
		url = getIntent().getStringExtra("url");
		
		Log.e("dd->url", url);
		
		webView.loadUrl(url);
		webView.setWebViewClient(new PageClient());
		webView.setWebChromeClient(new GeoChromeClient());
		initWebSettings();
		
		failLayout = (LinearLayout) findViewById(R.id.linear_fail);
		reloadButton = (Button) findViewById(R.id.btn_reload);
		
		failLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		
	}

	private void initWebSettings() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// setAllowUniversalAccessFromFileURLs exists only from API 16 on, so the call is guarded.
		if (Build.VERSION.SDK_INT >= 16) {
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDatabaseEnabled(true);
		// getDir creates the private "database" directory if it is absent; its path becomes the
		// geolocation database location.
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(dir);
		settings.setDomStorageEnabled(true);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_reload:
			// Loads the url from the intent again, not whatever page the user has navigated to
			// since.
			webView.loadUrl(url);
			break;
		}
	}

	private class GeoChromeClient extends WebChromeClient {
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				Callback callback) {

			// Only the page this screen opened gets the location, not a site that a link leads to.
			Uri page = Uri.parse(url), asking = Uri.parse(origin);
			// Authority includes host and port: if the page was opened over https on host h, an
			// https origin on h is granted, while http on h or https on another host is refused;
			// the final false means the decision is not remembered.
			callback.invoke(origin, TextUtils.equals(page.getScheme(), asking.getScheme())
					&& TextUtils.equals(page.getAuthority(), asking.getAuthority()), false);

			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}

	private class PageClient extends WebViewClient {
		// onPageFinished follows onReceivedError for the same load, and must leave its failure view shown.
		private boolean loadFailed;

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			// The flag is cleared after every finish, so the next load starts with no failure
			// recorded.
			if (!loadFailed) {
				failLayout.setVisibility(View.INVISIBLE);
			}
			loadFailed = false;
		}
		
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning true after loading the url in this view keeps links inside the WebView
			// instead of passing them to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Recorded so that the onPageFinished call for this same load leaves the panel
			// visible.
			loadFailed = true;
			failLayout.setVisibility(View.VISIBLE);
		}

	}

}
