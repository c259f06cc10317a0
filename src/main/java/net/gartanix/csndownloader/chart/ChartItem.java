/*
 * Extends Song with two extra text fields scraped from a chart entry. searchSong turns the title
 * and artist into a site search URL and opens SongSearchActivity with it.
 */
package net.gartanix.csndownloader.chart;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.gartanix.csndownloader.album.Song;
import net.gartanix.csndownloader.song.SongSearchActivity;

public class ChartItem extends Song {

    private String description;
    private String detail;

    public ChartItem(String title, String artist, String description, String detail, String uri) {
        super(title, artist, uri);
        this.description = description;
        this.detail = detail;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Takes the tapped view and uses its context to start the activity. For title "Hello" and
     * artist "Adele", the query is "Hello Adele". It is passed encoded in the URL's s parameter,
     * and raw under "query" for the search screen's subtitle.
     */
    public void searchSong(View view) {
        String query = title + " " + artist;
        Uri searchUri = new Uri.Builder()
                .scheme("http")
                .authority("search.chiasenhac.vn")
                .appendPath("search.php")
                .appendQueryParameter("s", query)
                .appendQueryParameter("cat", "music")
                .build();
        Intent intent = new Intent(view.getContext(), SongSearchActivity.class);
        intent.putExtra("url", searchUri.toString());
        intent.putExtra("query", query);
        view.getContext().startActivity(intent);
    }
}
