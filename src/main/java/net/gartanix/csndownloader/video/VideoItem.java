/*
 * Carries one video search result: the title, artist, quality, quality detail and link go to the
 * superclass constructor, and the thumbnail link is kept here for the list row's image.
 */
package net.gartanix.csndownloader.video;

import net.gartanix.csndownloader.song.AlbumSong;

public class VideoItem extends AlbumSong {
    private String thumbnailUrl;

    VideoItem(String title, String artist, String quality, String qualityDetail, String url,
                     String thumbnailUrl) {
        super(title, artist, quality, qualityDetail, url);
        this.thumbnailUrl = thumbnailUrl;
    }

    String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
