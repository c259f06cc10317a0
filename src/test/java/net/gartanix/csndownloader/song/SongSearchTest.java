package net.gartanix.csndownloader.song;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.SiteTest;
import net.gartanix.csndownloader.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sitestub.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: song results load page by page, open the web page and the song's action dialog. */
public class SongSearchTest extends SiteTest {
    @Test
    public void pagesListSongsAndRowOpensActions() {
        SongSearchActivity activity = start("a");
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 6); // 5 songs + load-more row
        assertEquals(Arrays.asList("Pop", "Lan Anh", "Love, Hà Nội", "15234"), texts(row(list, 0)));
        row(list, 5).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 9); // page 2 holds 3 more
        assertEquals(Arrays.asList("K-Pop", "Hana Lee", "", "18340"), texts(row(list, 7)));

        shadowOf(activity).clickMenuItem(R.id.action_open_web);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url("a"), web.getStringExtra("url"));

        row(list, 0).performClick();
        waitFor(() -> dialog(activity) != null);
        Bundle args = dialog(activity).getArguments();
        assertEquals("Chiều Hà Nội", args.getString("title"));
        assertEquals("Lan Anh", args.getString("artist"));
        assertEquals("http://chiasenhac.vn/mp3/vietnam/vietnam-pop/chieu-ha-noi~lan-anh~tsv1001.html", args.getString("url"));
        assertFalse(args.getBoolean("video"));
        assertEquals("Love, Hà Nội", args.getString("album"));
        assertEquals("http://chiasenhac.vn/nghe-album/love-ha-noi~lan-anh~xss2001.html", args.getString("album_link"));
    }

    /** An empty or a failed page shows the network error; the next load asks for that page again. */
    @Test
    public void emptyOrFailedPageShowsErrorAndIsAskedAgain() {
        List<String> asked = new ArrayList<>(); // the search pages the app asks for
        ProxySelector proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getHost().startsWith("search.")) asked.add(uri.toString());
                return proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            SongSearchActivity empty = start("zzzz"); // the stand-in has no match
            RecyclerView emptyList = empty.findViewById(R.id.list);
            waitFor(() -> showsError(empty));
            row(emptyList, 0).performClick();
            waitFor(() -> emptyList.getAdapter().getItemViewType(0) == 1); // the load-more row is back
            assertEquals(Arrays.asList(url("zzzz"), url("zzzz")), asked);
            assertEquals(1, emptyList.getAdapter().getItemCount());

            asked.clear();
            System.setProperty("http.proxyPort", "1"); // nothing listens there
            SongSearchActivity failed = start("a");
            RecyclerView list = failed.findViewById(R.id.list);
            waitFor(() -> showsError(failed));
            SiteServer.useAsProxy();
            row(list, 0).performClick();
            waitFor(() -> list.getAdapter().getItemCount() == 6); // page 1's five songs
            assertEquals(Arrays.asList(url("a"), url("a")), asked);
        } finally {
            ProxySelector.setDefault(proxies);
        }
    }

    /** A genre cell that holds only the play count, as for a song with no genre, gives a row. */
    @Test
    public void rowWithoutGenreKeepsPlays() {
        RecyclerView list = start("quiet").findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("", "", "Quiet Hours", "12"), texts(row(list, 0)));
    }

    /** An empty url toasts and finishes; a rotation while page 1 loads asks for it once. */
    @Test
    public void emptyUrlFinishesAndRotationAsksPageOnce() {
        SongSearchActivity empty = Robolectric.buildActivity(SongSearchActivity.class, new Intent().putExtra("url", "")).setup().get();
        assertEquals(empty.getString(R.string.msg_invalid_url), ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        List<Runnable> fetches = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        Intent intent = new Intent().putExtra("url", url("a")).putExtra("query", "a");
        ActivityController<SongSearchActivity> controller = Robolectric.buildActivity(SongSearchActivity.class, intent).setup();
        controller.recreate();
        assertEquals(1, fetches.size());
        fetches.get(0).run();
        shadowMainLooper().idle();
        assertEquals(6, ((RecyclerView) controller.get().findViewById(R.id.list)).getAdapter().getItemCount());
    }

    /** As MainActivity's search sends it. */
    private static SongSearchActivity start(String query) {
        Intent intent = new Intent().putExtra("url", url(query)).putExtra("query", query);
        return Robolectric.buildActivity(SongSearchActivity.class, intent).setup().get();
    }

    private static String url(String query) {
        return "http://search.chiasenhac.vn/search.php?s=" + query + "&cat=music";
    }

    private static boolean showsError(SongSearchActivity activity) {
        return texts(activity.findViewById(android.R.id.content)).contains(activity.getString(R.string.msg_network_error));
    }
}
