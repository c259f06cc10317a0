/*
 * Binds the chart screen's layout, a frame root holding a list and a progress bar, and exposes the
 * list and the bar for outside code. The layout declares no variables, so setVariable() declines
 * every id and executeBindings() has nothing to push. Instances come from the static inflate() and
 * bind() methods.
 */
package net.gartanix.csndownloader.binding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import net.gartanix.csndownloader.R;

/**
 * Holds the chart list and progress bar. The layout has no variables, so executeBindings() only clears the dirty
 * bits.
 */
public class FragmentChartBinding
    extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
        
    /**
     * The list and the progress bar are both found by id, at slots 1 and 2, and slot 0 is the
     * root.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.list, 1);
        viewsWithIds.put(R.id.progress_bar, 2);
    }
    
    private long mDirtyFlags = -1L;
    public final RecyclerView recyclerView;
    private final FrameLayout root;
    public final ProgressBar progressBar;
    
    @Override
    protected void executeBindings() {
        // There is nothing to apply. Clearing the flags makes hasPendingBindings() return false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
                // This single bit only makes hasPendingBindings() report pending work until the next executeBindings().
                mDirtyFlags = 0x1L;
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
        // The empty switch means every variable id is declined with false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so change notifications are declined.
        switch (localFieldId) {
        }
        return false;
    }

    public FragmentChartBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Only the root is found by tag, so only its tag is cleared. The id-mapped list and bar
        // keep their tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Uses the default binding component. The four-argument form lets the caller supply one.
     */
    public static FragmentChartBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChartBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, net.gartanix.csndownloader.R.layout.fragment_chart, root, attachToParent, bindingComponent);
    }
    public static FragmentChartBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        
        // Views without the fragment_chart layout tag, untagged ones included, are rejected with a
        // RuntimeException.
        if (!"layout/fragment_chart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChartBinding(bindingComponent, view);
    }
}
