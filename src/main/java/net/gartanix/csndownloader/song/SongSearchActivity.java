/*
 * Shows paged song search results for a URL passed in the starting intent. A retained, view-less
 * SongSearchFragment owns the query, URL, page counter and download task, while this activity owns
 * the SongAdapter. The fragment reports each page through SongSearchListener, and loadMore marks
 * the footer busy before asking the fragment for the next page. On stop, the adapter's list is
 * handed back to the fragment so a recreated activity can rebuild the list without fetching it
 * again.
 */
package net.gartanix.csndownloader.song;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.List;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.WebActivity;
import net.gartanix.csndownloader.binding.ActivityListBinding;

public class SongSearchActivity extends AppCompatActivity implements SongSearchFragment.SongSearchListener {

    private SongSearchFragment fragment;
    private ActivityListBinding binding;
    private SongAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_list);
        setSupportActionBar(binding.toolbar);
        //noinspection ConstantCondition
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Finding a fragment by tag means the activity is being recreated, for example after
        // rotation, and the retained fragment still holds the earlier state.
        fragment = (SongSearchFragment) getSupportFragmentManager().findFragmentByTag("fragment_song_search");
        if (fragment == null) {
            fragment = new SongSearchFragment();
            Intent intent = getIntent();
            String url = intent.getStringExtra("url");
            // Without a URL there is nothing to search, so the screen closes. The return skips the
            // rest of setup, which would otherwise use a fragment with no URI.
            if (url == null || url.isEmpty()) {
                Toast.makeText(this, R.string.msg_invalid_url, Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else {
                fragment.setUri(Uri.parse(url));
            }
            fragment.setQuery(intent.getStringExtra("query"));
            // Added with a tag but no container, so the fragment only carries state and is found
            // again by that tag on recreation.
            getSupportFragmentManager().beginTransaction().add(fragment, "fragment_song_search").commit();
            adapter = new SongAdapter();
        } else {
            // Reuses the fragment's list, so songs already loaded appear without a new request.
            adapter = new SongAdapter(fragment.getSongs());
        }
        binding.toolbar.setSubtitle(fragment.getQuery());
        binding.contentList.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.contentList.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.contentList.recyclerView.setAdapter(adapter);
        // Page 1 means no page has loaded yet, either on a fresh start or on a recreation before
        // the first load finished. In the second case, loadNextPage sees the running task and
        // returns.
        if (fragment.getPage() == 1) {
            loadMore();
        }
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
    public void onSongsLoaded(List<AlbumSong> songs) {
        adapter.setLoadingMore(false);
        adapter.addSongs(songs);
    }

    @Override
    public void onSearchFailed() {
        adapter.setLoadingMore(false);
        Snackbar.make(binding.coordinatorLayout, R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
    }

    public void loadMore() {
        adapter.setLoadingMore(true);
        fragment.loadNextPage();
    }

    @Override
    protected void onStop() {
        // Hands the adapter's list back so a recreated activity can pass it to its new adapter.
        fragment.setSongs(adapter.getSongs());
        super.onStop();
    }
}
