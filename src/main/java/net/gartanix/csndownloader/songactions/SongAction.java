/*
 * Represents one download link for a song and what a user can do with it: play it, open it in a
 * browser, or copy it. SongActionDialog builds instances from the anchors it parses. The video
 * flag decides where play sends the url, and loginRequired only adds a notice after opening the
 * browser. toString returns the url.
 */
package net.gartanix.csndownloader.songactions;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import net.gartanix.csndownloader.MusicService;
import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.video.VideoPlayerActivity;

public class SongAction {

    private String label;
    private String url;
    private String title;
    private String artist;
    private boolean video;
    private boolean loginRequired;

    /**
     * Package-private, so instances can only be created from within this package.
     */
    SongAction(String label, String url, String title, String artist, boolean video, boolean loginRequired) {
        this.label = label;
        this.url = url;
        this.title = title;
        this.artist = artist;
        this.video = video;
        this.loginRequired = loginRequired;
    }

    public String getLabel() {
        return label;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void play(View v) {
        // Audio starts MusicService with the "play" action, and the title and artist travel with
        // the url. Video opens VideoPlayerActivity with the url alone.
        if (!video) {
            Toast.makeText(v.getContext(), R.string.msg_please_wait, Toast.LENGTH_SHORT).show();
            Intent i = new Intent(v.getContext(), MusicService.class);
            i.setAction("play");
            i.putExtra("url", url);
            i.putExtra("title", title);
            i.putExtra("artist", artist);
            v.getContext().startService(i);
        } else {
            Intent i = new Intent(v.getContext(), VideoPlayerActivity.class);
            i.putExtra("url", url);
            v.getContext().startActivity(i);
        }
    }

    /**
     * Tries a custom tab first, then a plain ACTION_VIEW intent, and shows a toast only if neither finds an
     * activity.
     */
    public void openInBrowser(View v) {
        try {
            new android.support.customtabs.CustomTabsIntent.Builder()
                    .setShowTitle(true)
                    .addDefaultShareMenuItem()
                    .enableUrlBarHiding().build()
                    .launchUrl(v.getContext(), Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                v.getContext().startActivity(i);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(v.getContext(), R.string.msg_no_browser, Toast.LENGTH_LONG).show();
            }
        }
        // The login notice appears after the browser launch attempt, even when no browser was
        // found.
        if (loginRequired) {
            Toast.makeText(v.getContext(), R.string.msg_login_required, Toast.LENGTH_LONG).show();
        }
    }

    public void copyLink(View v) {
        ClipboardManager clipboard = (ClipboardManager)
                v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // "Link" is only the clip's label; the url is the text that gets copied.
        ClipData clip = ClipData.newPlainText("Link", url);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(v.getContext(), R.string.msg_link_copied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the raw url, so logging or concatenating an action shows its link.
     */
    @Override
    public String toString() {
        return url;
    }
}
