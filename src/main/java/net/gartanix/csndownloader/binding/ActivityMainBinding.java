/*
 * Binds the activity_main layout and keeps a DownloadSettings in step with the included
 * content_main layout in both directions. setSettings stores the object and marks it dirty;
 * executeBindings then pushes it into contentMain and, on a full refresh, installs
 * settingsCallback as contentMain's inverse listener. When the included layout reports a change,
 * settingsCallback reads contentMain's settings and feeds them back through setSettings, which
 * schedules another pass. The constructor ends with invalidateAll(), so the first pass both pushes
 * the settings, which are null until setSettings is called, and installs the listener.
 */
package net.gartanix.csndownloader.binding;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.Banner;

import net.gartanix.csndownloader.DownloadSettings;
import net.gartanix.csndownloader.R;

public class ActivityMainBinding extends android.databinding.ViewDataBinding {
	private final LinearLayout root;
	public final Banner banner;
	public final CoordinatorLayout coordinatorLayout;
	public final ContentMainBinding contentMain;
	public final Toolbar toolbar;
	
	private static final SparseIntArray viewIds;
	private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts =
			new android.databinding.ViewDataBinding.IncludedLayouts(5);
	
	static {
		includedLayouts.setIncludes(1, new String[]{"content_main"}, new int[]{2}, new int[]{R.layout.content_main});
		viewIds = new SparseIntArray();
		viewIds.put(R.id.toolbar, 3);
		viewIds.put(R.id.banner, 4);
	}
	
	/**
	 * Bit 0x2 marks a settings change and 0x4 a full refresh set by invalidateAll(). The constructor's call to
	 * invalidateAll() replaces this start value.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;
	private net.gartanix.csndownloader.DownloadSettings settings;
	/**
	 * Holds the listener last installed on contentMain, so the next full refresh can pass it as
	 * the one being replaced. It is null before the first pass.
	 */
	private android.databinding.InverseBindingListener mainObservable;
	
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x4L;
		}
		contentMain.invalidateAll();
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (contentMain.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Id 3 is the same id used by notifyPropertyChanged and settingsCallback. A value of
		// another type under this id throws ClassCastException; null is accepted and stored.
		if (3 == variableId) {
			setSettings((DownloadSettings) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}
	
	/**
	 * The field is stored before 0x2 is marked, so the next executeBindings() reads the new value.
	 */
	public void setSettings(DownloadSettings settings) {
		this.settings = settings;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(3);
		// Example: with flags at zero, this call leaves 0x2. The next pass then pushes the
		// settings into contentMain but leaves the listener alone, since that needs 0x4.
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		net.gartanix.csndownloader.DownloadSettings settings = null;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		settings = this.settings;
		// The mask 0x6 covers both bits. After invalidateAll() (0x4), setSettings (0x2) or both (0x6),
		// contentMain gets the current settings.
		if ((dirtyFlags & 0x6L) != 0) {
			contentMain.setSettings(settings);
		}
		if ((dirtyFlags & 0x4L) != 0) {
			// The old listener in mainObservable is passed in before it is overwritten below. This
			// order must stay, because swapping the two steps would hand the new listener in as
			// the old one.
			setBindingInverseListener(contentMain, mainObservable, settingsCallback);
		}
		if ((dirtyFlags & 0x4L) != 0) {
			mainObservable = settingsCallback;
		}
		executeBindingsOn(contentMain);
	}
	// Copies the settings changed in the included layout back into this binding.
	private android.databinding.ViewDataBinding.PropertyChangedInverseListener settingsCallback = new android.databinding.ViewDataBinding.PropertyChangedInverseListener(3) {
		@Override
		public void onChange() {
			// The value comes from contentMain. The round trip through setSettings sets 0x2, so
			// the next pass hands the same object back to contentMain.
			net.gartanix.csndownloader.DownloadSettings settingsCallbackLocal = ActivityMainBinding.this.contentMain.getSettings();
			net.gartanix.csndownloader.DownloadSettings settingsLocal = ActivityMainBinding.this.settings;
			if (ActivityMainBinding.this != null) {
				ActivityMainBinding.this.setSettings(settingsCallbackLocal);
			}
		}
	};
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		}
		return false;
	}

	public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 1);
		final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
		this.coordinatorLayout = (CoordinatorLayout) bindings[1];
		this.coordinatorLayout.setTag(null);
		this.banner = (Banner) bindings[4];
		this.contentMain = (ContentMainBinding) bindings[2];
		setContainedBinding(contentMain);
		this.root = (LinearLayout) bindings[0];
		this.root.setTag(null);
		this.toolbar = (Toolbar) bindings[3];
		setRootTag(root);
		invalidateAll();
	}

	public static ActivityMainBinding inflate(View view, android.databinding.DataBindingComponent bindingComponent) {
		if (!"layout/activity_main_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityMainBinding(bindingComponent, view);
	}
}
