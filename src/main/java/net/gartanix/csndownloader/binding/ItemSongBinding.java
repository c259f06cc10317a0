/*
 * Writes four text values of an AlbumSong into the item_song row. setSong stores the song, sets
 * dirty bit 0x1 and schedules a pass, while invalidateAll sets bit 0x2. executeBindings calls the
 * four getters only when one of those bits is pending, then copies the results into the text
 * views. The root layout and the name text are public; the other three views stay private to the
 * binding.
 */
package net.gartanix.csndownloader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemSongBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    // views
    public final android.widget.TextView nameText;
    public final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView subtitleText;
    private final android.widget.TextView albumText;
    private final android.widget.TextView durationText;
    // variables
    private net.gartanix.csndownloader.song.AlbumSong song;
    
    
    /**
     * Starts with every bit set until the constructor's invalidateAll() narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    
    public ItemSongBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are five slots in tag order: root layout 0, subtitle 1, name 2, album 3, duration
        // 4. No view is found by id alone.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.albumText = (android.widget.TextView) bindings[3];
        this.albumText.setTag(null);
        this.durationText = (android.widget.TextView) bindings[4];
        this.durationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits; 0x2 still passes the 0x3 mask, so the whole row is
                // written again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // 4 is the id of the song variable; other ids return false.
            case 4 :
                setSong((net.gartanix.csndownloader.song.AlbumSong) variable);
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

    public void setSong(net.gartanix.csndownloader.song.AlbumSong Song) {
        this.song = Song;
        synchronized(this) {
            // ORs in the song bit so that a pending full rebind is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a setSong during the pass leads to
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String songAlbum = null;
        java.lang.String songYear = null;
        java.lang.String songGenre = null;
        java.lang.String songArtist = null;
        // Copied once into a local, so the getters below all read the same song even if setSong
        // runs in the meantime.
        net.gartanix.csndownloader.song.AlbumSong song = this.song;

        if ((dirtyFlags & 0x3L) != 0) {



                // getAlbum goes to albumText,
                // getYear to durationText, getGenre to nameText and getArtist to subtitleText.
                if (song != null) {
                    // A null song leaves all four strings null, which blanks the text views.
                    songAlbum = song.getAlbum();
                    songYear = song.getYear();
                    songGenre = song.getGenre();
                    songArtist = song.getArtist();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Each setText compares against the current text and skips views whose content has not
            // changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, songGenre);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, songArtist);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.albumText, songAlbum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, songYear);
        }
    }
    public static ItemSongBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemSongBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, net.gartanix.csndownloader.R.layout.item_song, root, attachToRoot, bindingComponent);
    }

    public static ItemSongBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from item_song carries this tag; any other view is rejected with an
        // exception.
        if (!"layout/item_song_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSongBinding(bindingComponent, view);
    }

    }
