/*
 * Acts as a launch gate: it checks that mobile or Wi-Fi is connected, posts this package's name to
 * a config server to fill shared statics with ad unit keys and an ad type, loads one interstitial
 * from the matching network, then opens SplashScreenActivity. Control runs onCreate, then
 * checkInternet, then the background jsonAd fetch, then loadInterstitialAds, then checkAds, which
 * polls once a second until the ad is ready or has failed. The interstitial and keys stay in
 * public statics after this activity finishes; the dismiss listeners reload the ad and open
 * ExitActivity when exit_int is 1.
 */
package com.example.facebookswipe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.facebookswipe.ui.ExitActivity;
import com.example.facebookswipe.ui.SplashScreenActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActivity extends AppCompatActivity {
    /**
     * These statics are shared with other screens. ads records whether the latest interstitial
     * load succeeded; res_ads is set on each fetch and turns false when the configuration could not
     * be fetched or parsed, or names an ad type that no loader here serves.
     */
    public static boolean ads = true;
    /**
     * Read from the response's adtype field and rewritten by jsonAd to "facebook" or "admob"; null
     * until a fetch assigns it.
     */
    public static String adtype = null;
    /**
     * Parsed from the response's counter string, for example "3" becomes 3; keeps 1 until a fetch
     * succeeds.
     */
    public static int counter = 1;
    /**
     * When this is 1 at the moment an interstitial is dismissed, the dismiss listener resets it to
     * 0 and opens ExitActivity.
     */
    public static int exit_int = 0;
    /**
     * Ad unit keys: the f-prefixed ones come from the response's fb_* fields and the g-prefixed
     * ones from its *_key fields; finter and ginter feed the interstitials built here.
     */
    public static String fbanner = null;
    public static String finter = null;
    public static String fnative = null;
    public static String gbanner = null;
    /**
     * Static so the loaded Google interstitial outlives this activity; its close listener reloads
     * it after every close.
     */
    public static InterstitialAd ginterstitialAd = null;
    public static String ginter = null;
    public static String gnative = null;
    /**
     * Reset to 1 whenever checkAds shows an interstitial.
     */
    public static int increment = 1;
    /**
     * Static Facebook interstitial, built in loadInterstitialAds and reloaded after each
     * dismissal.
     */
    public static com.facebook.ads.InterstitialAd interstitialAd = null;
    public static boolean res_ads = true;
    public static String tc = null;
    Boolean connected = false;
    KProgressHUD dialog;
    private final String TAG = PreviewActivity.class.getSimpleName();
    /**
     * Lets only the first load or error callback call checkAds; later reloads after a dismissal
     * fire the same listeners but must not restart navigation from a finished activity.
     */
    boolean splashAdCount = false;
    private AdLoader adLoader;
    private LinearLayout adView;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private UnifiedNativeAd uniNativeAd;

    /** Fetches the ad configuration for this package from the server. */
    private class jsonAd extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset on every run so an earlier failed fetch doesn't carry over; the dialog stays
            // up until checkAds dismisses it.
            PreviewActivity.res_ads = true;
            PreviewActivity.this.dialog.show();
        }

        /**
         * Runs off the UI thread and reports only through the statics; the null return value is
         * ignored.
         */
        protected String doInBackground(String... strArr) {
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("https://ads-config.example/addmob_admin/api.php");
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("package_name", PreviewActivity.this.getApplicationContext().getPackageName()));
            try {
                // An encoding failure is only logged and the request is still sent.
                httpPost.setEntity(new UrlEncodedFormEntity(params));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpResponse httpResponse;
            try {
                // A network failure leaves httpResponse null, which the check below turns into
                // res_ads false.
                httpResponse = defaultHttpClient.execute(httpPost);
            } catch (IOException e2) {
                e2.printStackTrace();
                httpResponse = null;
            }
            if (httpResponse != null) {
                HttpEntity entity = httpResponse.getEntity();
                try {
                    // getString throws for any of the nine fields that is missing, so the parse
                    // stops there and lands in the catch; fields already assigned keep their new
                    // values.
                    JSONObject jSONObject = new JSONObject(EntityUtils.toString(entity).trim());
                    PreviewActivity.gbanner = jSONObject.getString("banner_key");
                    PreviewActivity.ginter = jSONObject.getString("interstitial_key");
                    PreviewActivity.gnative = jSONObject.getString("native_key");
                    PreviewActivity.fbanner = jSONObject.getString("fb_banner");
                    PreviewActivity.finter = jSONObject.getString("fb_interstitial");
                    PreviewActivity.fnative = jSONObject.getString("fb_native");
                    PreviewActivity.tc = jSONObject.getString("tc");
                    PreviewActivity.adtype = jSONObject.getString("adtype");
                    // A non-numeric counter such as "abc" throws NumberFormatException and turns
                    // ads off.
                    PreviewActivity.counter = Integer.parseInt(jSONObject.getString("counter"));
                    // Only these two spellings are rewritten; no ad of any other adtype can be
                    // loaded, so it turns ads off.
                    if (PreviewActivity.adtype.equals("")) {
                        PreviewActivity.adtype = "facebook";
                    } else if (PreviewActivity.adtype.equals("ad mob")) {
                        PreviewActivity.adtype = "admob";
                    } else if (!PreviewActivity.adtype.equals("facebook") && !PreviewActivity.adtype.equals("admob")) {
                        PreviewActivity.res_ads = false;
                    }
                } catch (IOException | JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    PreviewActivity.res_ads = false;
                }
            }
            if (httpResponse == null) {
                PreviewActivity.res_ads = false;
            }
            return null;
        }

        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // Continues to ad loading on the UI thread even after a failed fetch, because
            // loadInterstitialAds sends res_ads false straight to checkAds.
            PreviewActivity.this.loadInterstitialAds();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview);
        // Push notifications are initialised before the connectivity check, so this runs whether
        // or not the device is online.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        // Non-cancellable so the user can't skip ahead while the config loads; only checkAds
        // dismisses it.
        this.dialog = KProgressHUD.create(this).setLabel("Please Wait...").setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
        AdSettings.addTestDevice("1358353b-7ed8-492a-8946-861ee8326921");
        checkInternet();
    }

    private void checkInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Being connected on mobile or Wi-Fi is enough to proceed. A device without one of them has
        // no NetworkInfo for it.
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // For example, a device with Wi-Fi CONNECTED and no mobile radio (mobile null) still
        // counts as connected.
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            this.connected = true;
        } else {
            this.connected = false;
        }
        if (this.connected) {
            // A new task each time, because an AsyncTask instance can be executed only once.
            new jsonAd().execute();
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Please Check Your Internet Connection");
        // The alert cannot be cancelled, so retrying is the only way forward.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Try Again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Repeats the whole check, so a device that is still offline gets a fresh alert.
                PreviewActivity.this.checkInternet();
            }
        });
        alertDialog.show();
    }

    /**
     * Decides when to leave for SplashScreenActivity. With res_ads false it goes at once.
     * Otherwise it waits for the chosen network's interstitial: if loaded, it opens the splash and
     * shows the ad over it; if not loaded and ads is still true, it checks again in one second; if
     * the load failed (ads false), it opens the splash without an ad.
     */
    private void checkAds() {
        if (!res_ads) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            startActivity(new Intent(this, SplashScreenActivity.class));
            finish();
        } else if (adtype.equals("facebook")) {
            // interstitialAd is non-null here because loadInterstitialAds builds it before any
            // listener can call checkAds.
            if (interstitialAd.isAdLoaded()) {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                startActivity(new Intent(this, SplashScreenActivity.class));
                finish();
                // The splash is started and this activity finished before show, so the ad appears
                // on top of the splash.
                increment = 1;
                interstitialAd.show();
            } else if (ads) {
                // Polls every 1000 ms while the ad isn't ready and no error has set ads to false.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreviewActivity.this.checkAds();
                    }
                }, 1000);
            } else {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                startActivity(new Intent(this, SplashScreenActivity.class));
                finish();
            }
        } else if (adtype.equals("admob")) {
            // Same three outcomes as the Facebook branch, using the Google interstitial's
            // isLoaded.
            if (ginterstitialAd.isLoaded()) {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                startActivity(new Intent(this, SplashScreenActivity.class));
                finish();
                increment = 1;
                ginterstitialAd.show();
            } else if (ads) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        PreviewActivity.this.checkAds();
                    }
                }, 1000);
            } else {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                startActivity(new Intent(this, SplashScreenActivity.class));
                finish();
            }
        }
    }

    /**
     * Builds the interstitial for adtype with the fetched unit key and starts loading it.
     * Navigation continues from the first load or error callback, guarded by splashAdCount, or
     * goes straight to checkAds when res_ads is false.
     */
    private void loadInterstitialAds() {
        if (!res_ads) {
            checkAds();
        } else if (adtype.equals("facebook")) {
            interstitialAd = new com.facebook.ads.InterstitialAd(this, finter);
            interstitialAd.setAdListener(new InterstitialAdExtendedListener() {
                public void onError(Ad ad, AdError adError) {
                    // Recording the failure lets checkAds open the splash without waiting for an
                    // ad.
                    PreviewActivity.ads = false;
                    if (!PreviewActivity.this.splashAdCount) {
                        PreviewActivity.this.splashAdCount = true;
                        PreviewActivity.this.checkAds();
                    }
                }

                public void onAdLoaded(Ad ad) {
                    PreviewActivity.ads = true;
                    if (!PreviewActivity.this.splashAdCount) {
                        PreviewActivity.this.splashAdCount = true;
                        PreviewActivity.this.checkAds();
                    }
                }

                public void onAdClicked(Ad ad) {
                }

                public void onInterstitialDisplayed(Ad ad) {
                }

                // Fires for any later show of the static ad as well. When exit_int is 1, it is
                // reset and ExitActivity starts; the ad then reloads so it is ready for the next
                // show.
                public void onInterstitialDismissed(Ad ad) {
                    if (PreviewActivity.exit_int == 1) {
                        PreviewActivity.exit_int = 0;
                        PreviewActivity.this.startActivity(new Intent(PreviewActivity.this, ExitActivity.class));
                    }
                    PreviewActivity.interstitialAd.loadAd();
                }

                public void onRewardedAdCompleted() {
                }

                public void onRewardedAdServerSucceeded() {
                }

                public void onRewardedAdServerFailed() {
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onInterstitialActivityDestroyed() {
                }
            });
            interstitialAd.loadAd();
        } else if (adtype.equals("admob")) {
            ginterstitialAd = new InterstitialAd(this);
            ginterstitialAd.setAdUnitId(ginter);
            ginterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    PreviewActivity.ads = true;
                    if (!PreviewActivity.this.splashAdCount) {
                        PreviewActivity.this.splashAdCount = true;
                        PreviewActivity.this.checkAds();
                    }
                }

                public void onAdFailedToLoad(int i) {
                    PreviewActivity.ads = false;
                    if (!PreviewActivity.this.splashAdCount) {
                        PreviewActivity.this.splashAdCount = true;
                        PreviewActivity.this.checkAds();
                    }
                }

                public void onAdOpened() {
                }

                public void onAdLeftApplication() {
                }

                public void onAdClosed() {
                    // Reloads before the exit check, the reverse of the Facebook listener's order;
                    // both reload after every close.
                    PreviewActivity.ginterstitialAd.loadAd(new AdRequest.Builder().build());
                    if (PreviewActivity.exit_int == 1) {
                        PreviewActivity.exit_int = 0;
                        PreviewActivity.this.startActivity(new Intent(PreviewActivity.this, ExitActivity.class));
                    }
                }
            });
            ginterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
