/*
 * Shows either a web address or a piece of HTML text in a WebView, titled from the webTitle extra.
 * JavaScript is on, link taps stay in this WebView through a plain WebViewClient, and the back key
 * steps back through the WebView's history before it closes the screen.
 */
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.R;

/**
 * A page by its address, or the HTML text an agreement comes as (extras webTitle, webUrl).
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("webTitle");
        // A missing title shows an empty title.
        setTopTitle(title == null ? "" : title);
        String url = getIntent().getStringExtra("webUrl");
        if (url == null) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
