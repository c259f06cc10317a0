package net.gartanix.csndownloader.songactions;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.gartanix.csndownloader.MusicService;
import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.SiteTest;
import net.gartanix.csndownloader.WebActivity;
import net.gartanix.csndownloader.album.AlbumActivity;
import net.gartanix.csndownloader.video.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: a song's download links become rows that play, copy or open; the header shares and opens. */
public class SongActionDialogTest extends SiteTest {
    static final String SITE = "http://chiasenhac.vn", DATA = "http://data.chiasenhac.com/downloads/";
    AppCompatActivity host;

    /** Shows the dialog as the list screens do and returns its view once the link fetch is over. */
    View show(SongActionDialog dialog) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog.show(host.getSupportFragmentManager(), null);
        waitFor(() -> dialog.getView() != null && dialog.getView().findViewById(R.id.item_song_progress_bar).getVisibility() == View.GONE);
        RecyclerView list = dialog.getView().findViewById(R.id.item_song_link_list);
        layOut(list);
        return dialog.getView();
    }

    static ViewGroup row(View dialog, int i) {
        return (ViewGroup) ((RecyclerView) dialog.findViewById(R.id.item_song_link_list)).getChildAt(i);
    }

    static void assertLabels(View dialog, String... labels) {
        assertEquals(labels.length, ((RecyclerView) dialog.findViewById(R.id.item_song_link_list)).getChildCount());
        for (int i = 0; i < labels.length; i++) assertEquals(labels[i], ((TextView) row(dialog, i).getChildAt(0)).getText().toString());
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void linksPlayCopyOpenAndHeaderActions() {
        String song = SITE + "/mp3/us-uk/us-pop/paper-hearts~ella-hart~tsv1006.html", album = SITE + "/nghe-album/love-letters~ella-hart~xss2002.html";
        View view = show(SongActionDialog.newInstanceWithAlbum("Paper Hearts", "Ella Hart", song, false, "Love Letters", album));
        assertLabels(view, " 128kbps", " 320kbps", " 500kbps");
        String link = DATA + "tsv1006/mp3-320kbps/paper-hearts.mp3";
        Application app = RuntimeEnvironment.getApplication();

        row(view, 1).getChildAt(1).performClick();
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), play.getComponent().getClassName());
        assertEquals("play", play.getAction());
        assertEquals(link, play.getStringExtra("url"));
        assertEquals("Paper Hearts", play.getStringExtra("title"));
        assertEquals("Ella Hart", play.getStringExtra("artist"));
        row(view, 1).getChildAt(2).performClick();
        assertEquals(link, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
        row(view, 1).getChildAt(3).performClick();
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
        assertTrue(browser.hasExtra("android.support.customtabs.extra.SESSION"));

        withText(view, "Share").performClick();
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(song.replace(".html", "_download.html"), share.getStringExtra(Intent.EXTRA_TEXT));
        withText(view, "Download page").performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(song.replace(".html", "_download.html"), page.getStringExtra("url"));
        assertEquals("Pick a link on the page to download", ShadowToast.getTextOfLatestToast());
        withText(view, "Open album").performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Love Letters", open.getStringExtra("album"));
        assertEquals("Ella Hart", open.getStringExtra("artist"));
        assertEquals(album, open.getStringExtra("url"));
    }

    @Test
    public void videoLinkLabelsInOrderOpenThePlayer() {
        View view = show(SongActionDialog.newInstance("Paper Hearts (Official MV)", "Ella Hart",
                SITE + "/hd/video/us-video/paper-hearts-official-mv~ella-hart~tsv1012.html", true));
        assertLabels(view, " 360p", " 720p", " 1080p");
        row(view, 2).getChildAt(1).performClick();
        Intent player = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(DATA + "tsv1012/mp4-1080p/paper-hearts-official-mv.mp4", player.getStringExtra("url"));
    }

    @Test
    public void failedPageOrNoBrowserGiveToasts() {
        View missing = show(SongActionDialog.newInstance("None", "Nobody", SITE + "/mp3/none~tsv9999.html", false));
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, missing.findViewById(R.id.item_song_link_list).getVisibility());

        View view = show(SongActionDialog.newInstance("City Lights", "Northbound", SITE + "/mp3/us-uk/us-rock/city-lights~northbound~tsv1009.html", false));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(view, 0).getChildAt(3).performClick();
        assertEquals("No browser found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
