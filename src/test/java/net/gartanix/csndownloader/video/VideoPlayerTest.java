package net.gartanix.csndownloader.video;

import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.SiteTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void noUrlToastsAndFinishes() {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent()).setup().get();
        assertEquals(activity.getString(R.string.msg_invalid_url), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
