/*
 * Fetches a playlist page with jsoup on a background task, turns the rows of its playlist table
 * into Song objects and hands the list to the host activity through Listener. setUri stores the
 * address and starts a PlaylistLoadTask at once, and loadSongs repeats the fetch for the current
 * uri. The task stores its list in songs and calls onSongsLoaded, or calls onLoadFailed when the
 * list is empty or the task was cancelled. The fragment is retained across activity recreation,
 * and listener is set only while attached, so a result that arrives while detached is stored but
 * not delivered.
 */
package net.gartanix.csndownloader.album;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.gartanix.csndownloader.Site;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class PlaylistFragment extends Fragment {

    /**
     * The host activity implements this, and onAttach throws if it does not. While attached, each
     * finished load calls one of the two methods.
     */
    public interface Listener {
        void onSongsLoaded(List<Song> songs);

        void onLoadFailed();
    }

    private String title;
    private String artist;
    private String uri;
    /**
     * Starts empty, not null, so getSongs can be read before any load. A load replaces the list;
     * it does not fill it in place.
     */
    private List<Song> songs = new ArrayList<>(0);
    private Listener listener;

    public List<Song> getSongs() {
        return songs;
    }

    public void setUri(String uri) {
        this.uri = uri;
        // Each call starts a new task and does not cancel one already running, so whichever task
        // finishes last sets songs.
        loadSongs();
    }

    public String getUri() {
        return uri;
    }

    public void loadSongs() {
        // With a null uri the task cancels itself, and that ends in onLoadFailed.
        new PlaylistLoadTask().execute(uri);
    }

    /**
     * Reads back the same three keys that onSaveInstanceState writes; songs are not saved, so after a restore they
     * stay empty until a new load finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            artist = savedInstanceState.getString("artist");
            uri = savedInstanceState.getString("uri");
        }
        // Keeps this instance across activity recreation, so songs survive a rotation even though
        // the bundle does not hold them.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Listener; any other context makes attach throw.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a task finishing after detach does not call into the old activity.
        listener = null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("artist", artist);
        outState.putString("uri", uri);
    }

    /**
     * Fetches and parses off the main thread and reports on it. The list it returns is never null,
     * so onPostExecute can test it for emptiness.
     */
    private class PlaylistLoadTask extends AsyncTask<String, Void, List<Song>> {
        @Override
        protected List<Song> doInBackground(String... params) {
            String uri = params[0];
            List<Song> tempList = new ArrayList<>(15);
            if (uri == null) {
                // cancel(true) makes onCancelled run instead of onPostExecute, so this empty list
                // is never delivered.
                cancel(true);
                return tempList;
            }
            try {
                org.jsoup.nodes.Document doc = Jsoup.connect(uri)
                        .userAgent(Site.userAgent).get();
                // tr:gt(0) skips the first body row and td:eq(1) picks the second cell, so a table
                // body of 11 rows yields 10 cells.
                org.jsoup.select.Elements elements = doc.select("#playlist tbody tr:gt(0) td:eq(1)");
                String title;
                String artist;
                String link;
                for(Element element: elements){
                    org.jsoup.select.Elements forVideoElements = element.select(".musictitle .point");
                    // Cells come in two layouts. In one, .musictitle .point holds the title and
                    // the artist sits in a nested point span. In the other, .musictitle is plain
                    // and the first span's own text carries the artist after a two-character
                    // prefix.
                    if (forVideoElements.size() > 0) {
                        title = forVideoElements.first().text();
                        org.jsoup.select.Elements artistElements = element.select("span.gen > span.point");
                        artist = artistElements.isEmpty() ? "" : artistElements.first().text();
                    } else {
                        title = element.select(".musictitle").first().text();
                        org.jsoup.select.Elements artistElements = element.select("span");
                        artist = artistElements.isEmpty() ? "" : artistElements.first().ownText();
                        // Drops the first two characters. Math.min stops a shorter string from
                        // throwing: "x" becomes "".
                        artist = artist.substring(Math.min(2, artist.length()));
                    }
                    // A row without the second link has no song to open and is skipped.
                    link = element.select("a:eq(1)").attr("href");
                    if (link.isEmpty())
                        continue;
                    tempList.add(new Song(title, artist, link));
                }
            } catch (IOException e) {
                // A network error cancels the task, so rows read before it are discarded and
                // onLoadFailed fires.
                cancel(true);
            }
            return tempList;
        }

        @Override
        protected void onPostExecute(List<Song> songs) {
            super.onPostExecute(songs);
            // An empty page is reported the same way as a failure.
            if (songs.isEmpty()) {
                onCancelled();
                return;
            }
            // Stored even when no listener is attached, so getSongs returns it after the fragment
            // reattaches.
            PlaylistFragment.this.songs = songs;
            if (listener != null) {
                listener.onSongsLoaded(songs);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (listener != null) {
                listener.onLoadFailed();
            }
        }
    }
}
