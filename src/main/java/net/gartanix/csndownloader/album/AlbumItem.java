/*
 * Holds the texts and links of one album result and, on a click, opens that album's screen. The
 * name, subtitle and url go to AlbumActivity as the "album", "artist" and "url" extras. The detail
 * and artwork link are only read back through the getters.
 */
package net.gartanix.csndownloader.album;

import android.content.Intent;
import android.view.View;

public class AlbumItem {

    private final String name;
    private final String detail;
    private final String subtitle;
    private final String url;
    private final String artworkUrl;

    public AlbumItem(String name, String detail, String subtitle, String url, String artworkUrl) {
        this.name = name;
        this.detail = detail;
        this.subtitle = subtitle;
        this.url = url;
        this.artworkUrl = artworkUrl;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetail() {
        return detail;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    /**
     * Uses the clicked view's context to start AlbumActivity, so a click works from whatever
     * screen hosts the row.
     */
    public void onItemClick(View view) {
        Intent intent = new Intent(view.getContext(), AlbumActivity.class);
        intent.putExtra("album", name);
        intent.putExtra("artist", subtitle);
        intent.putExtra("url", url);
        view.getContext().startActivity(intent);
    }
}
