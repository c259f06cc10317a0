/*
 * Fills the item_video row from a VideoItem. Four text views take the values of its title, artist,
 * genre and year getters. The thumbnail view is only exposed to other code. The dirty-flag scheme
 * matches the other row bindings: setVideo sets 0x1, invalidateAll sets 0x2, and executeBindings
 * reads and writes the text only when one of those bits is pending. The thumbnail has no binding
 * expression, so it is located by id rather than by tag and is never written here.
 */
package net.gartanix.csndownloader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemVideoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to their slots; the static block fills
     * it.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    
    // views
    public final android.widget.TextView artistText;
    public final android.widget.TextView durationText;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView dateText;
    public final android.widget.ImageView thumbnailImage;
    // variables
    private net.gartanix.csndownloader.video.VideoItem video;
    
    
    private long mDirtyFlags = -1L;
    
    
        static {
            // Places the thumbnail at slot 5, after the five tagged views.
            sViewsWithIds.put(net.gartanix.csndownloader.R.id.item_video_thumbnail,5);
        }
    
    public ItemVideoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are six slots: root 0, title 1, artist 2, duration 3, date 4, and the thumbnail at
        // 5 from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.artistText = (android.widget.TextView) bindings[2];
        this.artistText.setTag(null);
        this.durationText = (android.widget.TextView) bindings[3];
        this.durationText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[4];
        this.dateText.setTag(null);
        // There is no setTag(null) here, because the thumbnail was found by id and never carried a
        // binding tag.
        this.thumbnailImage = (android.widget.ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Replaces pending bits with the full-rebind bit, which the 0x3 mask in executeBindings()
                // includes.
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
            // 6 is the id of the video variable; other ids return false.
            case 6 :
                setVideo((net.gartanix.csndownloader.video.VideoItem) variable);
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

    public void setVideo(net.gartanix.csndownloader.video.VideoItem Video) {
        this.video = Video;
        synchronized(this) {
            // ORs in the video bit so that a pending full rebind is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a setVideo during the pass leads to
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String videoTitle = null;
        java.lang.String videoArtist = null;
        java.lang.String videoDate = null;
        java.lang.String videoDuration = null;
        // Copied once into a local, so every getter below reads the same item.
        net.gartanix.csndownloader.video.VideoItem video = this.video;

        if ((dirtyFlags & 0x3L) != 0) {



                // getGenre's value goes to dateText and getYear's to durationText. A null video
                // leaves all four strings null, which blanks the text views.
                if (video != null) {
                    // read video.title
                    videoTitle = video.getTitle();
                    // read video.artist
                    videoArtist = video.getArtist();
                    // read video.date
                    videoDate = video.getGenre();
                    // read video.duration
                    videoDuration = video.getYear();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Each setText skips a view whose text already matches.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistText, videoArtist);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, videoDuration);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, videoTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, videoDate);
        }
    }
    public static ItemVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, net.gartanix.csndownloader.R.layout.item_video, root, attachToRoot, bindingComponent);
    }

    public static ItemVideoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from item_video carries this tag; any other view is rejected with
        // an exception.
        if (!"layout/item_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVideoBinding(bindingComponent, view);
    }

    }
