/*
 * Fills a song-actions dialog from two independent variables: an AlbumSong tracked by bit 0x1 and
 * an album.Song tracked by bit 0x2, with 0x4 meaning a full rebind. executeBindings() copies and
 * clears the flags. It then refreshes the song rows under mask 0x5 and the title, subtitle,
 * download-page and share views under mask 0x6. Clicks go through three small reusable listener
 * classes that forward to methods on the bound object. The link list and progress bar are exposed
 * for outside code, and nothing here binds them.
 */
package net.gartanix.csndownloader.binding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.gartanix.csndownloader.R;

public class DialogSongActionsBinding
    extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
        
    /**
     * Maps the progress bar and link list ids to slots 7 and 8, after the seven tagged slots 0 to
     * 6, so mapBindings() is asked for 9 slots.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.item_song_progress_bar, 7);
        viewsWithIds.put(R.id.item_song_link_list, 8);
    }
    
    public final RecyclerView linkList;
    public final ProgressBar progressBar;
    private final LinearLayout root;

    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView songTitleView;
    private final TextView songActionView;
    private final TextView downloadPageView;
    private final TextView shareView;
    /**
     * Each listener is created on first use and kept for the life of the binding. Each pass
     * updates the held value instead of creating a new listener.
     */
    private DownloadPageClickListener downloadPageListener;
    private ShareClickListener shareListener;
    private SongClickListener songListener;
    private net.gartanix.csndownloader.song.AlbumSong mSong;
    private net.gartanix.csndownloader.album.Song mAlbum;
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.gartanix.csndownloader.binding.DialogSongActionsBinding.SongClickListener songActionOnClick = null;
        net.gartanix.csndownloader.song.AlbumSong song = mSong;
        net.gartanix.csndownloader.album.Song album = mAlbum;
        java.lang.String songArtist = null;
        int songVisibility = 0;
        net.gartanix.csndownloader.binding.DialogSongActionsBinding.DownloadPageClickListener downloadPageOnClick = null;
        java.lang.String albumArtist = null;
        net.gartanix.csndownloader.binding.DialogSongActionsBinding.ShareClickListener shareOnClick = null;
        java.lang.String albumTitle = null;

        // Mask 0x5 matches setSong() (0x1) or invalidateAll() (0x4). After only setSong() the
        // flags are 0x1, so 0x1 & 0x5 is nonzero and 0x1 & 0x6 is zero: the song rows refresh and
        // the album views keep their text.
        if ((dirtyFlags & 0x5L) != 0) {
            if(song != null) {
                if(songListener == null) {
                    songListener = new SongClickListener();
                }
                // The listener's value is replaced in place, so a view that already holds this
                // listener sees the new song at once. For a null song this branch is skipped and
                // the click handler stays null.
                songActionOnClick = songListener.setSong(song);
                // read song.artist
                songArtist = song.getArtist();
            }
            boolean songIsNull = song == null;
            if((dirtyFlags & 0x5L) != 0) {
                if(songIsNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // the song rows are hidden while no song is bound
            songVisibility = (songIsNull ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // With a null album both listeners stay null and both texts are null. The title and
        // subtitle are cleared, and the two action views lose their click handlers.
        if ((dirtyFlags & 0x6L) != 0 && album != null) {
            if(downloadPageListener == null) {
                downloadPageListener = new DownloadPageClickListener();
            }
            downloadPageOnClick = downloadPageListener.setAlbum(album);
            // read album.artist
            albumArtist = album.getArtist();
            if(shareListener == null) {
                shareListener = new ShareClickListener();
            }
            shareOnClick = shareListener.setAlbum(album);
            // read album.title
            albumTitle = album.getTitle();
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // text albumTitle
                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, albumTitle);
                // text albumArtist
                android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, albumArtist);
                this.downloadPageView.setOnClickListener(downloadPageOnClick);
                this.shareView.setOnClickListener(shareOnClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // text songArtist
                android.databinding.adapters.TextViewBindingAdapter.setText(this.songTitleView, songArtist);
                // Both song rows share one visibility value, so they show and hide together.
                this.songTitleView.setVisibility(songVisibility);
                this.songActionView.setVisibility(songVisibility);
                this.songActionView.setOnClickListener(songActionOnClick);
        }
    }
    /**
     * Sets 0x4, which is inside both masks, so the next pass refreshes the song group and the
     * album group alike.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Id 5 is routed to setSong() and id 4 to setAlbum(), and any other id returns false.
        // These ids match the ones passed to notifyPropertyChanged().
        switch(variableId) {
            case 5 :
                setSong((net.gartanix.csndownloader.song.AlbumSong) variable);
                return true;
            case 4 :
                setAlbum((net.gartanix.csndownloader.album.Song) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Seven tagged views fill slots 0 to 6 and have their tags cleared, while the two id-mapped
     * views at 7 and 8 keep theirs. invalidateAll() runs last, so the first pass sees every view
     * assigned.
     */
    public DialogSongActionsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewsWithIds);
        this.linkList = (android.support.v7.widget.RecyclerView) bindings[8];
        this.progressBar = (android.widget.ProgressBar) bindings[7];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.songTitleView = (android.widget.TextView) bindings[3];
        this.songTitleView.setTag(null);
        this.songActionView = (android.widget.TextView) bindings[4];
        this.songActionView.setTag(null);
        this.downloadPageView = (android.widget.TextView) bindings[5];
        this.downloadPageView.setTag(null);
        this.shareView = (android.widget.TextView) bindings[6];
        this.shareView.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Raises bit 0x1 only, so the album views are left as they are on the next pass.
     */
    public void setSong(net.gartanix.csndownloader.song.AlbumSong Song) {
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Raises bit 0x2 only, so the song rows are left as they are on the next pass.
     */
    public void setAlbum(net.gartanix.csndownloader.album.Song Album) {
        this.mAlbum = Album;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public static DialogSongActionsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        
        // Any root without this layout's tag, including an untagged one, throws instead of being
        // bound.
        if (!"layout/dialog_song_actions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSongActionsBinding(bindingComponent, view);
    }
    /**
     * setAlbum() returns the listener itself only for a non-null album, so the caller can clear a
     * view's handler by passing null. onClick() passes the clicked view to share() on the held
     * album.
     */
    public static class ShareClickListener implements android.view.View.OnClickListener{
        private net.gartanix.csndownloader.album.Song value;
        public ShareClickListener setAlbum(net.gartanix.csndownloader.album.Song value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.share(arg0);
        }
    }
    /**
     * Uses the same pattern as the share listener and forwards clicks to openDownloadPage().
     */
    public static class DownloadPageClickListener implements android.view.View.OnClickListener{
        private net.gartanix.csndownloader.album.Song value;
        public DownloadPageClickListener setAlbum(net.gartanix.csndownloader.album.Song value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openDownloadPage(arg0);
        }
    }
    /**
     * Uses the same pattern for an AlbumSong and forwards clicks to openAlbum().
     */
    public static class SongClickListener implements android.view.View.OnClickListener{
        private net.gartanix.csndownloader.song.AlbumSong value;
        public SongClickListener setSong(net.gartanix.csndownloader.song.AlbumSong value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openAlbum(arg0);
        }
    }
}
