/*
 * Holds one song's title, artist and page link. It turns that link into the song's download page,
 * either to share as plain text or to open inside WebActivity. For example, a uri ending in
 * "/track.html" becomes ".../track_download.html".
 */
package net.gartanix.csndownloader.album;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.WebActivity;

/**
 * A song entry whose uri is the song page's full link, with its last five characters swapped when a
 * download link is built.
 */
public class Song {

    protected final String title;
    protected final String artist;
    protected final String uri;

    public String getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public Song(String title, String artist, String uri) {
        this.title = title;
        this.artist = artist;
        this.uri = uri;
    }

    public void share(View v) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        StringBuilder sb = new StringBuilder(50);
        // The uri must be at least five characters long; otherwise replace gets a negative start
        // and throws.
        String sharableLink = sb
                .append(uri)
                .replace(sb.length()-5, sb.length(), "_download.html")
                .toString();
        i.putExtra(Intent.EXTRA_TEXT, sharableLink);
        v.getContext().startActivity(i);
    }

    /**
     * Opens the download page in WebActivity under the "url" extra, then shows a long toast with
     * the manual-download message.
     */
    public void openDownloadPage(View v) {
        Intent i = new Intent(v.getContext(),WebActivity.class);
        StringBuilder sb = new StringBuilder(50);
        String downloadLink = sb
                .append(uri)
                .replace(sb.length()-5, sb.length(), "_download.html")
                .toString();
        i.putExtra("url", downloadLink);
        v.getContext().startActivity(i);
        Toast.makeText(v.getContext(),
                R.string.msg_manual_download, Toast.LENGTH_LONG).show();
    }
}
