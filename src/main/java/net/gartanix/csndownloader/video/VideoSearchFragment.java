/*
 * Headless, retained fragment that fetches result pages for the activity. It keeps the base link,
 * the query, the next page number, the running task and the result list across activity
 * recreation. loadPage starts a SearchTask unless one is still running. The task downloads the
 * page with Jsoup and reads each table row into a VideoItem; on the main thread it then either
 * advances the page counter and hands the items to the listener, or reports an error. The listener
 * is the attached activity, set in onAttach and cleared in onDetach.
 */
package net.gartanix.csndownloader.video;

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
import org.jsoup.nodes.Element;

public class VideoSearchFragment extends Fragment {
    private String query;
    private Uri uri;
    /**
     * The next page to fetch; it rises only after a page returns at least one row.
     */
    private int page = 1;
    private SearchTask task;
    private List<VideoItem> videos = new ArrayList<>();

    private SearchListener listener;

    public interface SearchListener {
        void onVideosLoaded(List<VideoItem> videos);
        void onLoadError();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Query and link come back from the bundle only when the fragment is rebuilt instead of
        // retained.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("query");
            uri = Uri.parse(savedInstanceState.getString("uri"));
        }
        // Keeps this instance, with its task and list, when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement SearchListener, or attaching fails at once.
        if (context instanceof SearchListener)
            listener = (SearchListener) context;
        else
            throw new RuntimeException(context.toString() +
                    " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void loadPage() {
        // A page still loading, as after a rotation, is not asked for a second time.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            return;
        // Page 1 uses the base link unchanged. Later pages add a page parameter, so page 3 appends
        // page=3 to whatever query the link already has.
        if (page > 1)
            task = (SearchTask) new SearchTask().execute(uri.buildUpon()
                    .appendQueryParameter("page", Integer.toString(page)).build()
                    .toString());
        else
            task = (SearchTask) new SearchTask().execute(uri.toString());
    }

    public List<VideoItem> getVideos() {
        return videos;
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

    public void setVideos(List<VideoItem> videos) {
        this.videos = videos;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
        outState.putString("uri", uri.toString());
    }

    public class SearchTask extends AsyncTask<String,Void,List<VideoItem>> {
        @Override
        protected List<VideoItem> doInBackground(String... strings) {
            return parseResults(strings);
        }

        @Override
        protected void onPostExecute(List<VideoItem> videos) {
            onResultsLoaded(videos);
        }

        protected List<VideoItem> parseResults(String... strings) {
            String url = strings[0];
            List<VideoItem> videos = new ArrayList<>(20);

            // A cancelled task gets onCancelled instead of onPostExecute, so the listener sees an
            // error and the empty list is discarded.
            if (url == null)
                cancel(true);
            else {
                try {
                    // tr:gt(0) skips the table's first row and keeps each row after it.
                    for (Element row : Jsoup.connect(url).userAgent(Site.userAgent).get()
                            .select(".left-cm>.hotman>.pad>.h-main" +
                                    " .page-dsms .bod .tbtable tbody tr:gt(0)")) {
                        String thumbnail = row.select("td:eq(0) a img").get(0).attr("src");
                        String name = row.select("a.musictitle").text();
                        String artist = row.select(".tenbh p:eq(1)").text();
                        String uri = row.select("a.musictitle").attr("href");
                        // For quality text "A B C", quality becomes "A" and the detail "B C " with
                        // a trailing space; empty text gives "" for both.
                        String[] quality = row.select("td:eq(2) .gen").text().split(" ");

                        // First word is kept apart, the remaining words are joined again
                        StringBuilder qualityAppend = new StringBuilder();

                        for (int i = 1; i < quality.length; i++)
                            qualityAppend.append(quality[i]).append(" ");

                        videos.add(new VideoItem(name, artist, quality[0], qualityAppend.toString(),
                                uri, thumbnail));
                    }

                } catch (IOException e) {
                    // A network failure is reported through onCancelled as a load error.
                    cancel(true);
                }
            }

            return videos;
        }

        protected void onResultsLoaded(List<VideoItem> videos) {
            super.onPostExecute(videos);

            // No matching rows, such as past the last page, counts as an error, and the page
            // number stays unchanged.
            if (videos.isEmpty())
                onCancelled();
            else {
                // The counter advances even if no listener is attached, so these rows are not
                // fetched again; since they are never handed to the listener, they are dropped.
                page++;
                if (listener != null)
                    listener.onVideosLoaded(videos);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (listener != null)
                listener.onLoadError();
        }
    }
}
