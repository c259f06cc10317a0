/*
 * Lists search-result songs followed by one footer row, which is either a load-more button or a
 * loading spinner. The activity switches the footer with setLoadingMore around each page request
 * and appends results with addSongs. Tapping a song opens SongActionDialog, using the album
 * variant when the song has one, and tapping the button calls SongSearchActivity.loadMore.
 */
package net.gartanix.csndownloader.song;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.binding.ItemLoadMoreBinding;
import net.gartanix.csndownloader.binding.ItemSongBinding;
import net.gartanix.csndownloader.songactions.SongActionDialog;

class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chooses the footer's look: true shows the spinner, false shows the button.
     */
    private boolean loadingMore = false;
    /**
     * Set from the parent's context when a holder is created, so this adapter only works inside
     * SongSearchActivity; the cast fails in any other host.
     */
    private SongSearchActivity activity;
    private List<AlbumSong> songs;

    public SongAdapter() {
        songs = new ArrayList<>(20);
    }

    /**
     * Shares the given list rather than copying it, so later addSongs calls also grow the caller's
     * list.
     */
    public SongAdapter(List<AlbumSong> songs) {
        this.songs = songs;
    }

    public void addSongs(List<AlbumSong> songs) {
        int last = getItemCount();
        this.songs.addAll(songs);
        notifyItemRangeInserted(last - 1, songs.size());
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        // getItemCount() - 1 is always the footer's position.
        notifyItemChanged(getItemCount() - 1);
    }

    public List<AlbumSong> getSongs() {
        return songs;
    }

    // 0: song row, 1: load-more button, 2: loading indicator
    @Override
    public int getItemViewType(int position) {
        // With 20 songs, positions 0 to 19 are song rows and position 20 is the footer. The footer
        // is type 2 while loading and type 1 otherwise.
        return position < songs.size() ? 0 : loadingMore ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        activity = (SongSearchActivity) parent.getContext();
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                ItemSongBinding binding = ItemSongBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new SongViewHolder(binding);
                break;
            case 1:
                ItemLoadMoreBinding moreBinding = ItemLoadMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new MoreViewHolder(moreBinding);
                break;
            // Type 2 lands here. The spinner row has no binding, so onBindViewHolder does nothing
            // for it.
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                holder = new LoadingViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                final AlbumSong song = songs.get(position);
                ((SongViewHolder) holder).bind(song);
                ((SongViewHolder) holder).getBinding().rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SongActionDialog dialog;
                        // The album variant needs both album fields set, the same rule
                        // AlbumSong.openAlbum uses.
                        if (song.getAlbum() == null || song.getAlbumUrl() == null) {
                            dialog = SongActionDialog.newInstance(song.getTitle(), song.getArtist(), song.getUri(), false);
                        } else {
                            dialog = SongActionDialog.newInstanceWithAlbum(song.getTitle(), song.getArtist(), song.getUri(), false, song.getAlbum(), song.getAlbumUrl());
                        }
                        dialog.setStyle(SongActionDialog.STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog);
                        dialog.show(activity.getSupportFragmentManager(), null);
                    }
                });
                break;
            case 1:
                ((MoreViewHolder) holder).getBinding().loadMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // loadMore switches the footer to the spinner before requesting the next
                        // page.
                        activity.loadMore();
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the song count, for the footer, so even an empty result shows a single
        // row.
        return songs.size() + 1;
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {

        LoadingViewHolder(View view) {
            super(view);
        }

    }

    private static class MoreViewHolder extends RecyclerView.ViewHolder {

        private final ItemLoadMoreBinding binding;

        MoreViewHolder(ItemLoadMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemLoadMoreBinding getBinding() {
            return binding;
        }
    }

    private static class SongViewHolder extends RecyclerView.ViewHolder {

        private final ItemSongBinding binding;

        SongViewHolder(ItemSongBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(AlbumSong song) {
            binding.setSong(song);
            binding.executePendingBindings();
        }

        public ItemSongBinding getBinding() {
            return binding;
        }
    }
}
