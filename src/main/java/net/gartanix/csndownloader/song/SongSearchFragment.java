/*
 * Keeps search state across activity recreation and downloads result pages in the background.
 * setRetainInstance keeps this instance alive through configuration changes, along with its page
 * counter, song list and running SearchTask, and the query and URL are also written to the saved
 * Bundle. loadNextPage builds the URL for the current page and starts SearchTask, which scrapes
 * result rows into AlbumSong objects. A non-empty page advances the counter and goes to the
 * listener, while an empty or failed one reports onSearchFailed.
 */
package net.gartanix.csndownloader.song;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.gartanix.csndownloader.Site;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * A simple {@link Fragment} subclass.
 */
public class SongSearchFragment extends Fragment {

    private String query;
    private List<AlbumSong> songs = new ArrayList<>();
    private SongSearchListener listener;
    private Uri uri;
    /**
     * The next page to request. It starts at 1 and increases only after a page returns at least
     * one song.
     */
    private int page = 1;
    /**
     * The most recently started task, checked so that only one request runs at a time.
     */
    private SearchTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("query");
            // Restored only when the instance is rebuilt from saved state; page and songs then
            // start over from their initial values.
            uri = Uri.parse(savedInstanceState.getString("uri"));
        }
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SongSearchListener) {
            // The host receives results through this reference. It is cleared on detach, so
            // results that arrive while no activity is attached are dropped.
            listener = (SongSearchListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void loadNextPage() {
        // A page still loading, as after a rotation, is not asked for a second time.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        // the first page is loaded from the search URL itself
        if (page > 1) {
            // For page 3, this appends page=3 to the search URL's existing query.
            Uri nextUri = uri.buildUpon()
                    .appendQueryParameter("page", Integer.toString(page))
                    .build();
            task = (SearchTask) new SearchTask().execute(nextUri.toString());
        } else {
            task = (SearchTask) new SearchTask().execute(uri.toString());
        }
    }

    public List<AlbumSong> getSongs() {
        return songs;
    }

    public int getPage() {
        return page;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setSongs(List<AlbumSong> songs) {
        this.songs = songs;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
        outState.putString("uri", uri.toString());
    }

    public static interface SongSearchListener {

        void onSongsLoaded(List<AlbumSong> songs);

        /**
         * Called when search action has failed.
         */
        void onSearchFailed();
    }

    public class SearchTask extends AsyncTask<String, Void, List<AlbumSong>> {

        @Override
        protected List<AlbumSong> doInBackground(String... params) {
            return parseSongs(params);
        }

        @Override
        protected void onPostExecute(List<AlbumSong> albumSongs) {
            onSongsLoaded(albumSongs);
        }

        protected List<AlbumSong> parseSongs(String... params) {
            String url = params[0];
            List<AlbumSong> songs = new ArrayList<>(20);
            if (url == null) {
                cancel(true);
                return songs;
            }
            try {
                Document doc = Jsoup.connect(url)
                        .userAgent(Site.userAgent)
                        .get();
                // Selects every row of the results table except the first, which tr:gt(0) skips.
                Elements musicList = doc.select(".left-cm>.hotman>.pad>.h-main .page-dsms .bod .tbtable tbody tr:gt(0)");
                for (Element musicElm : musicList) {
                    String songTitle = musicElm.select("a.musictitle").text();
                    String songArtist = musicElm.select(".tenbh p:eq(1)").text();
                    String songUrl = musicElm.select("a.musictitle").attr("href");
                    String stGenreAndPlay = musicElm.select("td:eq(2) .gen").text();
                    // A cell text of "Pop 1200" gives genre "Pop" and plays "1200". A single token
                    // gives an empty genre and that token as plays, which goes to the
                    // constructor's year parameter.
                    String[] arrGenreAndPlay = stGenreAndPlay.split(" ");
                    String genre = arrGenreAndPlay.length > 1 ? arrGenreAndPlay[0] : "";
                    String plays = arrGenreAndPlay.length > 1 ? arrGenreAndPlay[1] : arrGenreAndPlay[0];
                    Elements albumLinks = musicElm.select("td:eq(4) a");
                    // A row is checked for an album only when its fifth cell has exactly three
                    // links, and only the third link's title is read.
                    if (albumLinks.size() == 3) {
                        Element albumElement = albumLinks.get(2);
                        String stAlbum = albumElement.attr("title");
                        // A title "X: Y" splits into two parts: Y becomes the album name and the
                        // link's href its URL. A title without ": " gives one part, and the song
                        // is stored without an album.
                        String[] arrAlbum = stAlbum.split(": ");
                        if (arrAlbum.length == 1) {
                            songs.add(new AlbumSong(songTitle, songArtist, genre, plays, songUrl));
                        } else {
                            String albumUrl = albumElement.attr("href");
                            String album = arrAlbum[1];
                            songs.add(new AlbumSong(songTitle, songArtist, genre, plays, songUrl, album, albumUrl));
                        }
                    } else {
                        songs.add(new AlbumSong(songTitle, songArtist, genre, plays, songUrl));
                    }
                }
            } catch (IOException e) {
                // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, and
                // onCancelled reports the failure to the listener.
                cancel(true);
            }
            return songs;
        }

        protected void onSongsLoaded(List<AlbumSong> songs) {
            super.onPostExecute(songs);
            // An empty page counts as a failure, so the page counter stays put and the next
            // request asks for the same page.
            if (songs.isEmpty()) {
                onCancelled();
            } else {
                page++;
                if (listener != null) {
                    listener.onSongsLoaded(songs);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (listener != null) {
                listener.onSearchFailed();
            }
        }
    }
}
