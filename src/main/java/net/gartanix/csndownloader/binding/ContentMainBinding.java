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
 * Binds the main content layout to a DownloadSettings listener in both directions. b() pushes the
 * listener's values into the search field, the three spinners and the switch. The callbacks write
 * the user's changes back.
 */
public class ContentMainBinding
    extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
        
    /**
     * Maps each id to its slot in the bindings array. Slots 6–15 come from this map, and slots 0–5
     * hold the bound views.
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
    public final Spinner spinnerOne;
    public final Spinner spinnerTwo;
    public final Spinner spinnerThree;
    public final SwitchCompat switchToggle;
    public final WebView webviewNotice;
    
    private net.gartanix.csndownloader.DownloadSettings mListener;
    private android.databinding.InverseBindingListener searchCallback;
    private android.databinding.InverseBindingListener firstSpinnerCallback;
    private android.databinding.InverseBindingListener secondSpinnerCallback;
    private android.databinding.InverseBindingListener thirdSpinnerCallback;
    private android.databinding.InverseBindingListener switchCallback;
    /**
     * Bit 0x1 means the listener changed and 0x2 means a full rebind. Starting at -1 sets every
     * bit.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change made while b() runs sets a
        // fresh bit and is handled on the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.gartanix.csndownloader.DownloadSettings listener = mListener;
        int spinnerPositionOne = 0;
        java.lang.String title = null;
        int spinnerPositionTwo = 0;
        int spinnerPositionThree = 0;
        boolean wifiOnly = false;

        // With a null listener the defaults are pushed: title null, every spinner at position 0
        // and the switch off.
        if ((dirtyFlags & 0x3L) != 0) {

                if (listener != null) {
                    // read listener.timeoutSeconds
                    spinnerPositionThree = listener.getTimeoutSeconds();
                    // read listener.wifiOnly
                    wifiOnly = listener.isWifiOnly();
                    // read listener.retryCount
                    spinnerPositionOne = listener.getRetryCount();
                    // read listener.title
                    title = listener.getTitle();
                    // read listener.maxParallel
                    spinnerPositionTwo = listener.getMaxParallel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // text listener.getTitle()
                android.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, title);
                // spinnerPosition listener.getRetryCount()
                android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerOne, spinnerPositionOne);
                // spinnerPosition listener.getMaxParallel()
                android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerTwo, spinnerPositionTwo);
                // spinnerPosition listener.getTimeoutSeconds()
                android.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerThree, spinnerPositionThree);
                // set listener.wifiOnly
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchToggle, wifiOnly);
        }
        // setListener sets only 0x1, so swapping the listener leaves these callbacks in place.
        // They read mListener when they fire, so they follow the new one anyway.
        if ((dirtyFlags & 0x2L) != 0) {

                // two-way binding listeners, installed only on a full rebind
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchCallback);
                android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerOne, null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, firstSpinnerCallback);
                android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerTwo, null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, secondSpinnerCallback);
                android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerThree, null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected) null, thirdSpinnerCallback);
                android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchToggle, (CompoundButton.OnCheckedChangeListener) null, switchCallback);
        }
    }
    /**
     * This overwrites rather than ORs. Any pending 0x1 is folded into 0x2, which the 0x3 mask also
     * covers, so values are pushed and callbacks installed.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        switch(variableId) {
            case 3 :
                setListener((net.gartanix.csndownloader.DownloadSettings) variable);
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

    public ContentMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The callbacks are built before invalidateAll(), so the first b() installs non-null
        // instances. Each one reads mListener at event time and does nothing while it is null.
        this.searchCallback = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
                net.gartanix.csndownloader.DownloadSettings listener = mListener;
                boolean listenerSetTitleCallbackArg_0JavaLangObjectNull = false;
                listenerSetTitleCallbackArg_0JavaLangObjectNull = (listener) != (null);



                if (listenerSetTitleCallbackArg_0JavaLangObjectNull) {


                    listener.setTitle(callbackArg_0);
                }
            }
        };
        this.firstSpinnerCallback = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Stores the selected position, not the item. Picking the third entry calls
                // setRetryCount(2).
                int callbackArg_0 = spinnerOne.getSelectedItemPosition();
                net.gartanix.csndownloader.DownloadSettings listener = mListener;
                boolean listenerSetRetryCountCallbackArg_0JavaLangObjectNull = false;
                listenerSetRetryCountCallbackArg_0JavaLangObjectNull = (listener) != (null);



                if (listenerSetRetryCountCallbackArg_0JavaLangObjectNull) {


                    listener.setRetryCount(callbackArg_0);
                }
            }
        };
        this.secondSpinnerCallback = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                int callbackArg_0 = spinnerTwo.getSelectedItemPosition();
                net.gartanix.csndownloader.DownloadSettings listener = mListener;
                boolean listenerSetMaxParallelCallbackArg_0JavaLangObjectNull = false;
                listenerSetMaxParallelCallbackArg_0JavaLangObjectNull = (listener) != (null);



                if (listenerSetMaxParallelCallbackArg_0JavaLangObjectNull) {


                    listener.setMaxParallel(callbackArg_0);
                }
            }
        };
        this.thirdSpinnerCallback = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                int callbackArg_0 = spinnerThree.getSelectedItemPosition();
                net.gartanix.csndownloader.DownloadSettings listener = mListener;
                boolean listenerSetTimeoutSecondsCallbackArg_0JavaLangObjectNull = false;
                listenerSetTimeoutSecondsCallbackArg_0JavaLangObjectNull = (listener) != (null);



                if (listenerSetTimeoutSecondsCallbackArg_0JavaLangObjectNull) {


                    listener.setTimeoutSeconds(callbackArg_0);
                }
            }
        };
        this.switchCallback = new android.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                boolean callbackArg_0 = switchToggle.isChecked();
                net.gartanix.csndownloader.DownloadSettings listener = mListener;
                boolean listenerSetWifiOnlyCallbackArg_0JavaLangObjectNull = false;
                listenerSetWifiOnlyCallbackArg_0JavaLangObjectNull = (listener) != (null);



                if (listenerSetWifiOnlyCallbackArg_0JavaLangObjectNull) {


                    listener.setWifiOnly(callbackArg_0);
                }
            }
        };
        // The array has 16 slots, indexes 0–15, matching the highest mapped slot of 15.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includes, viewsWithIds);
        this.btnCharts = (Button) bindings[7];
        this.btnDismiss = (Button) bindings[15];
        this.btnRate = (Button) bindings[14];
        this.btnSearch = (Button) bindings[8];
        this.btnWebOk = (Button) bindings[12];
        this.cardBrowser = (android.support.v7.widget.CardView) bindings[11];
        this.cardNotice = (android.support.v7.widget.CardView) bindings[9];
        this.cardRate = (android.support.v7.widget.CardView) bindings[13];
        this.scrollView = (NestedScrollView) bindings[0];
        // The bound views 0–5 have their tags reset. The id-mapped views 6–15 keep theirs.
        this.scrollView.setTag(null);
        this.searchInput = (TextInputEditText) bindings[1];
        this.searchInput.setTag(null);
        this.searchInputLayout = (TextInputLayout) bindings[6];
        this.spinnerOne = (Spinner) bindings[4];
        this.spinnerOne.setTag(null);
        this.spinnerTwo = (Spinner) bindings[2];
        this.spinnerTwo.setTag(null);
        this.spinnerThree = (Spinner) bindings[3];
        this.spinnerThree.setTag(null);
        this.switchToggle = (SwitchCompat) bindings[5];
        this.switchToggle.setTag(null);
        this.webviewNotice = (WebView) bindings[10];
        
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The field is assigned outside the lock; only the dirty bit is guarded.
     */
    public void setListener(net.gartanix.csndownloader.DownloadSettings Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public net.gartanix.csndownloader.DownloadSettings getListener() {
        return mListener;
    }
    public static ContentMainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        
        // Throws unless the tag is exactly this string. An untagged view fails too, because
        // equals(null) is false.
        if (!"layout/content_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentMainBinding(bindingComponent, view);
    }
}
