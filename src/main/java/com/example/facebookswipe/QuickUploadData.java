/*
 * Hosts a WebView for uploading a photo to the mobile site: it runs a script that presses the
 * page's photo button or navigates to the photo composer, and connects the page's file inputs to
 * Android pickers. On API 21+, onShowFileChooser stores an array callback and opens a gallery
 * picker. The older openFileChooser overloads store a single-Uri callback and also offer a camera
 * capture. onActivityResult answers whichever callback is pending for FILECHOOSER_RESULTCODE and
 * then clears it.
 */
package com.example.facebookswipe;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.example.facebookswipe.utils.CustomWebViewClientForNormalView;
import com.example.facebookswipe.utils.MethodUtils;
import com.example.facebookswipe.utils.SharePreferencessLoader;

import java.io.File;

public class QuickUploadData extends FragmentActivity {
    private static final String FACEBOOK_URL_BASE_ENCODED = "https%3A%2F%2Fm.facebook.com%2F";
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Read by onActivityResult as the result when a successful pick returns no data; when it is
     * null, the page gets an empty selection.
     */
    private String mCameraPhotoPath;
    /**
     * Pending API 21+ callback; each one must receive a value, even null, before it is replaced or
     * dropped.
     */
    public ValueCallback<Uri[]> mFilePathCallback;
    /**
     * File Uri the camera intent writes to; older WebViews receive it when the result carries no
     * data.
     */
    public Uri mCapturedImageURI = null;
    /**
     * Single-Uri callback used by WebViews before API 21.
     */
    public ValueCallback<Uri> mUploadMessage;
    private Toolbar toolbar;
    private WebView webView;

    public void onCreate(Bundle bundle) {
        // FEATURE_NO_TITLE must be requested before any content is set. The theme is applied
        // before super.onCreate so that it takes effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // MethodUtils applies the theme setting saved in SharePreferencessLoader.
        MethodUtils.setSettingsThemeAndLayout(this, SharePreferencessLoader.getInstance().getKeyTheme());
        super.onCreate(bundle);
        setContentView(R.layout.activity_upload_photo);
        this.webView = findViewById(R.id.webView1);
        // JavaScript must be enabled for the javascript: URL loaded below to run.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.toolbar = findViewById(R.id.toolbarUploadPhoto);
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        this.toolbar.setNavigationIcon(R.drawable.ic_back);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                QuickUploadData.this.finish();
            }
        });
        this.toolbar.setTitle("Upload Photo");
        // Lets the WebView read file: URIs.
        this.webView.getSettings().setAllowFileAccess(true);
        // Clicks the photo button on the page, or falls back to the photo composer URL
        this.webView.loadUrl("javascript:(function()%7Btry%7Bdocument.querySelector('button%5Bname%3D%22view_photo%22%5D').click()%7Dcatch(_)%7Bwindow.location.href%3D%22https%3A%2F%2Fm.facebook.com%2F%3Fpageload%3Dcomposer_photo%22%7D%7D)()");
        this.webView.setWebViewClient(new CustomWebViewClientForNormalView(this.webView, this));
        this.webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView webView, int i) {
            }

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A previous request that was never answered gets null, so that page callback
                // isn't left waiting when it is replaced.
                if (QuickUploadData.this.mFilePathCallback != null) {
                    QuickUploadData.this.mFilePathCallback.onReceiveValue(null);
                }
                QuickUploadData.this.mFilePathCallback = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                QuickUploadData.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
                // Returning true tells the WebView that the result will come through
                // valueCallback.
                return true;
            }

            // The legacy overloads all funnel into the two-argument version, which ignores
            // acceptType and capture and always asks for images.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback, "");
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback, acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                QuickUploadData.this.mUploadMessage = valueCallback;
                try {
                    // Camera output goes to a folder in the public Pictures directory, created if
                    // it is missing.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DirectoryNameHere");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Named IMG_ plus the current time in milliseconds and .jpg, so captures taken
                    // at different moments get different files.
                    QuickUploadData.this.mCapturedImageURI = Uri.fromFile(new File(file + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg"));
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, QuickUploadData.this.mCapturedImageURI);
                    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    pickIntent.setType("image/*");
                    Intent chooser = Intent.createChooser(pickIntent, QuickUploadData.this.getString(R.string.image_chooser));
                    // EXTRA_INITIAL_INTENTS adds the camera option next to the gallery pickers in
                    // one chooser.
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
                    QuickUploadData.this.startActivityForResult(chooser, FILECHOOSER_RESULTCODE);
                } catch (Exception e) {
                    // Any failure while building the intents is shown as a long toast with the
                    // exception text.
                    Toast.makeText(QuickUploadData.this.getBaseContext(), "Camera Exception:" + e, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From API 21, when the user cancels or no data comes back, the page receives an empty
        // selection rather than null.
        Uri[] uriArr = new Uri[0];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == FILECHOOSER_RESULTCODE && this.mFilePathCallback != null) {
                // Any result code other than RESULT_OK still answers and then clears the callback
                // below.
                if (resultCode == RESULT_OK) {
                    // A successful result without data falls back to mCameraPhotoPath; with data,
                    // the data string becomes a one-element array.
                    if (data == null || data.getData() == null) {
                        String str = this.mCameraPhotoPath;
                        if (str != null) {
                            uriArr = new Uri[]{Uri.parse(str)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            uriArr = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                this.mFilePathCallback.onReceiveValue(uriArr);
                // Cleared so the next file input starts a fresh request and this result can't be
                // delivered twice.
                this.mFilePathCallback = null;
            } else {
                // Other request codes, or results with no pending callback, get the default
                // handling.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE && this.mUploadMessage != null) {
            // Older WebViews take one Uri: the picked file, the camera's output when no data comes
            // back, or null on cancel.
            this.mUploadMessage.onReceiveValue(resultCode != RESULT_OK ? null : data == null || data.getData() == null ? this.mCapturedImageURI : data.getData());
            // Cleared after its single answer so a later chooser starts clean.
            this.mUploadMessage = null;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }
}
