/*
 * Sends MusicService start commands carrying a download link, title and artist. It watches the
 * result through the foreground notification's first action title and a MediaPlayer shadow.
 * HeaderShadow records the last player given a data source and the headers it was given, so the
 * tests can check the played URL and the User-Agent. Each test must register STREAM's media info
 * before the first "play".
 */
package net.gartanix.csndownloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the music service plays a download link behind a media notification. */
@Config(shadows = MusicServiceTest.HeaderShadow.class)
public class MusicServiceTest extends SiteTest {
    /**
     * The service is sent LINK, but the player is expected to play STREAM. The two differ in host,
     * data5 versus data, and in path, stream versus downloads.
     */
    private static final String LINK = "http://data.chiasenhac.com/downloads/tsv1006/mp3-320kbps/paper-hearts.mp3",
            STREAM = "http://data5.chiasenhac.com/stream/tsv1006/mp3-320kbps/paper-hearts.mp3";

    /** The host's player, which also keeps the headers it was given. */
    @Implements(MediaPlayer.class)
    public static class HeaderShadow extends ShadowMediaPlayer {
        /**
         * This is static so a test can reach the player that the service created. Each new data
         * source overwrites it.
         */
        static HeaderShadow last;
        Map<String, String> headers;

        @Implementation
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
            last = this;
            this.headers = headers;
            // The call goes on to ShadowMediaPlayer, so the registered media info still drives
            // preparing and playing.
            super.setDataSource(context, uri, headers);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Stays null until the first send, which builds and creates the service. Later sends reuse it.
     */
    private ServiceController<MusicService> service;

    private void send(String action) {
        Intent intent = new Intent(context, MusicService.class).setAction(action)
                .putExtra("url", LINK).putExtra("title", "Paper Hearts").putExtra("artist", "Ella Hart");
        // The first command uses start id 1 and every later one uses start id 2.
        service = service == null ? Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1)
                : service.withIntent(intent).startCommand(0, 2);
    }

    /**
     * Returns the first action title of the last foreground notification, or null before the
     * service has gone to the foreground.
     */
    private String action() {
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        return n == null ? null : n.actions[0].title.toString();
    }

    @Test
    public void playPauseResumeStop() {
        // Registers STREAM as 60,000 ms long with no preparation delay, so playback starts as soon
        // as the player prepares.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(STREAM), null), new ShadowMediaPlayer.MediaInfo(60000, 0));
        send("play");
        // The action reads "pause" only while playing, so the test waits for it before checking
        // the player.
        waitFor(() -> context.getString(R.string.pause).equals(action()));
        HeaderShadow player = HeaderShadow.last;
        assertEquals(STREAM, player.getSourceUri().toString());
        // The player must send the same agent as the rest of the app.
        assertEquals(Site.userAgent, player.headers.get("User-Agent"));
        assertTrue(player.isReallyPlaying());
        assertEquals("Paper Hearts", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        send("pause");
        waitFor(() -> context.getString(R.string.play).equals(action()));
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        send("resume");
        waitFor(() -> context.getString(R.string.pause).equals(action()));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        send("stop");
        // Stopping releases the player, which puts it in the END state, and removes every
        // notification.
        waitFor(() -> player.getState() == ShadowMediaPlayer.State.END);
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void playbackErrorShowsToast() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(STREAM), null), new ShadowMediaPlayer.MediaInfo(60000, 0));
        send("play");
        waitFor(() -> action() != null);
        // A server-died error makes the service show a toast and switch the action back to "play".
        HeaderShadow.last.invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals(context.getString(R.string.msg_playback_error), ShadowToast.getTextOfLatestToast());
        assertEquals(context.getString(R.string.play), action());
    }
}
