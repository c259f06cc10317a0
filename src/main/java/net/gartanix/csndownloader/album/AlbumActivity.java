/*
 * Shows the songs of one album in a vertical list, with the album title as the screen title and
 * the artist as the subtitle. Loading is done by a view-less PlaylistFragment registered under the
 * tag "fragment_album". On a fresh start the activity fills that fragment from the intent's
 * "album", "artist" and "url" extras; when an existing fragment is found, its songs are reused or
 * loaded again. The fragment reports back through onSongsLoaded or onLoadFailed, and the menu
 * opens the same URL in WebActivity.
 */
package net.gartanix.csndownloader.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.List;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.WebActivity;
import net.gartanix.csndownloader.binding.ActivityListBinding;

public class AlbumActivity extends android.support.v7.app.AppCompatActivity implements PlaylistFragment.Listener {
    private ActivityListBinding binding;
    private PlaylistFragment albumFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init StartApp
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();

        // Set up binding and toolbar
        binding = android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_list);
        setSupportActionBar(binding.toolbar);

        // Init recycler view
        binding.contentList.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.contentList.recyclerView.addItemDecoration(new DividerItemDecoration(
                ContextCompat.getDrawable(this, android.R.drawable.divider_horizontal_bright)
        ));
        // Keeps up to 20 off-screen row views ready for reuse, together with the drawing cache, so
        // scrolling a long track list rebinds fewer rows.
        binding.contentList.recyclerView.setItemViewCacheSize(20);
        binding.contentList.recyclerView.setDrawingCacheEnabled(true);

        // Init the fragment
        albumFragment = (PlaylistFragment) getSupportFragmentManager().findFragmentByTag("fragment_album");
        if(albumFragment == null) {
            albumFragment = new PlaylistFragment();
            Intent intent = getIntent();
            String title = intent.getStringExtra("album");
            String artist = intent.getStringExtra("artist");
            String url = intent.getStringExtra("url");

            // An absent or empty "url" extra shows a short toast and asks the activity to finish.
            if(url == null || url.isEmpty()) {
                Toast.makeText(this, R.string.msg_invalid_url, Toast.LENGTH_SHORT).show();
                finish();
            }

            albumFragment.setTitle(title);
            albumFragment.setArtist(artist);
            // The fragment is added without a container, so it only holds state and loading work.
            // commit() only schedules the add, so the URI set on the next line is already in place
            // when the fragment attaches.
            getSupportFragmentManager().beginTransaction().add(albumFragment, "fragment_album").commit();
            albumFragment.setUri(url);
            // Stays visible until onSongsLoaded or onLoadFailed hides it.
            binding.contentList.progressBar.setVisibility(View.VISIBLE);
        }
        else {
            // A null or empty list means no songs were ever delivered, so loading starts again.
            // Otherwise the saved list is shown at once, without reloading.
            if(albumFragment.getSongs() == null || albumFragment.getSongs().isEmpty()) {
                albumFragment.loadSongs();
                binding.contentList.progressBar.setVisibility(View.VISIBLE);
            }
            else {
                binding.contentList.recyclerView.setAdapter(new SongAdapter(albumFragment.getSongs()));
            }
        }

        // Set the title and subtitle
        setTitle(albumFragment.getTitle());
        binding.toolbar.setSubtitle(albumFragment.getArtist());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the open-in-web item is handled here, and every item, this one included, is still
        // passed on to the superclass.
        if (item.getItemId() == R.id.action_open_web) {
            Intent intent = new Intent(getApplicationContext(), WebActivity.class);
            intent.putExtra("url", albumFragment.getUri());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSongsLoaded(List<Song> songs) {
        binding.contentList.progressBar.setVisibility(View.GONE);
        // Each successful load replaces the adapter with a new SongAdapter built over the list it
        // delivers.
        binding.contentList.recyclerView.setAdapter(new SongAdapter(songs));
    }

    @Override
    public void onLoadFailed() {
        // On failure any adapter set earlier stays in place; only the progress bar is hidden and a
        // short snackbar is shown.
        binding.contentList.progressBar.setVisibility(View.GONE);
        Snackbar.make(binding.coordinatorLayout, R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
    }
}
