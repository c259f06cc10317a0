/*
 * Binds the activity_chart layout: a root LinearLayout holding a toolbar, tab layout, view pager
 * and banner. Each is found by id and placed in slots 1 to 4 of a five-slot array. No variables
 * are declared, so the constructor's invalidateAll() and each later pass only set and clear the
 * dirty flags.
 */
package net.gartanix.csndownloader.binding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.Banner;

import net.gartanix.csndownloader.R;

/**
 * Binding for activity_chart. It includes no other layout, so includedLayouts is null and hasPendingBindings()
 * checks only its own flags.
 */
public class ActivityChartBinding extends android.databinding.ViewDataBinding {
	private final LinearLayout root;
	public final Banner banner;
	public final TabLayout tabLayout;
	public final Toolbar toolbar;
	public final ViewPager viewPager;
	
	private static final SparseIntArray viewIds;
	private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
	static {
		// Each id's value is the slot in the bindings array where mapBindings puts that view; the
		// constructor reads the same slots.
		viewIds = new SparseIntArray();
		viewIds.put(R.id.toolbar, 1);
		viewIds.put(R.id.tab_layout, 2);
		viewIds.put(R.id.view_pager, 3);
		viewIds.put(R.id.banner, 4);
	}
	
	/**
	 * The constructor's call to invalidateAll() replaces this start value with 0x1.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;
	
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
			// The flags are taken and zeroed under the lock. Nothing else is read, since there are
			// no variables or child bindings here.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
	
	public boolean setVariable(int variableId, Object variable) {
		switch(variableId) {
		}
		// The switch has no cases, so every variable id is rejected with false.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		}
		return false;
	}

	public ActivityChartBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
		this.banner = (Banner) bindings[4];
		this.root = (LinearLayout) bindings[0];
		// The root's tag is cleared once it is mapped; the four views found by id are left as they
		// are.
		this.root.setTag(null);
		this.tabLayout = (TabLayout) bindings[2];
		this.toolbar = (Toolbar) bindings[1];
		this.viewPager = (ViewPager) bindings[3];
		setRootTag(root);
		invalidateAll();
	}

	public static ActivityChartBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
		// Only a view tagged layout/activity_chart_0 is accepted; anything else, null included,
		// throws a RuntimeException naming the tag.
		if (!"layout/activity_chart_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityChartBinding(bindingComponent, view);
	}
}
