/*
 * Binds the activity_list layout, whose root LinearLayout holds a toolbar, a banner and a
 * coordinator layout that includes content_list. The included binding is kept as contentList and
 * registered as a child. invalidateAll(), hasPendingBindings() and executeBindings() each reach it
 * after handling this binding's own flags. No variables are declared, so setVariable rejects every
 * id.
 */
package net.gartanix.csndownloader.binding;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.Banner;

import net.gartanix.csndownloader.R;

public class ActivityListBinding extends android.databinding.ViewDataBinding {
	private final LinearLayout root;
	public final Banner banner;
	public final CoordinatorLayout coordinatorLayout;
	public final ContentListBinding contentList;
	public final Toolbar toolbar;
	
	private static final SparseIntArray viewIds;
	private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts =
			new android.databinding.ViewDataBinding.IncludedLayouts(5);
	
	static {
		// Slot 1, the coordinator layout, hosts the include. The content_list binding is placed in
		// slot 2, which is the slot the constructor casts to ContentListBinding.
		includedLayouts.setIncludes(1, new String[]{"content_list"}, new int[]{2}, new int[]{R.layout.content_list});
		viewIds = new SparseIntArray();
		viewIds.put(R.id.toolbar, 3);
		viewIds.put(R.id.banner, 4);
	}
	
	/**
	 * The constructor's call to invalidateAll() replaces this start value with 0x2.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;
	
	/**
	 * Sets own flags to 0x2 and resets the included binding before requestRebind().
	 */
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x2L;
		}
		contentList.invalidateAll();
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (contentList.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// The flags are zeroed under the lock before the child runs, so a change that arrives
			// mid-pass stays pending.
			mDirtyFlags = 0;
		}
		executeBindingsOn(contentList);
	}
	
	public boolean setVariable(int variableId, Object variable) {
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

	public ActivityListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 1);
		final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
		this.coordinatorLayout = (CoordinatorLayout) bindings[1];
		// The coordinator layout's tag is cleared after mapping, as is the root's below; the
		// toolbar and banner are found by id.
		this.coordinatorLayout.setTag(null);
		this.banner = (Banner) bindings[4];
		this.contentList = (ContentListBinding) bindings[2];
		setContainedBinding(contentList);
		this.root = (LinearLayout) bindings[0];
		this.root.setTag(null);
		this.toolbar = (Toolbar) bindings[3];
		setRootTag(root);
		// This call comes last because invalidateAll() dereferences contentList, which is non-null
		// only after the assignment above.
		invalidateAll();
	}

	public static ActivityListBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
		if (!"layout/activity_list_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityListBinding(bindingComponent, view);
	}
}
