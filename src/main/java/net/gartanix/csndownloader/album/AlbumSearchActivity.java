/*
 * Shows album search results in a grid whose column count follows the screen width, with the
 * search query as the toolbar subtitle. The search runs in a view-less SearchFragment registered
 * under "fragment_album_search". On a fresh start it is built from the intent's "url" and "query"
 * extras; when an existing fragment is found, its results are reused or loaded again. Results come
 * back through onResultsLoaded, which builds the grid and an AlbumAdapter, or through
 * onLoadFailed, which shows a network error. The menu opens the search URL in WebActivity.
 */
package net.gartanix.csndownloader.album;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.dgreenhalgh.android.simpleitemdecoration.grid.GridDividerItemDecoration;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.List;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.WebActivity;
import net.gartanix.csndownloader.binding.ActivityAlbumBinding;

public class AlbumSearchActivity extends android.support.v7.app.AppCompatActivity implements SearchFragment.Listener {
    private ActivityAlbumBinding binding;
    private SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();

        // Set up binding and toolbar
        binding = android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_album);
        setSupportActionBar(binding.toolbar);
        // Shows the up arrow in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A match means the activity was recreated, so the query, URI and results already held by
        // the fragment are kept instead of being read from the intent.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("fragment_album_search");
        if(searchFragment == null) {
            searchFragment = new SearchFragment();
            Intent intent = getIntent();
            String url = intent.getStringExtra("url");

            // An absent or empty "url" extra shows a short toast and asks the activity to finish.
            if(url == null || url.isEmpty()) {
                Toast.makeText(this, R.string.msg_invalid_url, Toast.LENGTH_SHORT).show();
                finish();
            }

            searchFragment.setQuery(intent.getStringExtra("query"));
            getSupportFragmentManager().beginTransaction().add(searchFragment, "fragment_album_search").commit();
            // commit() only schedules the add, so the URI set here is in place before the fragment
            // is attached.
            searchFragment.setUri(url);
            binding.contentAlbum.progressBar.setVisibility(View.VISIBLE);
        }
        else {
            // Saved results are shown at once, with the same grid setup as onResultsLoaded.
            if(searchFragment.getResults() != null && !searchFragment.getResults().isEmpty()) {
                Drawable divider = ContextCompat.getDrawable(this, android.R.drawable.divider_horizontal_dark);
                // One column per 160 dp of width, rounded down: a 360 dp wide screen gets 2
                // columns and a 600 dp one gets 3.
                int columns = getResources().getConfiguration().screenWidthDp / 160;
                binding.contentAlbum.recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
                binding.contentAlbum.recyclerView.addItemDecoration(new GridDividerItemDecoration(
                        divider, divider, columns));
                binding.contentAlbum.recyclerView.setAdapter(new AlbumAdapter(searchFragment.getResults()));
            }
            else {
                searchFragment.loadResults();
            }
        }

        // Set the subtitle
        binding.toolbar.setSubtitle(searchFragment.getQuery());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the open-in-web item is handled here, and every item is still passed on to the
        // superclass.
        if (item.getItemId() == R.id.action_open_web) {
            Intent intent = new Intent(getApplicationContext(), WebActivity.class);
            intent.putExtra("url", searchFragment.getUri());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResultsLoaded(List<AlbumItem> albums) {
        binding.contentAlbum.progressBar.setVisibility(View.GONE);
        Drawable divider = ContextCompat.getDrawable(this, android.R.drawable.divider_horizontal_dark);
        // Recomputed on each delivery from the current width, so a rotated screen gets its own
        // column count.
        int columns = getResources().getConfiguration().screenWidthDp / 160;
        binding.contentAlbum.recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        binding.contentAlbum.recyclerView.addItemDecoration(new GridDividerItemDecoration(
                divider, divider, columns));
        // The adapter sizes its colour cache from this list, so each result set gets a new
        // AlbumAdapter.
        binding.contentAlbum.recyclerView.setAdapter(new AlbumAdapter(albums));
    }

    @Override
    public void onLoadFailed() {
        // On failure only the progress bar is hidden and a short snackbar is shown; the grid is
        // left as it was.
        binding.contentAlbum.progressBar.setVisibility(View.GONE);
        Snackbar.make(binding.coordinatorLayout, R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
    }
}
