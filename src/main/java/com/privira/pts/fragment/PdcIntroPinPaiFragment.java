/*
 * Shows an HTML string from the fragment's "content" argument in a WebView. The content is loaded
 * once, when the view is created.
 */
package com.privira.pts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.privira.pts.activity.R;
import com.privira.pts.base.BaseFragment;

/**
 * 产品介绍: shows the product's HTML description, passed in the "content" argument.
 */
public class PdcIntroPinPaiFragment extends BaseFragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_pdc_intro_pinpai, null);
        webView = (WebView) view.findViewById(R.id.webview);
        // Without arguments, content is null instead of a crash at getArguments.
        String content = getArguments() != null ? getArguments().getString("content") : null;
        // A null base URL leaves relative paths inside the HTML with no page to resolve against.
        // The data is read as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        return view;
    }
}
