/*
 * Opens WebActivity with a url extra and drives its WebView client directly through the
 * Robolectric shadow. The shadow loads no real pages. So page-finished events, back history and
 * link requests are set up by hand, and the tests check the activity's response to each.
 */
package net.gartanix.csndownloader;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the in-app browser. */
public class WebActivityTest extends SiteTest {
    private static final String PAGE = "http://chiasenhac.vn/mp3/vietnam";

    /**
     * A null url still puts the extra in the intent, but with no value.
     */
    private WebActivity open(String url) {
        return Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void loadsWithDesktopAgentTitleFollowsPageBackGoesBackThenFinishes() {
        WebActivity activity = open(PAGE);
        WebView web = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        // The settings must carry the desktop agent from Site.userAgent.
        assertEquals(Site.userAgent, web.getSettings().getUserAgentString());

        // The shadow never finishes a page by itself, so the callback is called here. The activity
        // title must then match the WebView's title.
        shadow.getWebViewClient().onPageFinished(web, PAGE);
        assertEquals(web.getTitle(), activity.getTitle().toString());

        // Back goes back in history while the page has history, and finishes the activity once it
        // has none.
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mediaLinksLeaveForBrowserOthersStay() {
        WebActivity activity = open(PAGE);
        WebView web = activity.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Each of these five extensions is taken over and handed to an ACTION_VIEW intent carrying
        // the same URL.
        for (String ext : new String[]{"mp3", "m4a", "mp4", "flac", "3gp"}) {
            String url = "http://data.chiasenhac.com/downloads/tsv1001/x/song." + ext;
            assertTrue(url, client.shouldOverrideUrlLoading(web, request(url)));
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(url, browser.getDataString());
        }
        // Case-sensitive match, and a URL without a path segment loads in place.
        for (String url : new String[]{"http://data.chiasenhac.com/downloads/SONG.MP3", "http://chiasenhac.vn", PAGE}) {
            assertFalse(url, client.shouldOverrideUrlLoading(web, request(url)));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void noUrlFinishes() {
        // Without a url the activity finishes during setup.
        assertTrue(open(null).isFinishing());
    }

    /**
     * Builds a main-frame GET request with a gesture and the given URL, with no request headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
