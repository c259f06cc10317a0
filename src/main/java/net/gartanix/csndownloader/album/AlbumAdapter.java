/*
 * Binds a list of albums to item views. Each item's artwork is loaded through ImageLoader, and the
 * cell background is tinted with a colour picked from that image. Colours are computed once per
 * position with the Palette library and kept in highlightColors, so a later bind of the same
 * position reuses the colour without analysing the bitmap again. The list is used as given, and
 * its size at construction fixes the size of the colour cache.
 */
package net.gartanix.csndownloader.album;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import net.gartanix.csndownloader.ImageLoader;
import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.binding.ItemAlbumBinding;

public class AlbumAdapter extends RecyclerView.Adapter {
    private final List<AlbumItem> albums;
    /**
     * Holds one slot per album position; a slot stays null until the Palette for that position's
     * artwork has produced a colour.
     */
    private final Integer[] highlightColors;

    AlbumAdapter(List<AlbumItem> albums) {
        this.albums = albums;
        // Sized from the list at construction, so valid positions are bounded by the size the list
        // had then.
        highlightColors = new Integer[albums.size()];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createAlbumViewHolder is the only place this adapter makes
        // holders, and it makes only this type.
        bindAlbum((AlbumViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public AlbumAdapter.AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
        ItemAlbumBinding binding = ItemAlbumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AlbumViewHolder(binding);
    }

    public void bindAlbum(AlbumViewHolder holder, int position) {
        // Uses the holder's current position instead of the parameter. NO_POSITION, which means
        // the holder is detached or its item was removed, skips binding altogether.
        final int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            AlbumItem album = albums.get(adapterPosition);
            holder.setAlbum(album);
            // The listener runs before Glide sets the bitmap. Both callbacks return false, so
            // Glide still places the image, or its fallback, into the view.
            ImageLoader.with(holder.artworkView).asBitmap().addListener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // On the first bind of a position the palette is generated asynchronously. Its
                    // colour is cached, but it is applied only if the holder still shows that
                    // position, since by then the holder may have been recycled for another album.
                    if (highlightColors[adapterPosition] == null) {
                        android.support.v7.graphics.Palette.from(resource).generate(new android.support.v7.graphics.Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(android.support.v7.graphics.Palette palette) {
                                // getVibrantColor returns colorPrimaryDark when the image has no
                                // vibrant swatch.
                                highlightColors[adapterPosition] =
                                        palette.getVibrantColor(android.support.v4.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimaryDark));
                                if (holder.getAdapterPosition() == adapterPosition)
                                    holder.itemView.setBackgroundColor(highlightColors[adapterPosition]);
                            }
                        });
                    } else {
                        // Applies the colour cached by an earlier bind immediately.
                        holder.itemView.setBackgroundColor(highlightColors[adapterPosition]);
                    }
                    return false;
                }
            })
            .loadString(album.getArtworkUrl())
            .setFallback(R.drawable.ic_album)
            .setPlaceholder(R.drawable.ic_album)
            .into(holder.artworkView);
        }
    }

    /**
     * Keeps the item binding and, separately, the artwork view that Glide loads into.
     */
    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView artworkView;
        private ItemAlbumBinding binding;

        AlbumViewHolder(ItemAlbumBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            artworkView = itemView.findViewById(R.id.item_album_artwork);
        }

        public void setAlbum(AlbumItem album) {
            binding.setAlbum(album);
            // Pushes the album into the views at once, so the cell shows its new text before the
            // image request starts.
            binding.executePendingBindings();
        }
    }
}
