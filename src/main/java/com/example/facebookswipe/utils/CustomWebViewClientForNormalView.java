/*
 * WebViewClient for a WebView placed directly in an activity. When a page finishes, it reports the
 * first _59tg count to window.INTERFACE, appends the CSS of the saved theme and clicks the
 * composer button named by the pageload query parameter. On a load error it blanks the view and,
 * for failing URLs containing intent, goes back after a short delay. shouldOverrideUrlLoading
 * returns false, so the WebView loads every link itself.
 */
package com.example.facebookswipe.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.facebookswipe.R;

public class CustomWebViewClientForNormalView extends WebViewClient {
    private WebView webview;
    private Activity activity;
    private Boolean isComposer = false;

    public CustomWebViewClientForNormalView(WebView webview, Activity activity){
        this.webview = webview;
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(final WebView webView, int errorCode, String description, final String failingUrl) {
        final String mimeType = "text/html";
        final String encoding = null;
        // Loads empty HTML into the webview field, replacing the error page with a blank one. The
        // delayed steps below act on the webView parameter instead.
        webview.loadData("", mimeType, encoding);

        // The Handler is tied to the looper of the thread that creates it, which is the thread
        // running WebView callbacks; the task runs 100 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is a substring test, so any failing URL containing intent, such as an
                // intent: scheme link, makes the view visible and steps back one entry in history.
                if (failingUrl.contains("intent")) {

                    webView.setVisibility(View.VISIBLE);
                    webView.goBack();

                }

            }
        }, 100);

        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        // Unlike CustomWebViewClient, super.onPageFinished is not called here, and only the first
        // count is reported.
        view.loadUrl("javascript:window.INTERFACE.processFeedCount(document.getElementsByClassName('_59tg')[0].innerText);");


        handleLayoutChanges(view, url);
        paramLoader(view,url);
    }

    /**
     * Same pageload handling as CustomWebViewClient.paramLoader: a missing parameter or an unknown
     * value does nothing.
     */
    public static void paramLoader(WebView view,String url){


        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(url);

        String pageLoad = sanitizer.getValue("pageload");
        if(pageLoad == null){
            return;
        }
        switch (pageLoad) {
            case "composer":
                view.loadUrl("javascript:(function()%7Btry%7Bdocument.querySelector('button%5Bname%3D%22view_overview%22%5D').click()%7Dcatch(_)%7B%7D%7D)()");
                break;
            case "composer_photo":
                view.loadUrl("javascript:(function()%7Btry%7Bdocument.querySelector('button%5Bname%3D%22view_photo%22%5D').click()%7Dcatch(_)%7B%7D%7D)()");
                break;
            case "composer_checkin":
                view.loadUrl("javascript:(function()%7Btry%7Bdocument.querySelector('button%5Bname%3D%22view_location%22%5D').click()%7Dcatch(_)%7B%7D%7D)()");
        }
    }

    /**
     * Index 0 to 8 selects theme01 to theme09. An index of 9, or any other value, injects an empty
     * style element. The CSS is placed inside a single-quoted JavaScript string, so it must hold
     * no single quote.
     */
    private void handleLayoutChanges(WebView view, String url) {
        if (activity != null) {
            int theme = MethodUtils.getTheme(activity);
            String Styles = "";
            if (theme == 0) {
                Styles = Helper.readRawTextFile(activity, R.raw.theme01);

            } else if (theme == 1) {
                Styles = Helper.readRawTextFile(activity, R.raw.theme02);

            } else if (theme == 2) {
                Styles = Helper.readRawTextFile(activity, R.raw.theme03);

            } else if (theme == 3) {
                Styles = Helper.readRawTextFile(activity, R.raw.theme04);
            } else if (theme == 4) {
                Styles = Helper.readRawTextFile(activity, R.raw.theme05);

            } else if (theme == 5) {
                Styles = Helper.readRawTextFile(activity, R.raw.theme06);

            } else if (theme == 6) {
                Styles = Helper.readRawTextFile(activity, R.raw.theme07);

            } else if (theme == 7) {
                Styles = Helper.readRawTextFile(activity, R.raw.theme08);

            } else if (theme == 8) {
                Styles = Helper.readRawTextFile(activity, R.raw.theme09);
            }

            final String script = "javascript:function addStyleString(str) { var node = document.createElement('style'); node.innerHTML = str; document.body.appendChild(node); } " +
                    "addStyleString('" + Styles + "');";
            view.loadUrl(script);

        }
    }

    /**
     * Returns false on both paths, so the WebView loads each URL itself. The host checks below do
     * not lead to a different result.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webview, String url) {
        // A link without a host (mailto:, tel:, intent:) is left to the WebView like any other.
        if (Uri.parse(url).getHost() == null) {
            return false;
        }
        if (Uri.parse(url).getHost().endsWith("facebook.com")
                || Uri.parse(url).getHost().endsWith("messenger.com")
                || Uri.parse(url).getHost().endsWith("m.facebook.com")
                || Uri.parse(url).getHost().endsWith("mobile.facebook.com")
                || Uri.parse(url).getHost().endsWith("www.facebook.com")
                || Uri.parse(url).getHost().endsWith("h.facebook.com")
                || Uri.parse(url).getHost().endsWith("l.facebook.com")
                || Uri.parse(url).getHost().endsWith("0.facebook.com")
                || Uri.parse(url).getHost().endsWith("zero.facebook.com")
                || Uri.parse(url).getHost().endsWith("fbcdn.net")
                || Uri.parse(url).getHost().endsWith("akamaihd.net")) {


        } else {
            String host = Uri.parse(url).getHost();
        }
        return false;
    }
}
