/*
 * Builds the search screen and routes a query to a result screen. On creation it rewrites the web
 * view's user agent into a desktop-style string in Site.userAgent, which the player service and
 * web screen send with their requests. It also creates the notification channel and restores saved
 * search choices. The search button turns the query plus mode, category and order into a search
 * URL, then starts the album, video or song screen with that URL and the query. Launch counts and
 * flags in default SharedPreferences decide whether the rate and browser cards show. At most once
 * per 12 hours of launches, NoticeTask fetches a notice with a conditional request and shows new
 * content in a web view.
 */
package net.gartanix.csndownloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import net.gartanix.csndownloader.album.AlbumSearchActivity;
import net.gartanix.csndownloader.chart.ChartActivity;
import net.gartanix.csndownloader.binding.ActivityMainBinding;
import net.gartanix.csndownloader.song.SongSearchActivity;
import net.gartanix.csndownloader.video.VideoSearchActivity;

import org.jsoup.Jsoup;

/**
 * binding and prefs are fields, not locals, because the anonymous listeners and NoticeTask run
 * after onCreate returns and must still reach them.
 */
public class MainActivity extends AppCompatActivity {
    ActivityMainBinding binding;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad SDK is set up before the layout is inflated; onBackPressed later reports back
        // presses to the same SDK.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        setSupportActionBar(binding.toolbar);

        // get user agent
        String cached = binding.contentMain.webviewNotice.getSettings().getUserAgentString();
        // The user agent must contain '(' before ')', or substring throws; the slice spans from
        // the first '(' through the first ')' inclusive, for example "(Linux; Android 8.0; X)".
        String substring = binding.contentMain.webviewNotice.getSettings().getUserAgentString()
                .substring(
                        cached.indexOf('('),
                        cached.indexOf(')') + 1
                );
        // Traced example: "Mozilla/5.0 (Linux; Android 8.0; X) AppleWebKit/537.36 Chrome/70 Mobile
        // Safari/537.36" loses " Mobile" and its parenthesised platform, giving "Mozilla/5.0
        // (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 Chrome/70 Safari/537.36".
        Site.userAgent = cached
                .replace(" Mobile", "")
                .replace(
                        substring,
                        "(Windows NT 10.0; Win64; x64)"
                );
        // Channels exist only on API 26 and up; the id "CSNDownloader" is the one MusicService
        // passes to setChannelId, so its notifications land in this low-importance channel.
        // Creating an existing channel again does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("CSNDownloader", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setShowBadge(false);
            notificationChannel.setBypassDnd(true);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // A new settings object is made on each creation, and it holds saved values only when the
        // "remember" flag was stored as true.
        final DownloadSettings settings = new DownloadSettings();

        // The pref keys "search_for", "search in" and "order_by" hold the mode, category and order.
        // "search in" has a space and must be spelled the same way in the save below.
        if (prefs.getBoolean("remember", false)) {
            settings.setRemember(true);
            settings.setMode(prefs.getInt("search_for", 0));
            settings.setCategory(prefs.getInt("search in", 0));
            settings.setOrder(prefs.getInt("order_by", 0));
        }

        // The listeners below read and write this same settings object, so the layout and the
        // search logic share one state.
        binding.setVariable(3, settings);

