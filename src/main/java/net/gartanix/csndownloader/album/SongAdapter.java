/*
 * Shows a list of Song items in a RecyclerView through data binding. A tap on a row opens a
 * SongActionDialog for that song as a bottom sheet. The adapter keeps the list it was given, not a
 * copy, so later changes to that list show only after the adapter is notified.
 */
package net.gartanix.csndownloader.album;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.binding.ItemAlbumSongBinding;
import net.gartanix.csndownloader.songactions.SongActionDialog;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    private final List<Song> songs;
    private android.support.v7.app.AppCompatActivity activity;

    public SongAdapter(List<Song> songs) {
        this.songs = songs;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context must be an AppCompatActivity, or this cast throws; it is
        // kept so the click handler can show the dialog.
        activity = (android.support.v7.app.AppCompatActivity) parent.getContext();
        ItemAlbumSongBinding sb = ItemAlbumSongBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new SongViewHolder(sb);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        final Song song = songs.get(position);
        holder.bind(song);
        // The listener is set again on every bind because holders are reused, and it captures the
        // song at this position.
        holder.getBinding().root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SongActionDialog songActionDialog =
                        SongActionDialog.newInstance(song.getTitle(), song.getArtist(), song.getUri(), false);
                songActionDialog
                        .setStyle(SongActionDialog.STYLE_NORMAL,
                                R.style.AppTheme_BottomSheetDialog);
                // Uses the activity stored by onCreateViewHolder. The null argument shows the
                // dialog without a fragment tag.
                songActionDialog
                        .show(activity.getSupportFragmentManager(),
                                null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class SongViewHolder extends RecyclerView.ViewHolder {

        private final ItemAlbumSongBinding binding;

        SongViewHolder(ItemAlbumSongBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Song item) {
            binding.setAlbum(item);
            // apply the new values right away
            binding.executePendingBindings();
        }

        ItemAlbumSongBinding getBinding() {
            return binding;
        }
    }
}
