package com.example.facebookswipe.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of the page inside the same WebView.
 */
public class MyWebClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