        // The toggle changes only the in-memory flag; prefs are written only when a search is
        // started.
        binding.contentMain.switchRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                settings.setRemember(isChecked);
            }
        });

        binding.contentMain.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit clears the empty-query error set by the search button, so the error
                // disappears as soon as the user types.
                binding.contentMain.searchInputLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.contentMain.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getTitle must not return null here; an empty title shows the error and stops,
                // with no prefs written and no screen started.
                if (settings.getTitle().isEmpty()) {
                    binding.contentMain.searchInputLayout.setError(getString(R.string.msg_empty_query));
                } else {
                    // The remember toggle on saves the three choices. Off, it clears only the
                    // flag, and the old values stay in prefs.
                    if (settings.isRemember()) {
                        prefs.edit()
                                .putBoolean("remember", true)
                                .putInt("search_for", settings.getMode())
                                .putInt("search in", settings.getCategory())
                                .putInt("order_by", settings.getOrder())
                                .apply();
                    } else {
                        prefs.edit().putBoolean("remember", false).apply();
                    }

                    // Example: title "abc", mode 1, category 0, order 2 builds
                    // "search.php?s=abc&mode=artist&cat=music&order=time" on the search host.
                    // Uri.Builder percent-encodes the title.
                    final Uri.Builder uriBuilder = new Uri.Builder()
                            .scheme("http")
                            .authority("search.chiasenhac.vn")
                            .appendPath("search.php")
                            .appendQueryParameter("s", settings.getTitle());

                    // These two flags pick the target screen after the switches: album from mode
                    // 3, video from category 1.
                    boolean album = false;
                    boolean video = false;

                    // getMode selects the mode: 1 artist, 2 composer, 3 album, 4 lyric. 0
                    // or any other value adds no mode parameter.
                    switch (settings.getMode()) {
                        case 0:
                            break;
                        case 1:
                            uriBuilder.appendQueryParameter("mode", "artist");
                            break;
                        case 2:
                            uriBuilder.appendQueryParameter("mode", "composer");
                            break;
                        case 3:
                            album = true;
                            uriBuilder.appendQueryParameter("mode", "album");
                            break;
                        case 4:
                            uriBuilder.appendQueryParameter("mode", "lyric");
                            break;
                    }

                    // getCategory selects the category: 0 music, 1 video, 2 playback. Only 1
                    // routes to the video screen.
                    switch (settings.getCategory()) {
                        case 0:
                            uriBuilder.appendQueryParameter("cat", "music");
                            break;
                        case 1:
                            video = true;
                            uriBuilder.appendQueryParameter("cat", "video");
                            break;
                        case 2:
                            uriBuilder.appendQueryParameter("cat", "playback");
                            break;
                    }

                    // getOrder selects the order. 0 leaves the server's default ordering.
                    switch (settings.getOrder()) {
                        case 0:
                            break;
                        case 1:
                            uriBuilder.appendQueryParameter("order", "quality");
                            break;
                        case 2:
                            uriBuilder.appendQueryParameter("order", "time");
                            break;
                    }

                    String url = uriBuilder.build().toString();

                    // Mode 3 together with category 1 only shows a snackbar and starts no screen;
                    // otherwise album wins over song, and video over song.
                    if (album && video) {
                        Snackbar.make(binding.coordinatorLayout, R.string.msg_video_albums_unsupported, Snackbar.LENGTH_SHORT).show();
                    } else if (album) {
                        Intent intent = new Intent(MainActivity.this, AlbumSearchActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("query", settings.getTitle());
                        startActivity(intent);
                    } else if (video) {
                        Intent intent = new Intent(MainActivity.this, VideoSearchActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("query", settings.getTitle());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivity.this, SongSearchActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("query", settings.getTitle());
                        startActivity(intent);
                    }
                }
            }
        });

        binding.contentMain.btnCharts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ChartActivity.class);
                startActivity(intent);
            }
        });

        // The counter grows on every onCreate, including recreation after a rotation. The first
        // creation stores 1, and the third stores 3 and shows the card.
        int times = prefs.getInt("times", 0) + 1;
        boolean rated = prefs.getBoolean("rated", false);

        prefs.edit().putInt("times", times).apply();

        // Once "rated" is true, from either button, the rate card stays hidden whatever the count.
        if (times >= 3 && !rated)
            binding.contentMain.cardRate.setVisibility(View.VISIBLE);

        binding.contentMain.btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "rated" is stored and the card hidden before the store check, so the card goes
                // away even when no app can open the market link.
                prefs.edit().putBoolean("rated", true).apply();

                binding.contentMain.cardRate.setVisibility(View.GONE);

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=net.gartanix.csndownloader"));
                // When no activity resolves the market intent, the click does nothing further
                // rather than throwing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        binding.contentMain.btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.edit().putBoolean("rated", true).apply();

                binding.contentMain.cardRate.setVisibility(View.GONE);
            }
        });

        // The browser card shows on every creation until OK stores "dismissed".
        if (!prefs.getBoolean("dismissed", false))
            binding.contentMain.cardBrowser.setVisibility(View.VISIBLE);

        binding.contentMain.btnWebOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.edit().putBoolean("dismissed", true).apply();

                binding.contentMain.cardBrowser.setVisibility(View.GONE);
            }
        });

        // 43200000 ms = 12 h. The fetch sends the stored ETag. last_updated is rewritten only when
        // a fetch starts, so the window counts from the previous fetch.
        if (System.currentTimeMillis() - prefs.getLong("last_updated", 0) > 43200000L) {
            // The default last_updated of 0 makes the first launch always fetch; the stored ETag,
            // or "" when none is saved, goes out as If-None-Match.
            new NoticeTask().execute(prefs.getString("ETag", ""));

            // The time is written as soon as the task starts, so a failed or 304 fetch still waits
            // another 12 hours.
            prefs.edit().putLong("last_updated", System.currentTimeMillis()).apply();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The ad SDK sees the back press before the activity handles it.
        StartAppAd.onBackPressed(this);

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_rate:
                // Unlike the rate card, this builds the market link from getPackageName(); a
                // missing store app is caught and ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // market is not installed
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the notice request off the main thread and hands the HTML, or null, to onPostExecute on
     * the main thread.
     */
    private class NoticeTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is read; the caller passes the stored ETag.
            String eTag = strings[0];
            try {
                org.jsoup.Connection.Response response = Jsoup.connect(getString(R.string.notice_url))
                        .header("If-None-Match", eTag)
                        .execute();
                // A 304 means the stored ETag still matches, so the method falls through and
                // returns null, and nothing is shown.
                if (response.statusCode() == 304) {
                    // notice unchanged since the last check
                } else if (response.statusCode() == 200) {
                    // The new ETag is saved so the next request can get a 304 when nothing
                    // changed.
                    prefs.edit().putString("ETag", response.header("ETag")).apply();
                    return response.parse().html();
                } else {
                    Log.d("CSNDownloader", Integer.toString(response.statusCode()));
                }
            } catch (Exception ignored) {
            }

            // null is returned for 304, for any other status and for any exception, and
            // onPostExecute then leaves the notice card hidden.
            return null;
        }

        @Override
        protected void onPostExecute(String notice) {
            super.onPostExecute(notice);

            if (notice != null) {
                // The card becomes visible only after new HTML is loaded into the web view.
                binding.contentMain.webviewNotice.loadData(notice, "text/html; charset=utf-8", "UTF-8");
                binding.contentMain.cardNotice.setVisibility(View.VISIBLE);
            }
        }
    }
}
