package net.gartanix.csndownloader;

import android.content.Intent;
import android.os.Looper;

import net.gartanix.csndownloader.binding.ContentMainBinding;
import net.gartanix.csndownloader.song.SongSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the search form builds the search URL and opens the results screen. */
public class SearchFormTest extends SiteTest {
    @Test
    public void searchOpensSongResultsWithUrlAndQuery() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContentMainBinding form = activity.binding.contentMain;
        form.searchInput.setText("lan anh");
        form.spinnerTwo.setSelection(1);
        form.spinnerOne.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        form.btnSearch.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://search.chiasenhac.vn/search.php?s=lan%20anh&mode=artist&cat=music&order=time",
                next.getStringExtra("url"));
        assertEquals("lan anh", next.getStringExtra("query"));
    }
}
