// Stand-in for im.delight.android.webview.AdvancedWebView, under the names that the app's
// callers use (no package registry serves it). Written from WebActivity: a plain WebView with the
// listener interface a, c() for the back key and b() for destroy.
package im.delight.android.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    /** Page and download events, as WebActivity implements them. */
    public interface a {
        /** A page started loading. */
        void a(String url, Bitmap favicon);

        /** A page finished loading. */
        void a(String url);

        /** A page failed to load. */
        void a(int errorCode, String description, String failingUrl);

        /** A download was requested. */
        void a(String url, String userAgent, String contentDisposition, long contentLength, String mimeType, String extra);

        /** A page outside the WebView was requested. */
        void b(String url);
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
    public boolean c() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /** Releases the WebView. */
    public void b() {
        destroy();
    }
}
