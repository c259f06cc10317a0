package net.gartanix.csndownloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.a.ab;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.a.c_2;

/**
 * Started, not bound, service that plays one remote track at a time behind a media notification.
 */
public class MusicService extends Service {
    private MediaSessionCompat session;
    private MediaPlayer player;
    private Handler handler;
    private String title = "", artist = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        session = new MediaSessionCompat(this, "CSN Downloader");
        session.a(sessionCallback);

        // Start intents are handled on this thread, so onStartCommand returns at once.
        HandlerThread thread = new HandlerThread("Thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        MediaButtonReceiver.a(session, intent);

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every start intent must carry an action, since a switch on a null string throws.
                // Unknown actions are ignored.
                switch (intent.getAction()) {
                    case "play":
                        Uri url = Uri.parse(intent.getStringExtra("url"));
                        title = intent.getStringExtra("title");
                        artist = intent.getStringExtra("artist");
                        new UrlResolveTask().execute(url.toString());
                        break;
                    case "resume":
                        sessionCallback.b();
                        break;
                    case "pause":
                        sessionCallback.c();
                        break;
                    case "stop":
                        sessionCallback.h();
                        break;
                }
            }
        });

        // Not sticky, so a killed service is not restarted with a null intent, which the action
        // switch could not handle.
        return Service.START_NOT_STICKY;
    }

    /**
     * Returns the URL produced by the request chain. On IOException it falls back to the input, so
     * playback is still attempted.
     */
    private class UrlResolveTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                return c_2.a(strings[0])
                        .b(Site.userAgent)
                        .a(true)
                        .b(true)
                        .b()
                        .a()
                        .toExternalForm();
            } catch (IOException e) {
                return strings[0];
            }
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            // Runs on the main thread, so player setup happens there.
            sessionCallback.b(Uri.parse(url), null);
        }
    }

    private final MediaSessionCompat.a sessionCallback = new MediaSessionCompat.a() {
        @Override
        public void b(Uri uri, Bundle extras) {
            super.b(uri, extras);

            // Only one player exists at a time; the old one is released before it is replaced.
            if (player != null) {
                player.release();
            }

            player = new MediaPlayer();
            player.setAudioSessionId(1969);

            // AudioAttributes exist from API 21; older versions use the stream type instead.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();

                player.setAudioAttributes(audioAttributes);
            } else {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            try {
                Map<String, String> map = new HashMap(1);

                // Sends the same user agent as the resolve step.
                map.put("User-Agent", Site.userAgent);
                player.setDataSource(MusicService.this.getApplicationContext(), uri, map);

                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Playback and the foreground notification start only after preparation
                        // finishes.
                        player.start();

                        updateNotification(true);
                    }
                });

                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        // Returning true marks the error as handled, so the completion listener is
                        // not also called.
                        updateNotification(false);

                        stopForeground(false);

                        player.release();
                        player = null;

                        Toast.makeText(MusicService.this, R.string.msg_playback_error, Toast.LENGTH_SHORT).show();

                        return true;
                    }
                });

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Rewinds but keeps the player, so resume replays from the start. The
                        // notification stays but is no longer foreground.
                        player.seekTo(0);

                        updateNotification(false);

                        stopForeground(false);
                    }
                });

                player.prepareAsync();
            } catch (IOException e) {
                Toast.makeText(MusicService.this, R.string.msg_playback_error, Toast.LENGTH_SHORT).show();

                // h() releases the player and cancels the notification.
                h();
            }

        }

        @Override
        public void b() {
            super.b();
            if (player != null && !player.isPlaying()) {
                player.start();

                updateNotification(true);
            }
        }

        @Override
        public void c() {
            super.c();
            if (player != null && player.isPlaying()) {
                player.pause();

                updateNotification(false);

                stopForeground(false);
            }
        }

        @Override
        public void h() {
            super.h();
            if (player != null) {
                session.a(false);
                player.release();
                player = null;

                // true drops the foreground notification. The explicit cancel also removes one
                // left behind by an earlier stopForeground(false).
                stopForeground(true);

                ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1969);
            }
        }
    };

    /**
     * Rebuilds the notification and calls startForeground on every state change. Callers that
     * pause then call stopForeground(false), which keeps it visible.
     */
    public void updateNotification(boolean playing) {
        ab.b builder = new ab.b(getApplicationContext(), "ChiaSeNhac");
        builder
                .a(R.drawable.ic_play_arrow_white)
                .a("CSNDownloader")
                .b(1)
                .a((CharSequence) title)
                .b(artist);

        // All PendingIntents share request code 1969 but stay distinct because their actions
        // differ.
        if (playing) {
            builder.a(
                    new ab.a(
                            R.drawable.ic_pause_white,
                            getString(R.string.pause),
                            PendingIntent.getService(this, 1969, new Intent(this, MusicService.class).setAction("pause"), 0)
                    )
            );
        } else {
            builder.a(
                    new ab.a(
                            R.drawable.ic_play_arrow_white,
                            getString(R.string.play),
                            PendingIntent.getService(this, 1969, new Intent(this, MusicService.class).setAction("resume"), 0)
                    )
            )
                    .a(PendingIntent.getService(this, 1969, new Intent(this, MusicService.class).setAction("stop"), 0));
        }

        // The compact style is skipped only on API 21 or 22 devices whose manufacturer contains
        // "huawei".
        boolean hasBug = (android.os.Build.VERSION.SDK_INT == 21 || android.os.Build.VERSION.SDK_INT == 22) &&
                android.os.Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei");
        if (!hasBug) {
            builder.a(
                    new android.support.v4.media.a.a.a_2()
                            .a(new int[]{0}) // first action
                            .a(true)
                            .a(PendingIntent.getService(this, 1969, new Intent(this, MusicService.class).setAction("stop"), 0))
                            .a(session.a())
            );
        }

        Notification notification = builder.a();
        // Ongoing only while playing, so the paused notification is not pinned.
        if (playing)
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Id 1969 must match the cancel in h().
        startForeground(1969, notification);
    }
}
