/*
 * Shows the HTML passed in the intent's "content" extra in a WebView under a fixed title, loaded
 * with no base URL.
 */
package com.privira.pts.activity;

import android.os.Bundle;
import android.webkit.WebView;

public class ShowHtmlActivity extends XiaoCaiBaseActivity {

	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_html);
		setTitleText("系统通知详情");
		webView = (WebView) findViewById(R.id.webview);
		
		webView.loadDataWithBaseURL(null, this.getIntent().getStringExtra("content"), "text/html", "UTF-8", null);
	}
}
