/*
 * Shows the title and artist of an album.Song in a two-text row. setAlbum() raises bit 0x1 and
 * invalidateAll() sets 0x2, and any pass with either bit re-reads both getters and rewrites both
 * texts. No click handling is bound, and the root row is public for outside code to use.
 */
package net.gartanix.csndownloader.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemAlbumSongBinding
    extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
        
    /**
     * No views are found by id, since all three views come from tagged slots, so the table stays
     * null.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    
    public final LinearLayout root;

    private final TextView titleView;
    private final TextView artistView;
    private net.gartanix.csndownloader.album.Song mAlbum;
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String artist = null;
        java.lang.String title = null;
        net.gartanix.csndownloader.album.Song album = mAlbum;

        // A null album leaves both strings null, which clears both texts on the same pass.
        if ((dirtyFlags & 0x3L) != 0) {
            if(album != null) {
                // read album.artist
                artist = album.getArtist();
                // read album.title
                title = album.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // text artist
                android.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, artist);
                // text title
                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    /**
     * Overwrites pending bits with 0x2, which is inside the 0x3 mask, so the next pass rewrites
     * both texts.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Id 4 is the only accepted variable and matches the id sent by notifyPropertyChanged() in
     * setAlbum(). A value of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 4 :
                setAlbum((net.gartanix.csndownloader.album.Song) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every notification is declined.
        switch (localFieldId) {
        }
        return false;
    }

    public ItemAlbumSongBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are three slots: the root at 0, the title at 1 and the artist at 2. Each view has
        // its tag cleared after it is stored.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.artistView = (android.widget.TextView) bindings[2];
        this.artistView.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Only bit 0x1 is raised, and the base class is then asked to schedule executeBindings().
     */
    public void setAlbum(net.gartanix.csndownloader.album.Song Album) {
        this.mAlbum = Album;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Delegates to the four-argument form with the default binding component.
     */
    public static ItemAlbumSongBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAlbumSongBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, net.gartanix.csndownloader.R.layout.item_album_song, root, attachToParent, bindingComponent);
    }
    public static ItemAlbumSongBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        
        // Any view not tagged for item_album_song, including an untagged one, throws.
        if (!"layout/item_album_song_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAlbumSongBinding(bindingComponent, view);
    }
}
