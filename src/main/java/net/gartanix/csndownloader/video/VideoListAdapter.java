/*
 * Shows video results in a RecyclerView with one extra footer row after them. The footer is a
 * load-more button, or the loading layout while a page is being fetched. getItemViewType picks
 * type 0 for a video row, 1 for the button and 2 for the loading row by comparing the position
 * with the list size. The hosting VideoSearchActivity calls setLoading and addVideos as pages
 * arrive, and the button calls back into its loadMore. Tapping a video row opens a song action
 * sheet for that item.
 */
package net.gartanix.csndownloader.video;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.gartanix.csndownloader.ImageLoader;
import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.binding.ItemLoadMoreBinding;
import net.gartanix.csndownloader.binding.ItemVideoBinding;
import net.gartanix.csndownloader.songactions.SongActionDialog;

class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Can be the fragment's own list, passed in through the second constructor, so additions made
     * here also appear in the fragment's copy.
     */
    private List<VideoItem> videos;
    /**
     * Set from the parent's context in onCreateViewHolder, so it stays null until the first row is
     * created, and the cast fails if the adapter is hosted by any other activity.
     */
    private VideoSearchActivity activity;
    private boolean loading = false;

    public VideoListAdapter() {
        videos = new ArrayList<>(20);
    }

    public VideoListAdapter(List<VideoItem> videos) {
        this.videos = videos;
    }

    public void addVideos(List<VideoItem> videos) {
        // The old footer position, which equals the old video count, is where the new rows go. For
        // example, with 20 videos the footer sits at 20; adding 20 more inserts rows 20 to 39 and
        // pushes the footer to 40.
        int start = getItemCount() - 1;
        this.videos.addAll(videos);
        notifyItemRangeInserted(start, videos.size());
    }

    public void setLoading(boolean loading) {
        // Refreshes only the footer so it is rebound under its new view type, switching between
        // the loading layout and the button.
        this.loading = loading;
        notifyItemChanged(getItemCount() - 1);
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        activity = (VideoSearchActivity) parent.getContext();
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 0:
                ItemVideoBinding binding = ItemVideoBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent, false);
                holder = new VideoViewHolder(binding);
                break;

            case 1:
                ItemLoadMoreBinding loadMoreBinding = ItemLoadMoreBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent, false);
                holder = new MoreViewHolder(loadMoreBinding);
                break;

            default:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_loading, parent, false);
                holder = new LoadingViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Uses the holder's current adapter position rather than the passed one, and skips a
        // holder that is no longer tied to a position.
        int pos = holder.getAdapterPosition();

        if (pos == RecyclerView.NO_POSITION)
            return;

        switch (type) {
            case 0:
                final VideoItem item = videos.get(pos);
                // The same drawable serves while the thumbnail loads and when it fails or the link
                // is unusable.
                ImageLoader.with(((VideoViewHolder) holder).itemView.getContext())
                        .loadFromString(item.getThumbnailUrl())
                        .setFallback(R.drawable.ic_music_video)
                        .setPlaceholder(R.drawable.ic_music_video)
                        .into(((VideoViewHolder) holder).thumbnail);

                ((VideoViewHolder) holder).bind(item);

                ((VideoViewHolder) holder).getBinding()
                        .rootLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The item's link is passed as the URI of the action sheet.
                        SongActionDialog dialog = SongActionDialog
                                .newInstance(item.getTitle(),
                                        item.getArtist(),
                                        item.getUri(),
                                        true);

                        dialog.setStyle(SongActionDialog.STYLE_NORMAL,
                                R.style.AppTheme_BottomSheetDialog);

                        // Relies on the activity captured when the holder was created.
                        dialog.show(activity.getSupportFragmentManager(), null);
                    }
                });
                break;

            case 1:
                ((MoreViewHolder) holder).getBinding().loadMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.loadMore();
                    }
                });

            default: break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 videos, positions 0 to 2 are videos and position 3 is the footer, type 2 while
        // loading and type 1 otherwise.
        if (position < videos.size())
            return 0;
        else
            return loading ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // The footer is always counted, so an empty result list still shows one row.
        return videos.size() + 1;
    }

    private static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ItemVideoBinding binding;
        ImageView thumbnail;

        VideoViewHolder(ItemVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Looked up once in the inflated root so that the image loader can target it directly.
            thumbnail = itemView.findViewById(R.id.item_video_thumbnail);
        }

        void bind(VideoItem item) {
            binding.setVideo(item);
            // Applies the bound values immediately instead of on the next frame, so a recycled row
            // never shows the previous item's text.
            binding.executePendingBindings();
        }

        ItemVideoBinding getBinding() {
            return binding;
        }
    }

    private static class MoreViewHolder extends RecyclerView.ViewHolder {
        private final ItemLoadMoreBinding binding;

        MoreViewHolder(ItemLoadMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        ItemLoadMoreBinding getBinding() {
            return binding;
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View view) {
            super(view);
        }
    }
}
