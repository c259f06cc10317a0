/*
 * Starts AlbumActivity with album, artist and, optionally, url extras, and waits for the page
 * fetch to set the list adapter. It then checks the song rows, the song-actions dialog that a tap
 * opens, and the failures. A row with no artist shows an empty second text.
 */
package net.gartanix.csndownloader.album;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.SiteTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: an album's songs are listed and open the song actions. */
public class AlbumActivityTest extends SiteTest {
    static final String ALBUM = "http://chiasenhac.vn/nghe-album/love-ha-noi~lan-anh~xss2001.html";

    /**
     * When url is null the extra is left out entirely, which is the invalid-URL case.
     */
    static AlbumActivity start(String url) {
        Intent intent = new Intent().putExtra("album", "Love, Hà Nội").putExtra("artist", "Lan Anh");
        return Robolectric.buildActivity(AlbumActivity.class, url == null ? intent : intent.putExtra("url", url)).setup().get();
    }

    @Test
    public void listsSongsAndTapOpensActions() {
        AlbumActivity activity = start(ALBUM);
        RecyclerView list = activity.findViewById(R.id.list);
        // The adapter is set only after the album page has been fetched and parsed.
        waitFor(() -> list.getAdapter() != null);
        layOut(list);
        String[] titles = {"Chiều Hà Nội", "Phố Cũ", "Gió Mùa Thu"};
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // In each row, child 0 holds the song title and child 1 the artist.
            assertEquals(titles[i], ((TextView) row.getChildAt(0)).getText().toString());
            assertEquals("Lan Anh", ((TextView) row.getChildAt(1)).getText().toString());
        }

        // Tapping the second row opens the song-actions dialog. The dialog's arguments carry that
        // song's title and page URL.
        list.getChildAt(1).performClick();
        waitFor(() -> dialog(activity) != null);
        Fragment dialog = dialog(activity);
        assertEquals("Phố Cũ", dialog.getArguments().getString("title"));
        assertEquals("http://chiasenhac.vn/mp3/vietnam/vietnam-ballad/pho-cu~lan-anh~tsv1002.html", dialog.getArguments().getString("url"));
    }

    /** A row whose artist text is shorter than its "- " prefix is listed with no artist. */
    @Test
    public void rowWithoutArtistIsListed() {
        RecyclerView list = start("http://chiasenhac.vn/nghe-album/quiet-hours~northbound~xss2004.html").findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        layOut(list);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("Quiet Hours", ((TextView) row.getChildAt(0)).getText().toString());
        // The artist text is empty rather than missing, so the row keeps its two text views.
        assertEquals("", ((TextView) row.getChildAt(1)).getText().toString());
    }

    @Test
    public void noUrlOrFailedPage() {
        AlbumActivity noUrl = start(null);
        // A missing url shows a toast and finishes the activity.
        assertEquals("Invalid URL", ShadowToast.getTextOfLatestToast());
        assertTrue(noUrl.isFinishing());

        AlbumActivity missing = start("http://chiasenhac.vn/nghe-album/none~xss9999.html");
        // A page that fails to load leaves the screen open and shows the network error text.
        waitFor(() -> texts(missing.getWindow().getDecorView()).contains("Network error, please try again"));
    }

}
