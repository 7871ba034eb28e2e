package com.galletia.Cash_Calculator;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Dialog that shows one web page, given by url at construction, in a WebView.
 */
public class CustomDialogWebView extends Dialog {

    public Activity c;
    public WebView webView;
    public String url;

    public CustomDialogWebView(Activity a, String url) {
        super(a);
        this.c = a;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dilog_webview);
        // A dialog window wraps its content by default, which leaves the WebView with no size
        // before the page has loaded; the full screen is used instead.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = findViewById(R.id.webView);
        // Links followed from the page load inside this WebView instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
