package net.gartanix.csndownloader.album;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.c.a_2;
import com.b.a.c.b.p;
import com.b.a.g.a.h;

import java.util.List;

import net.gartanix.csndownloader.ImageLoader;
import net.gartanix.csndownloader.R;
import net.gartanix.csndownloader.binding.ItemAlbumBinding;

/**
 * Album grid adapter. It keeps one background color per position, taken from the artwork, so a row
 * scrolled back into view is colored without running the palette again.
 */
public class AlbumAdapter extends RecyclerView.a {
    private final List<AlbumItem> albums;
    private final Integer[] highlightColors;

    AlbumAdapter(List<AlbumItem> albums) {
        this.albums = albums;
        // One slot per album, each null until the first artwork for that position has loaded. The
        // size is fixed by the list passed in here.
        highlightColors = new Integer[albums.size()];
    }

    @Override
    public RecyclerView.w a(ViewGroup parent, int position) {
        return createViewHolder(parent, position);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        bindAlbum((AlbumViewHolder) holder, position);
    }

    @Override
    public int a() {
        return albums.size();
    }

    public AlbumAdapter.AlbumViewHolder createViewHolder(ViewGroup parent, int position) {
        ItemAlbumBinding binding = ItemAlbumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AlbumViewHolder(binding);
    }

    public void bindAlbum(AlbumViewHolder holder, int position) {
        final int adapterPosition = holder.e();
        // A holder whose position equals NO_POSITION is skipped and keeps its previous contents.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            AlbumItem album = albums.get(adapterPosition);
            // The album goes onto the binding before the artwork request starts.
            holder.setAlbum(album);
            ImageLoader.with(holder.artworkView).i().b(new com.b.a.g.d<Bitmap>() {
                @Override
                public boolean a(p e, Object model, h<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean a(Bitmap resource, Object model, h<Bitmap> target, a_2 dataSource, boolean isFirstResource) {
                    // The first successful load at a position computes the color in the background
                    // and stores it. Later loads at that position reuse the stored color directly.
                    if (highlightColors[adapterPosition] == null) {
                        android.support.v7.d.b.a(resource).a(new android.support.v7.d.b.c() {
                            @Override
                            public void a(android.support.v7.d.b palette) {
                                highlightColors[adapterPosition] =
                                        palette.a(android.support.v4.b.a_2.c(holder.a.getContext(), R.color.colorPrimaryDark));
                                // The color is applied from inside the palette callback, so it
                                // appears after the image rather than with it.
                                holder.a.setBackgroundColor(highlightColors[adapterPosition]);
                            }
                        });
                    } else {
                        holder.a.setBackgroundColor(highlightColors[adapterPosition]);
                    }
                    return false;
                }
            })
            .b(album.getArtworkUrl())
            .b(R.drawable.ic_album)
            .a(R.drawable.ic_album)
            .a(holder.artworkView);
        }
    }

    public static class AlbumViewHolder extends RecyclerView.w {
        ImageView artworkView;
        private ItemAlbumBinding binding;

        AlbumViewHolder(ItemAlbumBinding itemBinding) {
            super(itemBinding.d());
            binding = itemBinding;
            artworkView = (ImageView) a.findViewById(R.id.item_album_artwork);
        }

        /**
         * Pushes the album into the binding for this row.
         */
        public void setAlbum(AlbumItem album) {
            binding.setAlbum(album);
            binding.a();
        }
    }
}
