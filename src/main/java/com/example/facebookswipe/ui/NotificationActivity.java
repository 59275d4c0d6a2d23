/*
 * Opens a notification link in a WebView, but only when the intent carries a notiLink extra whose
 * URL passes isFacebookLink; otherwise the WebView stays blank. For an accepted link, JavaScript
 * is enabled and MyWebClient is installed before the URL is loaded.
 */
package com.example.facebookswipe.ui;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.facebookswipe.R;
import com.example.facebookswipe.widget.MyWebClient;

import java.util.Locale;

public class NotificationActivity extends AppCompatActivity {
    String notiLink = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        WebView wvNotification = findViewById(R.id.wvNoti);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("notiLink")) {
            notiLink = getIntent().getExtras().getString("notiLink");
            if (isFacebookLink(notiLink)) {
                wvNotification.setWebViewClient(new MyWebClient());
                wvNotification.getSettings().setJavaScriptEnabled(true);
                wvNotification.loadUrl(notiLink);
            }

        }
    }

    private static boolean isFacebookLink(String link) {
        if (link == null) {
            return false;
        }
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!scheme.equalsIgnoreCase("https") && !scheme.equalsIgnoreCase("http")) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("facebook.com") || host.endsWith(".facebook.com")
                || host.equals("messenger.com") || host.endsWith(".messenger.com");
    }
}
