/*
 * Lists video search results for a link and query given as the "url" and "query" extras. Fetching
 * pages and the result list are kept in a headless, retained VideoSearchFragment found by tag. A
 * recreated activity therefore reuses that fragment and builds its adapter over the fragment's
 * list, and a new fragment is made only on first start. loadMore marks the adapter as loading and
 * asks the fragment for the next page, which reports back through onVideosLoaded or onLoadError.
 * onStop hands the adapter's list back to the fragment.
 */
package net.gartanix.csndownloader.video;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.List;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.WebActivity;
import net.gartanix.csndownloader.binding.ActivityListBinding;

public class VideoSearchActivity extends android.support.v7.app.AppCompatActivity
        implements VideoSearchFragment.SearchListener {

    private VideoSearchFragment fragment;
    private ActivityListBinding binding;
    private VideoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_list);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After a configuration change this finds the retained fragment, so its page counter, task
        // and results survive.
        fragment = (VideoSearchFragment) getSupportFragmentManager()
                .findFragmentByTag("fragment_video_search");

        if (fragment == null) {
            fragment = new VideoSearchFragment();

            Intent intent = getIntent();
            String url = intent.getStringExtra("url");

            // An empty link closes the screen before a fragment is added.
            if (url.isEmpty()) {
                Toast.makeText(this, R.string.msg_invalid_url, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            else
                fragment.setUri(Uri.parse(url));

            fragment.setQuery(intent.getStringExtra("query"));

            // Added with no container, so the fragment holds state and runs tasks without any
            // view.
            getSupportFragmentManager().beginTransaction().add(fragment, "fragment_video_search")
                    .commit();

            adapter = new VideoListAdapter();
        } else
            adapter = new VideoListAdapter(fragment.getVideos());

        binding.toolbar.setSubtitle(fragment.getQuery());

        binding.contentList.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        binding.contentList.recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this,
                android.R.drawable.divider_horizontal_bright)));

        binding.contentList.recyclerView.setAdapter(adapter);

        // The page number stays 1 until a page loads with results, so the first page is requested
        // on first start. It is also requested again after recreation if no page has succeeded
        // yet, and loadPage skips that request if one is already running.
        if (fragment.getPage() == 1)
            loadMore();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_open_web) {
            Intent intent = new Intent(getApplicationContext(), WebActivity.class);
            intent.putExtra("url", fragment.getUri().toString());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onVideosLoaded(List<VideoItem> videos) {
        // The footer is switched back to the button before the rows are inserted ahead of it.
        adapter.setLoading(false);
        adapter.addVideos(videos);
    }

    @Override
    public void onLoadError() {
        // A failure leaves the page number as it was, so the button asks for the same page again.
        adapter.setLoading(false);
        Snackbar.make(binding.coordinatorLayout,
                R.string.msg_network_error, Snackbar.LENGTH_SHORT)
                .show();
    }

    public void loadMore() {
        adapter.setLoading(true);
        fragment.loadPage();
    }

    @Override
    protected void onStop() {
        // Hands the adapter's list back so that a later recreation builds its adapter over the
        // current rows.
        fragment.setVideos(adapter.getVideos());
        super.onStop();
    }
}
