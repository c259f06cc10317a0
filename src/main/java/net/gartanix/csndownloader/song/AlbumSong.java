/*
 * Holds a search-result song with its genre and year, and optionally the album it belongs to.
 * openAlbum starts AlbumActivity for that album only when both album fields are present.
 */
package net.gartanix.csndownloader.song;

import android.content.Intent;
import android.view.View;

import net.gartanix.csndownloader.album.AlbumActivity;
import net.gartanix.csndownloader.album.Song;

public class AlbumSong extends Song {

    private final String year;
    private final String genre;
    private String album;
    private String albumUrl;

    /**
     * Leaves album and albumUrl null, so a song built this way has no album to open.
     */
    public AlbumSong(String title, String artist, String genre, String year, String uri) {
        super(title, artist, uri);
        this.genre = genre;
        this.year = year;
    }

    public AlbumSong(String title, String artist, String genre, String year, String uri, String album, String albumUrl) {
        this(title, artist, genre, year, uri);
        this.album = album;
        this.albumUrl = albumUrl;
    }

    public String getAlbum() {
        return album;
    }

    public String getGenre() {
        return genre;
    }

    public String getYear() {
        return year;
    }

    public void openAlbum(View view) {
        // Songs made with the five-argument constructor take this branch, so a tap does nothing.
        if (albumUrl == null || album == null) {
            return;
        }
        Intent intent = new Intent(view.getContext(), AlbumActivity.class);
        intent.putExtra("album", album);
        intent.putExtra("artist", artist);
        intent.putExtra("url", albumUrl);
        view.getContext().startActivity(intent);
    }

    public String getAlbumUrl() {
        return albumUrl;
    }
}
