/*
 * Renders one album row from an AlbumItem: name, subtitle and detail texts plus a click handler on
 * the whole row. setAlbum() raises bit 0x1 and invalidateAll() sets 0x2, and a pass under either
 * bit re-reads the item and rewrites all four. A row click reaches onItemClick() on the item
 * through one AlbumClickListener that is repointed on each pass, so a row rebound to a new item
 * keeps the same listener object. The artwork view is exposed but never filled here.
 */
package net.gartanix.csndownloader.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.gartanix.csndownloader.R;

public class ItemAlbumBinding
    extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
        
    /**
     * Only the artwork is found by id. The other four views come from tagged slots 0 to 3.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.item_album_artwork, 4);
    }
    
    public final ImageView artwork;
    private final LinearLayout root;

    private final TextView nameView;
    private final TextView subtitleView;
    private final TextView detailView;
    /**
     * Made on the first non-null album and kept. Calling setAlbum() on it swaps the target item.
     */
    private AlbumClickListener albumClickListener;
    private net.gartanix.csndownloader.album.AlbumItem mAlbum;
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String subtitle = null;
        java.lang.String detail = null;
        net.gartanix.csndownloader.album.AlbumItem album = mAlbum;
        java.lang.String albumName = null;
        net.gartanix.csndownloader.binding.ItemAlbumBinding.AlbumClickListener rootOnClick = null;

        // With a null album every local stays null, so all three texts are cleared and the row
        // loses its click handler. For a non-null album, a pass triggered by either 0x1 or 0x2
        // reads all three getters.
        if ((dirtyFlags & 0x3L) != 0 && album != null) {
            // read album.name
            albumName = album.getName();
            // read album.detail
            detail = album.getDetail();
            // read album.subtitle
            subtitle = album.getSubtitle();
            if(albumClickListener == null) {
                albumClickListener = new AlbumClickListener();
            }
            // setAlbum() returns the listener itself here because the album is non-null. A row
            // view that already holds it sees the new item at once.
            rootOnClick = albumClickListener.setAlbum(album);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                this.root.setOnClickListener(rootOnClick);
                // text albumName
                android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, albumName);
                // text subtitle
                android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
                // text detail
                android.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, detail);
        }
    }
    /**
     * Replaces any pending bits with 0x2, which the 0x3 mask still accepts, so the next pass
     * rewrites the row.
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

    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is accepted, which matches the id given to notifyPropertyChanged() in
        // setAlbum().
        switch(variableId) {
            case 1 :
                setAlbum((net.gartanix.csndownloader.album.AlbumItem) variable);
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

    public ItemAlbumBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 5 slots. 0–3 are bound views, and 4 is the id-mapped artwork, which executeBindings()
        // never touches.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.artwork = (android.widget.ImageView) bindings[4];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.detailView = (android.widget.TextView) bindings[3];
        this.detailView.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Marks only the album bit; hasPendingBindings() stays true until executeBindings() runs.
     */
    public void setAlbum(net.gartanix.csndownloader.album.AlbumItem Album) {
        this.mAlbum = Album;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public static ItemAlbumBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the item_album layout through the data-binding utility with the given component.
     * The three-argument form above passes the default component.
     */
    public static ItemAlbumBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, net.gartanix.csndownloader.R.layout.item_album, root, attachToParent, bindingComponent);
    }
    public static ItemAlbumBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        
        // A view that lacks this layout's tag, or has no tag, throws instead of being bound.
        if (!"layout/item_album_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAlbumBinding(bindingComponent, view);
    }
    /**
     * setAlbum() returns null for a null item so the caller can clear the handler, and returns the
     * listener itself otherwise. onClick() passes the clicked view to onItemClick() on the held
     * item.
     */
    public static class AlbumClickListener implements android.view.View.OnClickListener{
        private net.gartanix.csndownloader.album.AlbumItem value;
        public AlbumClickListener setAlbum(net.gartanix.csndownloader.album.AlbumItem value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0);
        }
    }
}
