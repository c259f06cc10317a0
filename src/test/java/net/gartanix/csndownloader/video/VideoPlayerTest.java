package net.gartanix.csndownloader.video;

import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.SiteTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Job 9: the video player plays the download link's final URL. */
public class VideoPlayerTest extends SiteTest {
    @Test
    public void resolvesLinkAndPlaysIt() {
        Intent intent = new Intent().putExtra("url", "http://data.chiasenhac.com/downloads/tsv1012/mp4-720p/paper-hearts-official-mv.mp4");
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        PlayerView view = controller.get().findViewById(R.id.video_player_view);
        waitFor(() -> view.getPlayer() != null);
        Player player = view.getPlayer();
        assertEquals("http://data5.chiasenhac.com/stream/tsv1012/mp4-720p/paper-hearts-official-mv.mp4",
                player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());
        controller.destroy();
    }

    /** Leaving the screen while the link is still being resolved builds no player. */
    @Test
    public void leftBeforeResolvingPlaysNothing() {
        List<Runnable> resolves = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(resolves::add);
        Intent intent = new Intent().putExtra("url", "http://data.chiasenhac.com/downloads/tsv1012/mp4-720p/paper-hearts-official-mv.mp4");
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        PlayerView view = controller.get().findViewById(R.id.video_player_view);
        controller.destroy();
        resolves.get(0).run();
        shadowMainLooper().idle();
        assertNull(view.getPlayer());
    }

    @Test
    public void noUrlToastsAndFinishes() {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent()).setup().get();
        assertEquals(activity.getString(R.string.msg_invalid_url), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
