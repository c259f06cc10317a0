package net.gartanix.csndownloader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding for item_load_more. It only exposes the button and has no variables, so nothing is ever
 * written to the view.
 */
public class ItemLoadMoreBinding extends android.b.j  {

    private static final android.b.j.b sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    // views
    public final android.widget.Button loadMoreButton;
    
    /**
     * Starts with every bit set. h() narrows this to 0x1, the only bit this binding uses.
     */
    private long mDirtyFlags = -1L;
    
    public ItemLoadMoreBinding(android.b.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.loadMoreButton = (android.widget.Button) bindings[0];
        this.loadMoreButton.setTag(null);
        a(root);
        h();
    }

    public void h() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        e();
    }
    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void b() {
        // There is nothing to write, but the flags are still consumed so that c() reports clean
        // after a pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.b.e.a());
    }

    public static ItemLoadMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.b.d bindingComponent) {
        return (ItemLoadMoreBinding)android.b.e.a(inflater, net.gartanix.csndownloader.R.layout.item_load_more, root, attachToRoot, bindingComponent);
    }

    public static ItemLoadMoreBinding bind(View view, android.b.d bindingComponent) {
        // Rejects any root not tagged "layout/item_load_more_0".
        if (!"layout/item_load_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLoadMoreBinding(bindingComponent, view);
    }

    }
