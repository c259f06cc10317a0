/*
 * Downloads one chart page from the music site, scrapes each song entry into a ChartItem and lists
 * the results. newInstance stores the chart path, onCreate reads it back, and onCreateView starts
 * ChartLoadTask, whose background step fetches and parses the page. Afterwards onPostExecute hides
 * the progress bar and installs a ChartAdapter, while a cancelled task hides the bar and shows a
 * network error. The options menu opens the same chart URL in WebActivity.
 */
package net.gartanix.csndownloader.chart;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.gartanix.csndownloader.Site;
import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.WebActivity;
import net.gartanix.csndownloader.binding.FragmentChartBinding;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChartFragment extends Fragment {

    /**
     * Chart path segment such as "us-uk"; it stays null when no arguments were set.
     */
    private String chartName;
    private FragmentChartBinding binding;

    /**
     * The chart path is stored in a Bundle under the key "chart", and onCreate reads it back by that key.
     */
    public static ChartFragment newInstance(String chart) {
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putString("chart", chart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            chartName = getArguments().getString("chart");
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentChartBinding.inflate(inflater, container, false);
        // The task starts before the RecyclerView is configured. This works because onPostExecute
        // runs on the main thread only after onCreateView has returned.
        new ChartLoadTask().execute(chartName);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), android.R.drawable.divider_horizontal_bright)));
        // Lets this fragment add the open-in-web item to the host's toolbar menu.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_open_web) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            // Uses the same URL the task scrapes, so the web view shows the page this list came
            // from.
            intent.putExtra("url", "http://chiasenhac.vn/mp3/" + chartName);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class ChartLoadTask extends AsyncTask<String, Void, List<ChartItem>> {

        @Override
        protected List<ChartItem> doInBackground(String... params) {
            String chart = params[0];
            List<ChartItem> items = new ArrayList<>(20);
            // With no chart path there is nothing to fetch. Cancelling routes the task to
            // onCancelled, so the error snackbar appears instead of an empty list.
            if (chart == null) {
                cancel(true);
                return items;
            }
            String url = "http://chiasenhac.vn/mp3/" + chart;
            try {
                Document document = Jsoup.connect(url)
                        .userAgent(Site.userAgent)
                        .get();
                // Takes only the list entries in the first main block, one item per entry, in page
                // order. A page whose layout does not match yields an empty list, which
                // onPostExecute shows as an empty list rather than an error.
                Elements songs = document.select(".h-main4:eq(0)>.h-center>.list-r");
                for (Element songElm : songs) {
                    // jsoup returns empty strings from text() and attr() when nothing matches, so
                    // a partial entry still becomes an item with blank fields.
                    String songTitle = songElm.select(".text2>a").text();
                    String songArtist = songElm.select(".text2>.spd1").text();
                    String songUrl = songElm.select(".text2>a").attr("href");
                    String songDescription = songElm.select(".li-3>p").text();
                    String songDetail = songElm.select(".texte2>p:eq(1)").text();
                    items.add(new ChartItem(songTitle, songArtist, songDescription, songDetail, songUrl));
                }
            } catch (IOException e) {
                // A failed request cancels the task. AsyncTask then calls onCancelled instead of
                // onPostExecute, and the returned list is discarded.
                cancel(true);
            }
            return items;
        }

        @Override
        protected void onPostExecute(List<ChartItem> chartItems) {
            super.onPostExecute(chartItems);
            binding.progressBar.setVisibility(View.GONE);
            binding.recyclerView.setAdapter(new ChartAdapter(chartItems));
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            binding.progressBar.setVisibility(View.GONE);
            Snackbar.make(binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        }
    }
}
