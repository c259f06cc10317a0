package net.gartanix.csndownloader.album;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.SiteTest;
import net.gartanix.csndownloader.songactions.SongActionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: an album's songs are listed and open the song actions. */
public class AlbumActivityTest extends SiteTest {
    static final String ALBUM = "http://chiasenhac.vn/nghe-album/love-ha-noi~lan-anh~xss2001.html";

    static AlbumActivity start(String url) {
        Intent intent = new Intent().putExtra("album", "Love, Hà Nội").putExtra("artist", "Lan Anh");
        return Robolectric.buildActivity(AlbumActivity.class, url == null ? intent : intent.putExtra("url", url)).setup().get();
    }

    @Test
    public void listsSongsAndTapOpensActions() {
        AlbumActivity activity = start(ALBUM);
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        String[] titles = {"Chiều Hà Nội", "Phố Cũ", "Gió Mùa Thu"};
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.getChildAt(0)).getText().toString());
            assertEquals("Lan Anh", ((TextView) row.getChildAt(1)).getText().toString());
        }

        list.getChildAt(1).performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SongActionDialog));
        Fragment dialog = activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SongActionDialog).findFirst().get();
        assertEquals("Phố Cũ", dialog.getArguments().getString("title"));
        assertEquals("http://chiasenhac.vn/mp3/vietnam/vietnam-ballad/pho-cu~lan-anh~tsv1002.html", dialog.getArguments().getString("url"));
    }

    @Test
    public void noUrlOrFailedPage() {
        AlbumActivity noUrl = start(null);
        assertEquals("Invalid URL", ShadowToast.getTextOfLatestToast());
        assertTrue(noUrl.isFinishing());

        AlbumActivity missing = start("http://chiasenhac.vn/nghe-album/none~xss9999.html");
        waitFor(() -> showsText(missing.getWindow().getDecorView(), "Network error, please try again"));
    }

    static boolean showsText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
