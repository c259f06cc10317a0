/*
 * Binds the content_album layout: a root FrameLayout with a RecyclerView under id list and a
 * progress bar, mapped into a three-slot array. It has no variables, so each pass only clears its
 * dirty flags. Its pending state is also read by ActivityAlbumBinding.hasPendingBindings().
 */
package net.gartanix.csndownloader.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import net.gartanix.csndownloader.R;

public class ContentAlbumBinding extends android.databinding.ViewDataBinding {
	private final FrameLayout root;
	public final RecyclerView recyclerView;
	public final ProgressBar progressBar;
	
	private static final SparseIntArray viewIds;
	private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
	static {
		viewIds = new SparseIntArray();
		// The RecyclerView is looked up by R.id.list and lands in slot 1, which the constructor
		// casts to recyclerView.
		viewIds.put(R.id.list, 1);
		viewIds.put(R.id.progress_bar, 2);
	}
	
	/**
	 * The constructor's call to invalidateAll() replaces this start value with 0x1.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;
	
	/**
	 * ActivityAlbumBinding.invalidateAll() also calls this, so a parent refresh resets this binding too.
	 */
	public void invalidateAll() {
		synchronized(this) {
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
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Zeroing the flags under the lock lets a later invalidateAll() show up as pending
			// again.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
	
	public boolean setVariable(int variableId, Object variable) {
		switch(variableId) {
		}
		// There are no cases, so this returns false for every id.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		}
		return false;
	}

	public ContentAlbumBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
		this.recyclerView = (RecyclerView) bindings[1];
		this.root = (FrameLayout) bindings[0];
		this.root.setTag(null);
		this.progressBar = (ProgressBar) bindings[2];
		setRootTag(root);
		invalidateAll();
	}

	public static ContentAlbumBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
		// A view without the tag layout/content_album_0 throws RuntimeException before any binding
		// is built.
		if (!"layout/content_album_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ContentAlbumBinding(bindingComponent, view);
	}
}
