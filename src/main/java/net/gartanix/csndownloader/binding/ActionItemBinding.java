/*
 * Turns one SongAction into a row holding a title and three buttons: play, copy and open in
 * browser. setLink stores the action, marks it dirty and schedules a rebind; executeBindings later
 * reads the label and login flag and installs listeners that forward each click to the action. The
 * three listener objects are made on the first bind with a non-null link and kept, so later binds
 * only change which link they point at. mapBindings locates the five views once, using the binding
 * tags in item_link.
 */
package net.gartanix.csndownloader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for the item_link layout. It holds four views and one SongAction, and copies the
 * action's label, play-button visibility and three click listeners onto the views whenever a dirty
 * bit is set.
 */
public class ActionItemBinding extends android.databinding.ViewDataBinding  {

    /**
     * With no included layouts and no views found by id alone, mapBindings finds all five views
     * through their binding tags.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    // views
    
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.ImageView playButton;
    private final android.widget.TextView titleText;
    private final android.widget.ImageView copyButton;
    private final android.widget.ImageView browserButton;
    // variables
    private net.gartanix.csndownloader.songactions.SongAction link;
    private ItemLinkPlayListener playListener;
    private ItemLinkCopyListener copyListener;
    private ItemLinkBrowserListener browserListener;
    
    
    /**
     * Bit 0x1 means the link changed and 0x2 means a full rebind. The field starts with every bit
     * set, and the constructor's invalidateAll() then replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;
    
    public ActionItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are five slots: root layout at 0, then the play button, title, copy button and
        // browser button. Each tag is cleared with setTag(null) once its view has been found.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playButton = (android.widget.ImageView) bindings[1];
        this.playButton.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.copyButton = (android.widget.ImageView) bindings[3];
        this.copyButton.setTag(null);
        this.browserButton = (android.widget.ImageView) bindings[4];
        this.browserButton.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views get their null-link state even before setLink is
        // called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Overwrites instead of ORing, which drops any pending link bit; 0x2 alone still
                // passes the 0x3 mask, so everything is written again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings has consumed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // 2 is the id of the link variable; any other id returns false, telling the caller the
            // value was not applied.
            case 2 :
                setLink((net.gartanix.csndownloader.songactions.SongAction) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    public void setLink(net.gartanix.csndownloader.songactions.SongAction Link) {
        this.link = Link;
        synchronized(this) {
            // ORs in the link bit so that a pending full rebind (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings to run later instead of running it now.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a setLink that arrives during the pass
            // sets a fresh bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String linkLabel = null;
        boolean linkLoginRequired = false;
        int linkLoginVisibility = 0;
        net.gartanix.csndownloader.songactions.SongAction link = this.link;
        ItemLinkPlayListener playButtonOnClick = null;
        ItemLinkCopyListener copyButtonOnClick = null;
        ItemLinkBrowserListener browserButtonOnClick = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null link every local keeps its default: a null label, a visible play
                // button, and null click listeners, which remove the listeners left by a previous
                // link.
                if (link != null) {
                    // listeners are created once and reused
                    if (this.playListener == null) {
                        this.playListener = new ItemLinkPlayListener();
                    }
                    // For a non-null link, setLink returns the listener itself, so one instance
                    // serves every rebind.
                    playButtonOnClick = this.playListener.setLink(link);

                    if (this.copyListener == null) {
                        this.copyListener = new ItemLinkCopyListener();
                    }
                    copyButtonOnClick = this.copyListener.setLink(link);

                    if (this.browserListener == null) {
                        this.browserListener = new ItemLinkBrowserListener();
                    }
                    browserButtonOnClick = this.browserListener.setLink(link);

                    // read link.label
                    linkLabel = link.getLabel();
                    // read link.loginRequired
                    linkLoginRequired = link.isLoginRequired();
                }


                    if((dirtyFlags & 0x3L) != 0) {
                        if(linkLoginRequired) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }
                        // read link.loginRequired ? View.INVISIBLE : View.VISIBLE
                        linkLoginVisibility = ((linkLoginRequired) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

                    // INVISIBLE rather than GONE keeps the play button's space when login is
                    // required, so the title and the other buttons do not shift.
                    this.playButton.setVisibility(linkLoginVisibility);

                    this.playButton.setOnClickListener(playButtonOnClick);

            // The binding adapter compares against the current text and skips setText when nothing
            // changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, linkLabel);


                    this.copyButton.setOnClickListener(copyButtonOnClick);
                    this.browserButton.setOnClickListener(browserButtonOnClick);
        }
    }
    public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, net.gartanix.csndownloader.R.layout.item_link, root, attachToRoot, bindingComponent);
    }

    public static ActionItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from item_link carries this tag; any other view is rejected with an
        // exception before the constructor reads its children.
        if (!"layout/item_link_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActionItemBinding(bindingComponent, view);
    }

    public static class ItemLinkPlayListener implements android.view.View.OnClickListener{
        private net.gartanix.csndownloader.songactions.SongAction link;
        /**
         * Returning null for a null link lets the caller clear the click listener in the same call
         * that updates the link.
         */
        public ItemLinkPlayListener setLink(net.gartanix.csndownloader.songactions.SongAction link) {
            this.link = link;
            return (link == null) ? null : this;
        }

        @Override
            public void onClick(android.view.View arg0){
                    // Runs only while a non-null link is set, because binding a null link removes
                    // this listener from the view.
                    link.play(arg0);
                }
    
        }
/**
 * Same pattern as the play listener, forwarding to link.copyLink.
 */
public static class ItemLinkCopyListener implements android.view.View.OnClickListener{
        private net.gartanix.csndownloader.songactions.SongAction link;
        public ItemLinkCopyListener setLink(net.gartanix.csndownloader.songactions.SongAction link) {
            this.link = link;
            return (link == null) ? null : this;
        }

        @Override
            public void onClick(android.view.View arg0){
                    link.copyLink(arg0);
                }
    
        }
/**
 * Same pattern as the play listener, forwarding to link.openInBrowser.
 */
public static class ItemLinkBrowserListener implements android.view.View.OnClickListener{
        private net.gartanix.csndownloader.songactions.SongAction link;
        public ItemLinkBrowserListener setLink(net.gartanix.csndownloader.songactions.SongAction link) {
            this.link = link;
            return (link == null) ? null : this;
        }

        @Override
            public void onClick(android.view.View arg0){
                    link.openInBrowser(arg0);
                }
    
        }
    }
