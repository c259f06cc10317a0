/*
 * Plays one video full screen from the link passed as the "url" extra. onCreate starts a
 * background task that follows HTTP redirects to the final address, falling back to the given link
 * on error. On the main thread the task then builds an ExoPlayer for that address and starts
 * playback. After creation, the system bars are hidden by a two-stage delayed post on a shared
 * Handler. onDestroy cancels a pending resolve and releases the player if one was built.
 */
package net.gartanix.csndownloader.video;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.IOException;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.Site;

import org.jsoup.Jsoup;

public class VideoPlayerActivity extends android.support.v7.app.AppCompatActivity {
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private UrlResolveTask resolveTask;
    /**
     * Created with the activity on the main thread, so both runnables run on the UI thread.
     */
    private final Handler handler = new Handler();

    private final Runnable hideUiRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            // Immersive sticky mode lets a swipe bring the bars back briefly, after which they
            // hide again by themselves.
            playerView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };

    private final Runnable scheduleHideRunnable = new Runnable() {
        @Override
        public void run() {
            // The second stage adds 300 ms, so the bars hide about 800 ms after onPostCreate
            // schedules the first 500 ms step.
            handler.postDelayed(hideUiRunnable, 300);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        playerView = findViewById(R.id.video_player_view);

        String url = getIntent().getStringExtra("url");
        // A missing or empty link closes the screen before any task or player exists.
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, R.string.msg_invalid_url, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Kept so onDestroy can cancel it.
        resolveTask = (UrlResolveTask) new UrlResolveTask().execute(url);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        scheduleHideUi(500);
    }

    private void scheduleHideUi(int delayMs) {
        // Removing first means repeated calls restart the delay instead of queueing several hides.
        handler.removeCallbacks(scheduleHideRunnable);
        handler.postDelayed(scheduleHideRunnable, delayMs);
    }

    @Override
    protected void onDestroy() {
        // A link still being resolved builds no player once the screen is gone.
        if (resolveTask != null)
            resolveTask.cancel(true);
        // The player is still null if the link was never resolved.
        if (player != null)
            player.release();
        super.onDestroy();
    }

    private class UrlResolveTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread because the Jsoup request blocks.
            return resolveUrl(strings);
        }

        @Override
        protected void onPostExecute(String result) {
            playUrl(result);
        }

        // Follows redirects and returns the final URL, or the original one on failure
        protected String resolveUrl(String... strings) {
            String finalUrl;
            try {
                // ignoreContentType makes a non-HTML response, such as a media file, count as
                // success instead of raising an IOException, so its final address is still read.
                finalUrl = Jsoup.connect(strings[0])
                        .userAgent(Site.userAgent).followRedirects(true).ignoreContentType(true).execute().url().toExternalForm();
            }
            catch (IOException e) {
                // Any network failure falls back to the original link, so playback is still
                // attempted.
                finalUrl = strings[0];
            }
            return finalUrl;
        }

        protected void playUrl(String url) {
            super.onPostExecute(url);

            com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
            com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector =
                    new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(VideoPlayerActivity.this, videoTrackSelectionFactory);
            com.google.android.exoplayer2.DefaultLoadControl loadControl = new com.google.android.exoplayer2.DefaultLoadControl();

            // Stored in the field so onDestroy can release it; it is created on the main thread
            // inside onPostExecute.
            player = new SimpleExoPlayer.Builder(VideoPlayerActivity.this).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
            playerView.setPlayer(player);

            // Sends the same user agent as the resolving request.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                    VideoPlayerActivity.this, Site.userAgent, null);

            com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();

            // A progressive source reads a single media file instead of a streaming manifest.
            com.google.android.exoplayer2.source.MediaSource videoSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(
                    dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(url)));

            // With playWhenReady set, playback starts as soon as prepare has buffered enough.
            player.setPlayWhenReady(true);
            player.setMediaSource(videoSource);
            player.prepare();
        }
    }
}
