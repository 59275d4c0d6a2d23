/*
 * WebViewClient for a fragment's WebView inside a SwipeRefreshLayout. It turns the refresh spinner
 * on when a page starts. On every resource load it injects JavaScript that sets an element's top
 * margin, with a different offset when isComposer is set. When a page finishes, it reports counts
 * read from page elements to window.INTERFACE, stops the spinner, appends a style element holding
 * the CSS of the saved theme, and clicks a composer button named by the pageload query parameter.
 */
package com.example.facebookswipe.utils;

import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.facebookswipe.R;

public class CustomWebViewClient extends WebViewClient {
    private SwipeRefreshLayout swipeRefreshLayout;
    private WebView webview;
    private Fragment baseFragment;
    private Boolean isComposer = false;
    /**
     * Static, so the script string is shared by all instances.
     */
    private static String viewOverviewScript;
    public CustomWebViewClient(SwipeRefreshLayout swipeRefreshLayout, WebView webview, Fragment baseFragment,Boolean isComposer) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.webview = webview;
        this.baseFragment = baseFragment;
        this.isComposer = isComposer;

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Turned off again in handleLayoutChanges when the page finishes, but only if a fragment
        // was passed in.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // This callback fires for every resource, not once per page, so these scripts can run many
        // times while a single page loads.
        if(isComposer){
            view.loadUrl("javascript:document.getElementsByClassName(\"_129-\")[0].setAttribute(\"style\",\"margin-top:0px;\");");
            view.loadUrl("javascript:document.getElementById(\"u_0_e\").setAttribute(\"style\",\"display:none;\");");
        }else{
            webview.loadUrl("javascript:document.getElementsByClassName(\"_129-\")[0].setAttribute(\"style\",\"margin-top:-45px;\");");

        }
        // This is a substring test on the resource URL, so any URL containing search anywhere
        // matches.
        if (url.contains("search")) {
            view.loadUrl("javascript:document.getElementsByClassName(\"_2c_g\")[0].setAttribute(\"style\",\"margin-top:0px;\");");
        }
        if (url.contains("messages")) {
            // The script defines a helper that creates a style element with the given CSS and
            // appends it to the body, then calls it with one rule.
            final String script = "javascript:function addStyleString(str) { var node = document.createElement('style'); node.innerHTML = str; document.body.appendChild(node); } " +
                    "addStyleString('[data-sigil*=_52z5 _451a _3qet _17gp]{ display: none; }');";

            view.loadUrl(script);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Each script reads the inner text of the _59tg element at index 0, 1, 2 or 3 and passes
        // it to a method of window.INTERFACE. The friends, messages and notifications counts are
        // skipped when the URL contains requests, messages or notifications respectively.
        view.loadUrl("javascript:window.INTERFACE.processFeedCount(document.getElementsByClassName('_59tg')[0].innerText);");

        if (!url.contains("requests"))
            view.loadUrl("javascript:window.INTERFACE.processFriendsCount(document.getElementsByClassName('_59tg')[1].innerText);");

        if (!url.contains("messages"))
            view.loadUrl("javascript:window.INTERFACE.processMessagesCount(document.getElementsByClassName('_59tg')[2].innerText);");

        if (!url.contains("notifications"))
            view.loadUrl("javascript:window.INTERFACE.processNotifCount(document.getElementsByClassName('_59tg')[3].innerText);");

        if (url.contains("bookmarks") && !url.contains("ref=bookmarks")) {
            // Tries to click the link under #bookmarks_jewel. If that throws, it navigates to the
            // bookmarks URL instead. URLs containing ref=bookmarks are excluded from this step.
            view.loadUrl("javascript:try{document.querySelector('#bookmarks_jewel > a').click();}catch(e){window.location.href='https://mobile.facebook.com/bookmarks';}");

        }
        // Styling and the spinner are handled before the pageload action runs.
        handleLayoutChanges(view, url);
        paramLoader(view,url);
    }

    /**
     * Reads the pageload parameter, allowing parameter names the sanitizer was not told about. A
     * URL without the parameter does nothing, and values other than the three cases fall through
     * the switch. Each script wraps the button click in try/catch, so a missing button is ignored.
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
                clickOverviewButton(view);
                break;
            case "composer_photo":
                view.loadUrl("javascript:(function()%7Btry%7Bdocument.querySelector('button%5Bname%3D%22view_photo%22%5D').click()%7Dcatch(_)%7B%7D%7D)()");
                break;
            case "composer_checkin":
                view.loadUrl("javascript:(function()%7Btry%7Bdocument.querySelector('button%5Bname%3D%22view_location%22%5D').click()%7Dcatch(_)%7B%7D%7D)()");
                break;
        }
    }

    private static void clickOverviewButton(WebView view){
        viewOverviewScript = "javascript:(function()%7Btry%7Bdocument.querySelector('button%5Bname%3D%22view_overview%22%5D').click()%7Dcatch(_)%7B%7D%7D)()";
        view.loadUrl(viewOverviewScript);
    }
    /**
     * Does nothing without a fragment. The spinner is stopped even when the fragment is detached,
     * but the style is applied only while getActivity is non-null. Theme indices 0 to 8 map to raw
     * files theme01 to theme09. Any other index, such as 9, leaves Styles empty and injects an
     * empty style element.
     */
    private void handleLayoutChanges(WebView view, String url) {
        if (baseFragment != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (baseFragment.getActivity() != null) {
                int theme = MethodUtils.getTheme(baseFragment.getActivity());
                String Styles = "";
                if (theme == 0) {
                    Styles = Helper.readRawTextFile(baseFragment.getActivity(), R.raw.theme01);

                } else if (theme == 1) {
                    Styles = Helper.readRawTextFile(baseFragment.getActivity(), R.raw.theme02);

                } else if (theme == 2) {
                    Styles = Helper.readRawTextFile(baseFragment.getActivity(), R.raw.theme03);

                } else if (theme == 3) {
                    Styles = Helper.readRawTextFile(baseFragment.getActivity(), R.raw.theme04);
                } else if (theme == 4) {
                    Styles = Helper.readRawTextFile(baseFragment.getActivity(), R.raw.theme05);

                } else if (theme == 5) {
                    Styles = Helper.readRawTextFile(baseFragment.getActivity(), R.raw.theme06);

                } else if (theme == 6) {
                    Styles = Helper.readRawTextFile(baseFragment.getActivity(), R.raw.theme07);

                } else if (theme == 7) {
                    Styles = Helper.readRawTextFile(baseFragment.getActivity(), R.raw.theme08);

                } else if (theme == 8) {
                    Styles = Helper.readRawTextFile(baseFragment.getActivity(), R.raw.theme09);
                }

                // The CSS is spliced inside a single-quoted JavaScript string, so it must contain
                // no single quote or line break; readRawTextFile already drops the line breaks.
                final String script = "javascript:function addStyleString(str) { var node = document.createElement('style'); node.innerHTML = str; document.body.appendChild(node); } " +
                        "addStyleString('" + Styles + "');";
                view.loadUrl(script);

            }
        }
    }
}
