/*
 * Starts the local SiteServer with its default catalog and points the JVM's proxy at it. It then
 * asks the package manager for the launch intent and starts that activity under Robolectric. It
 * lets the main looper idle for about two seconds while background fetches finish. Finally it
 * walks the visible view tree to print what each view shows, and draws the decor view into a PNG
 * bitmap.
 */
package net.gartanix.csndownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import sitestub.SiteServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app the way its host does here. The music-site stand-in runs on this machine,
 * the JVM's proxy settings point at it, and the launcher activity that the manifest names is
 * started under Robolectric. Prints the texts that the screen shows and writes target/screen.png.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // The server and proxy must be running before the activity starts, since the launcher may
        // fetch pages during setup.
        SiteServer.start(null);
        SiteServer.useAsProxy();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class is read from the manifest through the package manager. A change of
        // launcher activity needs no change here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Gives 100 rounds of idling with 20 ms sleeps, about 2 s, so that results posted back
        // from background threads get run on the main thread.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getSimpleName() + ": " + activity.getTitle());
        print(root);
        // The bitmap has the decor view's laid-out size. If native graphics cannot draw, the catch
        // below prints the cause instead of failing the run.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("== screen written to target/screen.png");
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            System.out.println("== no picture: " + e);
        }
    }

    /**
     * Prints depth-first in child order and skips any view that is not shown, along with its
     * subtree.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        // A spinner prints its selected item in brackets; a spinner with no selection falls
        // through to the next checks.
        if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
            System.out.println("[" + ((Spinner) view).getSelectedItem() + " v]");
        } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadData() != null) {
            System.out.println(Jsoup.parse(shadowOf((WebView) view).getLastLoadData().data).text());
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println(text.getText());
            } else if (text.getHint() != null) {
                System.out.println("(" + text.getHint() + ")");
            }
        }
        // A spinner's children are its drawn item views, which would repeat the selection already
        // printed.
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
