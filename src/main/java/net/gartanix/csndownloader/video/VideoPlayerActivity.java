package net.gartanix.csndownloader.video;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.j.j;
import com.google.android.exoplayer2.j.l;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.io.IOException;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.Site;

import org.a.c_2;

public class VideoPlayerActivity extends android.support.v7.app.c {
    private q player;
    private SimpleExoPlayerView playerView;
    private final Handler handler = new Handler();

    private final Runnable hideUiRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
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
            handler.postDelayed(hideUiRunnable, 300);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        playerView = (SimpleExoPlayerView) findViewById(R.id.video_player_view);

        String url = getIntent().getStringExtra("url");
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, R.string.msg_invalid_url, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        new UrlResolveTask().execute(url);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        scheduleHideUi(500);
    }

    private void scheduleHideUi(int delayMs) {
        handler.removeCallbacks(scheduleHideRunnable);
        handler.postDelayed(scheduleHideRunnable, delayMs);
    }

    @Override
    protected void onDestroy() {
        if (player != null)
            player.c();
        super.onDestroy();
    }

    private class UrlResolveTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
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
                finalUrl = c_2.a(strings[0])
                        .b(Site.USER_AGENT).a(true).b(true).b().a().toExternalForm();
            }
            catch (IOException e) {
                finalUrl = strings[0];
            }
            return finalUrl;
        }

        protected void playUrl(String url) {
            super.onPostExecute(url);

            com.google.android.exoplayer2.i.a.a_2 videoTrackSelectionFactory =
                    new com.google.android.exoplayer2.i.a.a_2(new j());
            com.google.android.exoplayer2.i.c trackSelector =
                    new com.google.android.exoplayer2.i.c(videoTrackSelectionFactory);
            com.google.android.exoplayer2.c_2 loadControl = new com.google.android.exoplayer2.c_2();

            player = f_2.a(VideoPlayerActivity.this, trackSelector, loadControl);
            playerView.setPlayer(player);

            l dataSourceFactory = new l(
                    VideoPlayerActivity.this, Site.USER_AGENT, null);

            com.google.android.exoplayer2.d.c_2 extractorsFactory = new com.google.android.exoplayer2.d.c_2();

            com.google.android.exoplayer2.g.b videoSource = new com.google.android.exoplayer2.g.b(Uri.parse(url),
                    dataSourceFactory, extractorsFactory, null, null);

            player.a(true);
            player.a(videoSource);
        }
    }
}
