/*
 * Shows the page from the "url" extra in an in-app web view that sends the app's desktop-style
 * user agent and allows zoom. Navigation to a link whose last path segment ends in a listed media
 * extension is cancelled, and the link goes to openExternally instead. Any other link loads in the
 * view, and the page title becomes the activity title. The activity forwards resume, pause,
 * destroy and back presses to the view.
 */
package net.gartanix.csndownloader;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import im.delight.android.webview.AdvancedWebView;

/**
 * <p>
 * Simple view for loading web URLs
 * </p>
 *
 */
public class WebActivity extends AppCompatActivity implements AdvancedWebView.Listener {

    /**
     * The view is created in onCreate and used by every lifecycle method below, so those must not
     * run before onCreate.
     */
    private AdvancedWebView webView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String target = intent.getStringExtra("url");

        if (target == null) {
            finish();
        }

        setContentView(R.layout.activity_web);

        webView = findViewById(R.id.webview);

        // Configure related browser settings
        webView.getSettings().setUserAgentString(Site.userAgent);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // Configure the client to use when opening URLs
        webView.setWebViewClient(new WebViewClient() {
            // The activity title is updated from each finished page's title.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebActivity.super.setTitle(view.getTitle());
            }

            // Matching uses endsWith and is case-sensitive: "song.mp3" matches, "SONG.MP3" does
            // not.
            String[] mediaExtensions = new String[]{".mp3", ".m4a", ".mp4", ".flac", ".3gp"};

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Uri uri = Uri.parse(url);
                    String lastSegment = uri.getLastPathSegment();
                    boolean isMedia = false;

                    for (String ext : mediaExtensions) {
                        // A URL with no path has a null last segment; the resulting
                        // NullPointerException is caught and the URL loads normally.
                        if (lastSegment.endsWith(ext)) {
                            isMedia = true;
                            break;
                        }
                    }
                    if (isMedia) {
                        openExternally(uri);

                        return true;
                    }
                } catch (NullPointerException e) {
                    // URL without a path segment
                }

                // false lets the web view load the URL itself.
                return false;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    String lastSegment = request.getUrl().getLastPathSegment();
                    boolean isMedia = false;

                    for (String ext : mediaExtensions) {
                        if (lastSegment.endsWith(ext)) {
                            isMedia = true;
                            break;
                        }
                    }
                    if (isMedia) {
                        openExternally(request.getUrl());

                        return true;
                    }
                } catch (NullPointerException e) {
                    // URL without a path segment
                }

                return false;
            }
        });

        // Specify the custom_url to open
        webView.loadUrl(target);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only when webView.onBackPressed() returns true.
        if (webView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // The view is resumed before the activity and paused before it in onPause, so the view's
        // state follows the screen.
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webView.onDestroy();
        super.onDestroy();
    }

    /**
     * These listener callbacks have empty bodies, so they add no behaviour.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    /**
     * Tries each opener in turn. With that package installed it uses a plain VIEW intent.
     * Otherwise it uses a custom tab with colorPrimary, then a plain VIEW intent, then a
     * toast if nothing handles it.
     */
    private void openExternally(Uri url) {
        // getPackageInfo throws NameNotFoundException when that package is absent, which moves to
        // the custom-tab branch.
        try {
            // with Samsung Internet installed, hand the URL to the system browser chooser
            WebActivity.this.getPackageManager().getPackageInfo("com.sec.android.app.sbrowser", PackageManager.GET_ACTIVITIES);

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(url);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException unused) {
            try {
                // The custom tab shows the page title and uses the app's primary colour for its
                // toolbar.
                new android.support.customtabs.CustomTabsIntent.Builder().setShowTitle(true).setToolbarColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)).build().launchUrl(WebActivity.this, url);
            } catch (android.content.ActivityNotFoundException unused2) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(url);
                    startActivity(i);
                } catch (ActivityNotFoundException unused3) {
                    // The toast is reached only when neither a custom tab nor any VIEW handler can
                    // open the URL.
                    Toast.makeText(getApplicationContext(), R.string.msg_no_browser, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
