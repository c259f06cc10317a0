/*
 * Opens AlbumSearchActivity with a search URL in album mode. It waits until the grid adapter holds
 * the expected number of albums, then lays the grid out so its cells exist. A cell's children 1 to
 * 3 hold the name, artist and summary. Tapping a cell starts AlbumActivity. A second test serves a
 * custom catalog from a second server to check the order of a full page.
 */
package net.gartanix.csndownloader.album;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.SiteTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;

import sitestub.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: album results fill a grid; a tap opens the album. */
public class AlbumSearchTest extends SiteTest {
    /**
     * Waiting on the item count matters, not just on the adapter existing, because the grid may
     * show fewer albums than expected at first.
     */
    static RecyclerView search(AlbumSearchActivity activity, int albums) {
        RecyclerView grid = activity.findViewById(R.id.list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == albums);
        layOut(grid);
        return grid;
    }

    static AlbumSearchActivity start(String query) {
        // The query goes into the URL unencoded, so the tests use plain one-word queries.
        Intent intent = new Intent().putExtra("url", "http://search.chiasenhac.vn/search.php?s=" + query + "&mode=album").putExtra("query", query);
        return Robolectric.buildActivity(AlbumSearchActivity.class, intent).setup().get();
    }

    /** Name, artist and summary of the album shown in the grid cell. */
    static String texts(RecyclerView grid, int i) {
        ViewGroup cell = (ViewGroup) grid.getChildAt(i);
        return ((TextView) cell.getChildAt(1)).getText() + "|" + ((TextView) cell.getChildAt(2)).getText() + "|" + ((TextView) cell.getChildAt(3)).getText();
    }

    @Test
    public void gridShowsAlbumsAndOpensOne() {
        AlbumSearchActivity activity = start("love");
        RecyclerView grid = search(activity, 3);
        // The summary reads song count, year and bitrate joined by " · ".
        assertEquals("Love Letters|Ella Hart|2 bài hát · 2019 · 500kbps", texts(grid, 1));
        View cell = grid.getChildAt(1);
        // The row takes its colour from the artwork's palette: the stand-in's cover colour for the id.
        waitFor(() -> cell.getBackground() instanceof ColorDrawable);
        // The expected colour comes from the hash code of the album id "xss2002". The palette only
        // approximates it.
        int colour = ((ColorDrawable) cell.getBackground()).getColor(), cover = "xss2002".hashCode();
        // The loop compares the blue, green and red bytes (shift 0, 8 and 16) within 8 of the
        // expected value. Alpha is not compared.
        for (int shift = 0; shift < 24; shift += 8) assertEquals((cover >> shift) & 0xFF, (colour >> shift) & 0xFF, 8);

        // The cell's extras come from the clicked album's name, artist and page link.
        cell.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Love Letters", next.getStringExtra("album"));
        assertEquals("Ella Hart", next.getStringExtra("artist"));
        assertEquals("http://chiasenhac.vn/nghe-album/love-letters~ella-hart~xss2002.html", next.getStringExtra("url"));
    }

    /** A full page of six albums comes as two pairs of table rows, three albums per pair. */
    @Test
    public void rowPairsGiveThreeAlbumsEachInPageOrder() throws Exception {
        // Each entry gives an id, xss3001 to xss3006, plus a title, artist and year. None lists
        // songs.
        StringBuilder catalog = new StringBuilder();
        for (int i = 1; i <= 6; i++) catalog.append("album xss300").append(i).append("\n  title: Album ").append(i)
                .append("\n  artist: Artist ").append(i).append("\n  year: 200").append(i).append('\n');
        Path file = Files.createTempFile("catalog", ".txt");
        Files.writeString(file, catalog);
        // A second server serves this file, and the proxy is pointed at it before the search
        // starts.
        SiteServer six = SiteServer.start(file);
        SiteServer.useAsProxy();
        try {
            RecyclerView grid = search(start("album"), 6);
            // With no songs the summary shows 0 songs and 0kbps. Album i must land in cell i-1,
            // which keeps page order across the row pairs.
            for (int i = 1; i <= 6; i++) assertEquals("Album " + i + "|Artist " + i + "|0 bài hát · 200" + i + " · 0kbps", texts(grid, i - 1));
        } finally {
            // Stops this server and starts the default catalog again, so that later tests see the
            // usual data.
            six.stop();
            SiteServer.start(null);
        }
    }
}
