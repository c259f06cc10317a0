// Stand-in for im.delight.android.webview.AdvancedWebView, under the names that the app's
// callers use (no package registry serves it). Written from WebActivity: a plain WebView with the
// Listener interface, onBackPressed() for the back key and onDestroy() for destroy.
package im.delight.android.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    /** Page and download events, as WebActivity implements them. */
    public interface Listener {
        /** A page started loading. */
        void onPageStarted(String url, Bitmap favicon);

        /** A page finished loading. */
        void onPageFinished(String url);

        /** A page failed to load. */
        void onPageError(int errorCode, String description, String failingUrl);

        /** A download was requested. */
        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        /** A page outside the WebView was requested. */
        void onExternalPageRequest(String url);
    }

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Back key: goes back in the page history and returns false, or returns true when there is
     * no page to go back to.
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /** Releases the WebView. */
    public void onDestroy() {
        destroy();
    }
}
