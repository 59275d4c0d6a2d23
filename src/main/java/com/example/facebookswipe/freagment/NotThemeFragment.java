/*
 * Base for the page fragments: each subclass passes a link and a composer flag, and onCreateView
 * builds a WebView that loads the link, hands the flag to CustomWebViewClient and reloads on
 * pull-down. When the host is MainActivity, the page also gets CountInterface, through which page
 * scripts push badge counts to MainActivity's tabs and conversation icon.
 */
package com.example.facebookswipe.freagment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.facebookswipe.MainActivity;
import com.example.facebookswipe.R;
import com.example.facebookswipe.utils.CustomWebViewClient;

/**
 * A page: its link in a WebView inside a SwipeRefreshLayout; pulling down reloads it.
 */
public class NotThemeFragment extends Fragment {
    private final String link;
    private final boolean isComposer;

    /**
     * Protected, so only subclasses fix the link; each subclass offers the public no-argument
     * constructor the framework uses to re-create it.
     */
    protected NotThemeFragment(String link, boolean isComposer) {
        this.link = link;
        this.isComposer = isComposer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        final WebView webView = view.findViewById(R.id.webView);
        // JavaScript is needed for the page's own scripts and for any script that calls INTERFACE.
        webView.getSettings().setJavaScriptEnabled(true);
        // A host that is not a MainActivity gets no INTERFACE object at all.
        if (getActivity() instanceof MainActivity) {
            webView.addJavascriptInterface(new CountInterface((MainActivity) getActivity()), "INTERFACE");
        }
        webView.setWebViewClient(new CustomWebViewClient(swipeRefreshLayout, webView, this, isComposer));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
        // Loaded last, after the client, interface and refresh listener are set, so the first load
        // already goes through them.
        webView.loadUrl(link);
        return view;
    }

    /**
     * The object CustomWebViewClient's scripts call as INTERFACE. Its calls come off the UI thread,
     * so each count is posted to it.
     */
    public static class CountInterface {
        private final MainActivity main;

        CountInterface(MainActivity main) {
            this.main = main;
        }

        /**
         * tab is a TabLayout position, and any negative value means the conversation icon instead;
         * the Runnable runs later on the UI thread, so it captures final copies.
         */
        private void showCount(final int tab, final String count) {
            main.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tab < 0) {
                        main.imgConversation.setCount(count);
                    } else {
                        main.updateCountTab(main.tabLayout.getTabAt(tab), count);
                    }
                }
            });
        }

        /**
         * Feed count goes to tab 0, friends to 1, notifications to 2, and messages to the
         * conversation icon through -1.
         */
        @JavascriptInterface
        public void processFeedCount(String count) {
            showCount(0, count);
        }

        @JavascriptInterface
        public void processFriendsCount(String count) {
            showCount(1, count);
        }

        @JavascriptInterface
        public void processNotifCount(String count) {
            showCount(2, count);
        }

        @JavascriptInterface
        public void processMessagesCount(String count) {
            showCount(-1, count);
        }
    }
}
