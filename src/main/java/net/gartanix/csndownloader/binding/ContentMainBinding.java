/*
 * Connects the main screen's views to a DownloadSettings object in both directions. The
 * constructor builds five change callbacks, locates the views with mapBindings() and calls
 * invalidateAll(), which schedules the first executeBindings(). Each pass copies and clears
 * mDirtyFlags. It pushes title, order, mode, category and remember into the views when bit 0x1 or
 * 0x2 is set, and installs the callbacks only on 0x2. User edits flow back through the callbacks
 * into whatever mSettings holds at that moment, and setSettings() swaps that object and schedules
 * a refresh.
 */
package net.gartanix.csndownloader.binding;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;

import net.gartanix.csndownloader.R;

/**
 * Binds the main content layout to a DownloadSettings in both directions. executeBindings() pushes the
 * settings' values into the search field, the three spinners and the switch. The callbacks write
 * the user's changes back.
 */
public class ContentMainBinding
    extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
        
    /**
     * Maps view ids to slots in the array that mapBindings() fills. Slots 6 to 15 come from this
     * table and slots 0 to 5 are the views that executeBindings() writes to, so there are 16 slots
     * in all.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.search_input_layout, 6);
        viewsWithIds.put(R.id.btn_charts, 7);
        viewsWithIds.put(R.id.btn_search, 8);
        viewsWithIds.put(R.id.card_notice, 9);
        viewsWithIds.put(R.id.webview_notice, 10);
        viewsWithIds.put(R.id.card_browser, 11);
        viewsWithIds.put(R.id.btn_web_ok, 12);
        viewsWithIds.put(R.id.card_rate, 13);
        viewsWithIds.put(R.id.btn_rate, 14);
        viewsWithIds.put(R.id.btn_dismiss, 15);
    }
    
    /**
     * Public handles for the buttons, cards and notice WebView. They sit in id-mapped slots, keep
     * their tags and receive no bound values here.
     */
    public final Button btnCharts;
    public final Button btnDismiss;
    public final Button btnRate;
    public final Button btnSearch;
    public final Button btnWebOk;
    public final android.support.v7.widget.CardView cardBrowser;
    public final android.support.v7.widget.CardView cardNotice;
    public final android.support.v7.widget.CardView cardRate;
    
    private final NestedScrollView scrollView;
    public final TextInputEditText searchInput;
    public final TextInputLayout searchInputLayout;
    public final Spinner spinnerOrder;
    public final Spinner spinnerMode;
    public final Spinner spinnerCategory;
    public final SwitchCompat switchRemember;
    public final WebView webviewNotice;
    
    /**
     * The object the callbacks write into and executeBindings() reads from. setSettings() assigns
     * it outside the lock and then raises bit 0x1 inside it.
     */
    private net.gartanix.csndownloader.DownloadSettings mSettings;
    /**
     * Built once in the constructor and reused on every full rebind. Each one reads one view and
     * calls one setter on mSettings.
     */
    private android.databinding.InverseBindingListener searchCallback;
    private android.databinding.InverseBindingListener orderCallback;
    private android.databinding.InverseBindingListener modeCallback;
    private android.databinding.InverseBindingListener categoryCallback;
    private android.databinding.InverseBindingListener rememberCallback;
    /**
     * Bit 0x1 means the settings changed and 0x2 means a full rebind. Starting at -1 sets every
     * bit.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change made while executeBindings() runs sets a
        // fresh bit and is handled on the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.gartanix.csndownloader.DownloadSettings settings = mSettings;
        int order = 0;
        java.lang.String title = null;
        int mode = 0;
        int category = 0;
        boolean remember = false;

        // With null settings the defaults are pushed: title null, every spinner at position 0
        // and the switch off.
        if ((dirtyFlags & 0x3L) != 0) {

                if (settings != null) {
                    // read settings.category
                    category = settings.getCategory();
                    // read settings.remember
                    remember = settings.isRemember();
                    // read settings.order
                    order = settings.getOrder();
                    // read settings.title
                    title = settings.getTitle();
                    // read settings.mode
                    mode = settings.getMode();
                }
        }
        // Mask 0x3 accepts either a new settings object (0x1) or a full rebind (0x2). With order
        // 1, mode 0 and category 2, the three spinners land on their second, first and third
        // entries.
        if ((dirtyFlags & 0x3L) != 0) {

                // text settings.getTitle()
                android.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, title);
                // spinnerPosition settings.getOrder()
                android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerOrder, order);
                // spinnerPosition settings.getMode()
                android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerMode, mode);
                // spinnerPosition settings.getCategory()
                android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerCategory, category);
                // set settings.remember
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchRemember, remember);
        }
        // setSettings sets only 0x1, so swapping the settings leaves these callbacks in place.
        // They read mSettings when they fire, so they follow the new one anyway.
        if ((dirtyFlags & 0x2L) != 0) {

                // two-way binding listeners, installed only on a full rebind
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchCallback);
                // Values are pushed before the listeners are installed in the same pass, so the
                // first pass cannot echo its own pushed values back into the settings.
                android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerOrder, null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, orderCallback);
                android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerMode, null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, modeCallback);
                android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerCategory, null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, categoryCallback);
                android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchRemember, (CompoundButton.OnCheckedChangeListener) null, rememberCallback);
        }
    }
    /**
     * Replaces the flags with 0x2 rather than adding to them. Because 0x2 passes both masks in
     * executeBindings(), the next pass refreshes every value and reinstalls the callbacks, and
     * requestRebind() asks the base class to schedule that pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that executeBindings() and the setters use, so any
        // raised bit reports pending work until a pass clears it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted and cast to DownloadSettings, and any other id returns
        // false. A value of the wrong type throws ClassCastException, while null passes through to
        // setSettings().
        switch(variableId) {
            case 3 :
                setSettings((net.gartanix.csndownloader.DownloadSettings) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class is given 0 local fields, so no field notifications are expected and each
        // one is declined with false.
        switch (localFieldId) {
        }
        return false;
    }

    public ContentMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The callbacks are built before invalidateAll(), so the first executeBindings() installs non-null
        // instances. Each one reads mSettings at event time and does nothing while it is null.
        this.searchCallback = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
                net.gartanix.csndownloader.DownloadSettings settings = mSettings;
                if (settings != null) {
                    settings.setTitle(callbackArg_0);
                }
            }
        };
        this.orderCallback = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Stores the selected position, not the item. Picking the third entry calls
                // setOrder(2).
                int callbackArg_0 = spinnerOrder.getSelectedItemPosition();
                net.gartanix.csndownloader.DownloadSettings settings = mSettings;
                if (settings != null) {
                    settings.setOrder(callbackArg_0);
                }
            }
        };
        this.modeCallback = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                int callbackArg_0 = spinnerMode.getSelectedItemPosition();
                net.gartanix.csndownloader.DownloadSettings settings = mSettings;
                if (settings != null) {
                    settings.setMode(callbackArg_0);
                }
            }
        };
        this.categoryCallback = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                int callbackArg_0 = spinnerCategory.getSelectedItemPosition();
                net.gartanix.csndownloader.DownloadSettings settings = mSettings;
                if (settings != null) {
                    settings.setCategory(callbackArg_0);
                }
            }
        };
        this.rememberCallback = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                boolean callbackArg_0 = switchRemember.isChecked();
                net.gartanix.csndownloader.DownloadSettings settings = mSettings;
                if (settings != null) {
                    settings.setRemember(callbackArg_0);
                }
            }
        };
        // Views in slots 0 to 5 have their tags cleared below once they are stored, and the
        // id-mapped ones keep theirs.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includes, viewsWithIds);
        this.btnCharts = (Button) bindings[7];
        this.btnDismiss = (Button) bindings[15];
        this.btnRate = (Button) bindings[14];
        this.btnSearch = (Button) bindings[8];
        this.btnWebOk = (Button) bindings[12];
        this.cardBrowser = (android.support.v7.widget.CardView) bindings[11];
        this.cardNotice = (android.support.v7.widget.CardView) bindings[9];
        this.cardRate = (android.support.v7.widget.CardView) bindings[13];
        // Slot 0 is the root scroll view. It is held here only so its tag can be cleared.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.searchInput = (TextInputEditText) bindings[1];
        this.searchInput.setTag(null);
        this.searchInputLayout = (TextInputLayout) bindings[6];
        this.spinnerOrder = (Spinner) bindings[4];
        this.spinnerOrder.setTag(null);
        this.spinnerMode = (Spinner) bindings[2];
        this.spinnerMode.setTag(null);
        this.spinnerCategory = (Spinner) bindings[3];
        this.spinnerCategory.setTag(null);
        this.switchRemember = (SwitchCompat) bindings[5];
        this.switchRemember.setTag(null);
        this.webviewNotice = (WebView) bindings[10];
        
        // setRootTag() registers this binding on the root view. invalidateAll() then marks a full
        // rebind, so the first pass both pushes values and installs the callbacks.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Raises only bit 0x1, so the next pass refreshes the five values but leaves the installed
     * callbacks alone. Passing null makes that pass push the defaults and turns every callback
     * into a no-op. notifyPropertyChanged() uses the same id 3 that setVariable() accepts.
     */
    public void setSettings(net.gartanix.csndownloader.DownloadSettings Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Returns the object last passed to setSettings(), or null before any call.
     */
    public net.gartanix.csndownloader.DownloadSettings getSettings() {
        return mSettings;
    }
    public static ContentMainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        
        // The root must carry this layout's tag. Any other tag, including no tag at all, throws
        // before a binding is built.
        if (!"layout/content_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentMainBinding(bindingComponent, view);
    }
}
