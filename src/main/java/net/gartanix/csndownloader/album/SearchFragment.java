/*
 * Loads a search-results page with jsoup on a background task and turns its table into AlbumItem
 * entries, three for each pair of rows, for the host activity. setUri stores the address and
 * starts an AlbumLoadTask, and loadResults reruns it for the current uri. query is only stored,
 * saved and returned here and plays no part in the fetch. Results go into results and to
 * Listener.onResultsLoaded. An empty list, a network error or a page whose layout does not match
 * ends in onLoadFailed. The fragment is retained and holds the listener only while attached.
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

public class SearchFragment extends Fragment {

    public interface Listener {
        void onResultsLoaded(List<AlbumItem> albums);

        void onLoadFailed();
    }

    private String query = "";
    private String uri;
    private List<AlbumItem> results = new ArrayList<>();
    private Listener listener;

    public List<AlbumItem> getResults() {
        return results;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public void setUri(String uri) {
        this.uri = uri;
        // Every call starts a fresh task and does not cancel one already running.
        loadResults();
    }

    public String getUri() {
        return uri;
    }

    public void loadResults() {
        new AlbumLoadTask().execute(uri);
    }

    /**
     * Restores query and uri under the keys onSaveInstanceState writes; results are not saved and need a new load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("query");
            uri = savedInstanceState.getString("uri");
        }
        // Keeps this instance across activity recreation, so results survive a rotation even
        // though the bundle does not hold them.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
        outState.putString("uri", uri);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Each result spans two table rows: the first row holds the images for three items, and the
     * second row holds the matching text cells.
     */
    public class AlbumLoadTask extends AsyncTask<String, Void, List<AlbumItem>> {
        @Override
        protected List<AlbumItem> doInBackground(String... params) {
            String uri = params[0];
            List<AlbumItem> tempList = new ArrayList<>(24);
            // A null uri cancels at once, which reaches onLoadFailed.
            if (uri == null) {
                cancel(true);
                return tempList;
            }
            try {
                org.jsoup.nodes.Document doc = Jsoup.connect(uri)
                        .userAgent(Site.userAgent).get();
                org.jsoup.select.Elements rows = doc.select(".tbtable tbody tr");
                // one row contains three albums
                for (int i = 0; i < rows.size(); i+=2) {
                    // All the albums data is saved in two rows (where album images are on the 1st row)
                    // there are three children in each row (each one of them represent an item)
                    Element firstRow, secondRow;
                    firstRow = rows.get(i);
                    // With an odd number of rows this get throws IndexOutOfBoundsException. The
                    // catch below turns that into a cancelled load.
                    secondRow = rows.get(i + 1);
                    // Always reads three columns, so a last pair with fewer than three .genmed or
                    // .gen cells also throws IndexOutOfBoundsException, and the whole load is
                    // cancelled.
                    for (int j = 0; j < 3; j++) {
                        String imgSrc = "";
                        String albumTitle;
                        String albumLink;
                        String artist;
                        String summary;
                        org.jsoup.select.Elements eAlbumImage = firstRow
                                .select(".genmed")
                                .get(j)
                                .select("img");
                        // A missing image leaves imgSrc as the empty string instead of failing the
                        // item.
                        if (eAlbumImage.size() > 0) {
                            imgSrc = eAlbumImage.get(0)
                                    .attr("src");
                        }
                        Element eAlbumInfo = secondRow
                                .select(".gen")
                                .get(j);
                        // The title and the link both come from the first anchor in the text cell.
                        albumTitle = eAlbumInfo
                                .select("a")
                                .get(0)
                                .text();
                        albumLink = eAlbumInfo
                                .select("a")
                                .get(0)
                                .attr("href");
                        // The artist is the text of the first element in the cell that carries any
                        // style attribute.
                        artist = eAlbumInfo
                                .getElementsByAttribute("style")
                                .get(0)
                                .text();
                        // the summary is the second line of the cell, split at <br>;
                        // use jsoup to clean the data
                        summary = Jsoup.clean(eAlbumInfo.html()
                                .replace("<br>", "\n"), "", org.jsoup.safety.Whitelist.none(),
                                new org.jsoup.nodes.Document.OutputSettings().prettyPrint(false)
                        ).split("\n")[1];
                        // Trims the spaces left around the split. A cell with no <br> gives only
                        // one part, and index 1 then throws ArrayIndexOutOfBoundsException, which
                        // the IndexOutOfBoundsException catch also covers.
                        summary = summary.trim();
                        tempList.add(new AlbumItem(albumTitle, summary, artist, albumLink, imgSrc));
                    }

                }
            } catch (IOException | IndexOutOfBoundsException e) {
                // Any failure here, network or layout, discards the items parsed so far, because a
                // cancelled task never reaches onPostExecute.
                cancel(true);
            }
            return tempList;
        }

        @Override
        protected void onPostExecute(List<AlbumItem> albumItems) {
            super.onPostExecute(albumItems);
            // An empty result is reported as a failure, the same as a cancel.
            if (albumItems.isEmpty()) {
                onCancelled();
                return;
            }
            // The new list replaces the old one rather than being merged into it, and it is stored
            // even without a listener.
            results = albumItems;
            if (listener != null) {
                listener.onResultsLoaded(albumItems);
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
