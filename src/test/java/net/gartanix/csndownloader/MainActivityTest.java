/*
 * Drives MainActivity through Robolectric against the local site server. launch() builds a fresh
 * activity for each launch, and search() fills the form and returns the started intent.
 * Preferences persist across launches within one test, so launch counts, remembered choices,
 * dismissed banners and the notice ETag carry over. This lets the tests check what shows on the
 * second or third launch.
 */
package net.gartanix.csndownloader;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import net.gartanix.csndownloader.album.AlbumSearchActivity;
import net.gartanix.csndownloader.binding.ContentMainBinding;
import net.gartanix.csndownloader.song.SongSearchActivity;
import net.gartanix.csndownloader.video.VideoSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (search form), 11 (home extras) and 12 (ads): MainActivity, the launcher screen. */
public class MainActivityTest extends SiteTest {
    /**
     * The prefix of every search URL. The query comes next, and then the mode, cat and order
     * parameters chosen by the spinners.
     */
    private static final String SEARCH = "http://search.chiasenhac.vn/search.php?s=";
    private static final String TAG = "\"notice-2019-03\""; // the stand-in's notice ETag

    /**
     * Each call counts as one more app launch, because the same preferences stay in place.
     */
    private static ContentMainBinding launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the callbacks posted during setup, so that restored spinner choices and cards are
        // in their final state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.binding.contentMain;
    }

    /** Fills the form, presses search and returns the started screen's intent (or null). */
    private static Intent search(ContentMainBinding form, String query, int mode, int cat, int order) {
        form.searchInput.setText(query);
        form.spinnerMode.setSelection(mode);
        form.spinnerCategory.setSelection(cat);
        form.spinnerOrder.setSelection(order);
        // Lets the spinner selection callbacks run before the click, so the click reads the new
        // choices.
        shadowOf(Looper.getMainLooper()).idle();
        form.btnSearch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing, as with an empty query or an unsupported
        // mix of choices.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void searchOpensResultsAndRemembersChoices() {
        ContentMainBinding form = launch();
        form.switchRemember.setChecked(true);
        // Mode 1, category 2 and order 2 give mode=artist, cat=playback and order=time. The space
        // in "lan anh" is encoded as %20.
        Intent next = search(form, "lan anh", 1, 2, 2);
        assertEquals(SongSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SEARCH + "lan%20anh&mode=artist&cat=playback&order=time", next.getStringExtra("url"));
        assertEquals("lan anh", next.getStringExtra("query"));

        // The second launch restores the switch and all three spinner positions from preferences.
        ContentMainBinding again = launch();
        assertTrue(again.switchRemember.isChecked());
        assertEquals(1, again.spinnerMode.getSelectedItemPosition());
        assertEquals(2, again.spinnerCategory.getSelectedItemPosition());
        assertEquals(2, again.spinnerOrder.getSelectedItemPosition());
    }

    @Test
    public void searchUrlParametersAndRouting() {
        ContentMainBinding form = launch();
        // An empty query starts nothing and puts the error message on the input layout.
        assertNull(search(form, "", 1, 0, 0));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_empty_query),
                form.searchInputLayout.getError().toString());

        // Each row holds mode, category, order, expected screen and expected URL suffix. Per these
        // rows, mode 0 and order 0 add no parameter, and category 0 gives cat=music. Mode 3 routes
        // to album search and category 1 routes to video search.
        Object[][] cases = {
                {0, 0, 0, SongSearchActivity.class, "abc&cat=music"},
                {2, 2, 1, SongSearchActivity.class, "abc&mode=composer&cat=playback&order=quality"},
                {4, 1, 0, VideoSearchActivity.class, "abc&mode=lyric&cat=video"},
                {3, 0, 0, AlbumSearchActivity.class, "abc&mode=album&cat=music"}};
        for (Object[] c : cases) {
            Intent next = search(form, "abc", (int) c[0], (int) c[1], (int) c[2]);
            assertEquals(((Class<?>) c[3]).getName(), next.getComponent().getClassName());
            assertEquals(SEARCH + c[4], next.getStringExtra("url"));
        }

        // Album mode with the video category starts nothing and shows a snackbar instead.
        assertNull(search(form, "abc", 3, 1, 0));
        TextView bar = form.getRoot().getRootView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_video_albums_unsupported), bar.getText().toString());
    }

    @Test
    public void homeShowsNoticePromoAndRatingBanner() {
        ContentMainBinding first = launch();
        // The notice card appears only once its fetch has finished, so the test polls for it.
        waitFor(() -> first.cardNotice.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(first.webviewNotice).getLastLoadData().data.contains("<h3>Chào bạn!</h3>"));
        assertEquals(View.VISIBLE, first.cardBrowser.getVisibility());
        // Pressing OK on the browser card keeps it hidden from then on. The third build below
        // shows it gone.
        first.btnWebOk.performClick();
        launch();
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentMainBinding home = third.binding.contentMain;
        assertEquals(View.GONE, home.cardBrowser.getVisibility());
        assertEquals(View.VISIBLE, home.cardRate.getVisibility());
        // Makes startActivity fail for intents that no activity can handle. With no store
        // installed, the rate menu item must start nothing.
        shadowOf(third.getApplication()).checkActivities(true); // no store app: menu "rate" opens nothing
        shadowOf(third).clickMenuItem(R.id.action_rate);
        assertNull(shadowOf(third).getNextStartedActivity());

        // Registers a store activity that answers ACTION_VIEW intents with the market scheme, so
        // the rating intent can now resolve.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        shadowOf(third.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(third.getPackageManager()).addIntentFilterForActivity(store, market);
        // The rate button both hides the banner and opens the app's store page.
        home.btnRate.performClick();
        assertEquals(View.GONE, home.cardRate.getVisibility());
        assertEquals("market://details?id=net.gartanix.csndownloader", shadowOf(third).getNextStartedActivity().getDataString());
        shadowOf(third).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=net.gartanix.csndownloader", shadowOf(third).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratingBannerShowsFromThirdLaunchUntilDismissed() {
        // The first two launches keep the rating banner hidden.
        assertEquals(View.GONE, launch().cardRate.getVisibility());
        assertEquals(View.GONE, launch().cardRate.getVisibility());
        ContentMainBinding third = launch();
        assertEquals(View.VISIBLE, third.cardRate.getVisibility());
        // Dismissing hides the banner at once, and it stays hidden on later launches.
        third.btnDismiss.performClick();
        assertEquals(View.GONE, third.cardRate.getVisibility());
        assertEquals(View.GONE, launch().cardRate.getVisibility());
    }

    @Test
    public void noticeFetchedAfter12HoursWithItsETag() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the fetch ends within onCreate
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // All times are in milliseconds, and "hour" is 3,600,000 of them. The stored last_updated
        // time is set relative to now.
        long now = System.currentTimeMillis(), hour = 3600000L;
        // 11 h after the last launch: no fetch, so the stale tag is kept and nothing shows.
        prefs.edit().putString("ETag", "\"old\"").putLong("last_updated", now - 11 * hour).apply();
        assertEquals(View.GONE, launch().cardNotice.getVisibility());
        assertEquals("\"old\"", prefs.getString("ETag", null));
        // 13 h: the stale tag gets a 200; the notice shows and its tag is stored.
        prefs.edit().putLong("last_updated", now - 13 * hour).apply();
        assertEquals(View.VISIBLE, launch().cardNotice.getVisibility());
        assertEquals(TAG, prefs.getString("ETag", null));
        // 13 h again: the stored tag is sent, the 304 shows nothing and the tag stays.
        prefs.edit().putLong("last_updated", now - 13 * hour).apply();
        // A 304 reply hides the notice card.
        assertEquals(View.GONE, launch().cardNotice.getVisibility());
        assertEquals(TAG, prefs.getString("ETag", null));
    }

    /** Job 12: the launcher's ad calls run against the stand-in, whose banner shows nothing. */
    @Test
    public void adsShowNothing() {
        // The banner container stays hidden and empty.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, home.binding.banner.getVisibility());
        assertEquals(0, home.binding.banner.getChildCount());
        // Back on the home screen finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
