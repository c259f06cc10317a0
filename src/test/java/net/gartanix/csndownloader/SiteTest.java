package net.gartanix.csndownloader;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import sitestub.SiteServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the music-site stand-in runs on this machine and the JVM's proxy settings
 * point at it, as in the README's start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
    private static SiteServer site;

    @Before
    public void startSite() {
        if (site == null) {
            site = SiteServer.start(null);
        }
        SiteServer.useAsProxy();
        // MainActivity derives it from the WebView's agent on every launch; the screens started
        // directly by a test get the same desktop agent.
        Site.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 Safari/537.36";
    }

    /** Runs the main looper until the condition holds, while background fetches go on. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
