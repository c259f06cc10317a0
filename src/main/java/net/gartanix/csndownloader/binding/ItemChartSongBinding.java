/*
 * Fills one chart row from a ChartItem: the title, the artist, a description shown in the count
 * view and a detail shown in the date view, plus a click handler on the whole row. setChart()
 * raises bit 0x1 and invalidateAll() sets 0x2. A pass under either bit re-reads all four getters
 * and rewrites the four texts and the handler. Clicking the row calls searchSong() on the item
 * through a reused ChartClickListener.
 */
package net.gartanix.csndownloader.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemChartSongBinding
    extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
        
    /**
     * No id-mapped views exist, since all five views come from tagged slots 0 to 4.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    
    public final LinearLayout root;

    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView countView;
    private final TextView dateView;
    /**
     * Created on the first non-null chart and reused. Each pass repoints it at the current item.
     */
    private ChartClickListener chartClickListener;
    private net.gartanix.csndownloader.chart.ChartItem mChart;
    private long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String count = null;
        net.gartanix.csndownloader.chart.ChartItem chart = mChart;
        java.lang.String date = null;
        java.lang.String artist = null;
        java.lang.String title = null;
        net.gartanix.csndownloader.binding.ItemChartSongBinding.ChartClickListener rootOnClick = null;

        // With a null chart all four texts are cleared and the row's click handler is removed.
        // Otherwise each pass with 0x1 or 0x2 reads every getter, even when only the item
        // reference changed.
        if ((dirtyFlags & 0x3L) != 0 && chart != null) {
            // read chart.count
            count = chart.getDescription();
            // read chart.date
            date = chart.getDetail();
            // read chart.subtitle
            artist = chart.getArtist();
            // read chart.title
            title = chart.getTitle();
            if(chartClickListener == null) {
                chartClickListener = new ChartClickListener();
            }
            // Returns the listener itself because the chart is non-null. The object is shared, so
            // the row's existing handler now targets the new item.
            rootOnClick = chartClickListener.setChart(chart);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The handler and the texts are applied together under the same mask, so they
                // always describe the same item.
                this.root.setOnClickListener(rootOnClick);
                // text count
                android.databinding.adapters.TextViewBindingAdapter.setText(this.countView, count);
                // text date
                android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, date);
                // text artist
                android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, artist);
                // text title
                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    /**
     * Replacing the flags with 0x2 keeps them inside the 0x3 mask, so the next pass rewrites
     * everything.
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

    /**
     * Id 4 routes to setChart() and other ids return false. The same id is sent by
     * notifyPropertyChanged().
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 4 :
                setChart((net.gartanix.csndownloader.chart.ChartItem) variable);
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

    public ItemChartSongBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are five slots: the root at 0, then title, subtitle, count and date at 1 to 4.
        // Each view has its tag cleared once it is stored.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.countView = (android.widget.TextView) bindings[3];
        this.countView.setTag(null);
        this.dateView = (android.widget.TextView) bindings[4];
        this.dateView.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Marks only the chart bit; hasPendingBindings() stays true until executeBindings() runs.
     */
    public void setChart(net.gartanix.csndownloader.chart.ChartItem Chart) {
        this.mChart = Chart;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Uses the default binding component.
     */
    public static ItemChartSongBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemChartSongBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToParent, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.inflate(inflater, net.gartanix.csndownloader.R.layout.item_chart_song, root, attachToParent, bindingComponent);
    }
    public static ItemChartSongBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        
        // An untagged view, or one with another layout's tag, throws a RuntimeException.
        if (!"layout/item_chart_song_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChartSongBinding(bindingComponent, view);
    }
    /**
     * setChart() returns null for a null chart so a row can be left without a handler. Otherwise
     * onClick() forwards the clicked view to searchSong() on the held item.
     */
    public static class ChartClickListener implements android.view.View.OnClickListener{
        private net.gartanix.csndownloader.chart.ChartItem value;
        public ChartClickListener setChart(net.gartanix.csndownloader.chart.ChartItem value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.searchSong(arg0);
        }
    }
}
