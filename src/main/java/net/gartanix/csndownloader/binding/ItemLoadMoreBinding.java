/*
 * Binding for the item_load_more layout: a single button with no bound variables. The button is
 * exposed publicly for other code to configure, and the class otherwise only keeps the dirty flag
 * that the data binding base class checks.
 */
package net.gartanix.csndownloader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemLoadMoreBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    // views
    public final android.widget.Button loadMoreButton;
    
    /**
     * Starts with every bit set. invalidateAll() narrows this to 0x1, the only bit this binding uses.
     */
    private long mDirtyFlags = -1L;
    
    public ItemLoadMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There is one slot, and the button is the layout root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.loadMoreButton = (android.widget.Button) bindings[0];
        // Clears the binding tag now that the view has been found.
        this.loadMoreButton.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and schedules a pass, which only clears that flag again.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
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
        // No variables are declared, so every id returns false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write, but the flags are still consumed so that hasPendingBindings() reports clean
        // after a pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, net.gartanix.csndownloader.R.layout.item_load_more, root, attachToRoot, bindingComponent);
    }

    public static ItemLoadMoreBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from item_load_more carries this tag; any other view is rejected
        // with an exception.
        if (!"layout/item_load_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLoadMoreBinding(bindingComponent, view);
    }

    }
