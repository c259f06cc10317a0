/*
 * Plays a single remote audio track in a started service and shows a media notification. Each
 * start intent is handled in order on a private handler thread. "play" stores title and artist,
 * then UrlResolveTask follows redirects to the final URL and passes it to the session callback's
 * onPlayFromUri. onPlayFromUri builds a fresh MediaPlayer and starts it once preparation finishes.
 * "resume", "pause" and "stop", sent also by the notification buttons, map to onPlay, onPause and
 * onStop. updateNotification rebuilds the notification under id 1969 and keeps the service in the
 * foreground. player is shared by all of these and is null when nothing is loaded.
 */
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
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jsoup.Jsoup;

public class MusicService extends Service {
    /**
     * The session takes media-button intents and owns the token that the media-style notification
     * links to.
     */
    private MediaSessionCompat session;
    private MediaPlayer player;
    /**
     * Runs each start command on the background looper created in onCreate, one at a time.
     */
    private Handler handler;
    /**
     * Title and artist are kept from the last "play" intent, so later pause and resume
     * notifications show the same text.
     */
    private String title = "", artist = "";

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        session = new MediaSessionCompat(this, "CSN Downloader");
        session.setCallback(sessionCallback);

        HandlerThread thread = new HandlerThread("Thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void onDestroy() {
        // The looper is stopped first, so queued commands that have not run yet are dropped before
        // the session is released.
        handler.getLooper().quit();
        session.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Media-button intents go to sessionCallback; other intents pass through to the action
        // switch below.
        MediaButtonReceiver.handleIntent(session, intent);

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each intent needs an action; "play" also needs a "url" extra. Unknown actions do
                // nothing.
                switch (intent.getAction()) {
                    case "play":
                        Uri url = Uri.parse(intent.getStringExtra("url"));
                        title = intent.getStringExtra("title");
                        artist = intent.getStringExtra("artist");
                        new UrlResolveTask().execute(url.toString());
                        break;
                    case "resume":
                        sessionCallback.onPlay();
                        break;
                    case "pause":
                        sessionCallback.onPause();
                        break;
                    case "stop":
                        sessionCallback.onStop();
                        break;
                }
            }
        });

        // START_NOT_STICKY means a killed service is not restarted with a null intent.
        return Service.START_NOT_STICKY;
    }

    private class UrlResolveTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                // Redirects are followed and the final address is returned; ignoreContentType lets
                // an audio response through instead of throwing.
                return Jsoup.connect(strings[0])
                        .userAgent(Site.userAgent)
                        .followRedirects(true)
                        .ignoreContentType(true)
                        .execute()
                        .url()
                        .toExternalForm();
            } catch (IOException e) {
                // On any IOException, the original URL is tried as-is.
                return strings[0];
            }
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            // Playback always starts through the session callback, the same path used by media
            // buttons.
            sessionCallback.onPlayFromUri(Uri.parse(url), null);
        }
    }

    private final MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            super.onPlayFromUri(uri, extras);

            // An earlier player is released first, so only one plays at a time.
            if (player != null) {
                player.release();
            }

            player = new MediaPlayer();
            player.setAudioSessionId(1969);

            // API 21 and up uses audio attributes for music; older versions set the stream type
            // instead.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();

                player.setAudioAttributes(audioAttributes);
            } else {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            try {
                Map<String, String> map = new HashMap<>(1);

                // The same User-Agent header as the rest of the app is sent with the media
                // request.
                map.put("User-Agent", Site.userAgent);
                player.setDataSource(MusicService.this.getApplicationContext(), uri, map);

                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The notification with the pause action and the foreground state appear
                        // only after preparation succeeds.
                        player.start();

                        updateNotification(true);
                    }
                });

                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Errors leave a paused-style notification that can be swiped away, drop
                        // the foreground state and clear player, so a later resume does nothing.
                        updateNotification(false);

                        stopForeground(false);

                        player.release();
                        player = null;

                        Toast.makeText(MusicService.this, R.string.msg_playback_error, Toast.LENGTH_SHORT).show();

                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        return true;
                    }
                });

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Seeking to 0 means a later "resume" plays the track again from the
                        // start.
                        player.seekTo(0);

                        updateNotification(false);

                        stopForeground(false);
                    }
                });

                // All listeners are set before prepareAsync, so none of the callbacks can be
                // missed.
                player.prepareAsync();
            } catch (IOException e) {
                Toast.makeText(MusicService.this, R.string.msg_playback_error, Toast.LENGTH_SHORT).show();

                // onStop() releases the player and cancels the notification.
                onStop();
            }

        }

        @Override
        public void onPlay() {
            super.onPlay();
            // This does nothing when no player exists or when it is already playing.
            if (player != null && !player.isPlaying()) {
                player.start();

                updateNotification(true);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            // The notification stays in place with a resume button, but the service leaves the
            // foreground so it can be stopped.
            if (player != null && player.isPlaying()) {
                player.pause();

                updateNotification(false);

                stopForeground(false);
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            // With no player this does nothing. Otherwise it deactivates the session, frees the
            // player and removes the notification both through stopForeground(true) and by
            // cancelling id 1969.
            if (player != null) {
                session.setActive(false);
                player.release();
                player = null;

                stopForeground(true);

                ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1969);
            }
        }
    };

    public void updateNotification(boolean playing) {
        // The later setChannelId call replaces the id passed here, so the notification uses the
        // channel created in MainActivity.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "ChiaSeNhac");
        builder
                .setSmallIcon(R.drawable.ic_play_arrow_white)
                .setChannelId("CSNDownloader")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(artist);

        // Playing shows a pause button; paused shows a resume button plus a delete intent, so
        // swiping the notification away sends "stop".
        if (playing) {
            builder.addAction(
                    new NotificationCompat.Action(
                            R.drawable.ic_pause_white,
                            getString(R.string.pause),
                            PendingIntent.getService(this, 1969, new Intent(this, MusicService.class).setAction("pause"), 0)
                    )
            );
        } else {
            builder.addAction(
                    new NotificationCompat.Action(
                            R.drawable.ic_play_arrow_white,
                            getString(R.string.play),
                            PendingIntent.getService(this, 1969, new Intent(this, MusicService.class).setAction("resume"), 0)
                    )
            )
                    .setDeleteIntent(PendingIntent.getService(this, 1969, new Intent(this, MusicService.class).setAction("stop"), 0));
        }

        // The media style is left out only on API 21 and 22 for the manufacturer matched here;
        // those devices get a plain notification with the same action.
        boolean hasBug = (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) &&
                android.os.Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei");
        if (!hasBug) {
            // Compact view shows action index 0, the only action added, and the cancel button also
            // sends "stop".
            builder.setStyle(
                    new android.support.v4.media.app.NotificationCompat.MediaStyle()
                            .setShowActionsInCompactView(new int[]{0}) // first action
                            .setShowCancelButton(true)
                            .setCancelButtonIntent(PendingIntent.getService(this, 1969, new Intent(this, MusicService.class).setAction("stop"), 0))
                            .setMediaSession(session.getSessionToken())
            );
        }

        Notification notification = builder.build();
        // The ongoing flag is set only while playing, so the user can dismiss the notification
        // only when paused.
        if (playing)
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Id 1969 must match the cancel in onStop().
        startForeground(1969, notification);
    }
}
