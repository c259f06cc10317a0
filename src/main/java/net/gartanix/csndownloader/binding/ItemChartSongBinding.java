package net.gartanix.csndownloader.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Chart row that shows the title, subtitle, count and date of a ChartSong and passes a tap on the
 * root to its onItemClick.
 */
public class ItemChartSongBinding
    extends android.b.j {

    private static final android.b.j.b includes = null;
        
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    
    public final LinearLayout root;

    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView countView;
    private final TextView dateView;
    private ChartClickListener chartClickListener;
    private net.gartanix.csndownloader.chart.ChartSong mChart;
    /**
     * Bit 0x1 means the chart changed and 0x2 a full rebind; mask 0x3 covers both.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Count and date arrive as strings and are shown exactly as the getters return them.
        java.lang.String count = null;
        net.gartanix.csndownloader.chart.ChartSong chart = mChart;
        java.lang.String date = null;
        java.lang.String artistSTitle = null;
        java.lang.String title = null;
        net.gartanix.csndownloader.binding.ItemChartSongBinding.ChartClickListener rootAndroidViewViewOnClickListenerChartClickListenerNull = null;

        // A null chart leaves all four texts null and removes the click handler, so a recycled row
        // is blanked.
        if ((dirtyFlags & 0x3L) != 0 && chart != null) {
            // read chart.count
            count = chart.getCount();
            // read chart.date
            date = chart.getDate();
            // read chart.subtitle
            artistSTitle = chart.getSubtitle();
            // read chart.title
            title = chart.getTitle();
            // One listener per binding is re-pointed on each rebind instead of being reallocated.
            if(chartClickListener == null) {
                chartClickListener = new ChartClickListener();
            }
            rootAndroidViewViewOnClickListenerChartClickListenerNull = chartClickListener.setChart(chart);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                this.root.setOnClickListener(rootAndroidViewViewOnClickListenerChartClickListenerNull);
                // text count
                android.b.a.d.a(this.countView, count);
                // text date
                android.b.a.d.a(this.dateView, date);
                // text artistSTitle
                android.b.a.d.a(this.subtitleView, artistSTitle);
                // text title
                android.b.a.d.a(this.titleView, title);
        }
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        e();
    }
    @Override
    public boolean c() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public ItemChartSongBinding(android.b.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 5 slots, all bound views, because viewsWithIds is null.
        final Object[] bindings = a(bindingComponent, root, 5, includes, viewsWithIds);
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
        
        a(root);
        invalidateAll();
    }
    /**
     * Marks only the chart bit; c() stays true until b() runs.
     */
    public void setChart(net.gartanix.csndownloader.chart.ChartSong Chart) {
        this.mChart = Chart;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        a(4);
        super.e();
    }
    public static ItemChartSongBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, android.b.e.a());
    }
    public static ItemChartSongBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToParent, android.b.d bindingComponent) {
        return (ItemChartSongBinding)android.b.e.a(inflater, net.gartanix.csndownloader.R.layout.item_chart_song, root, attachToParent, bindingComponent);
    }
    public static ItemChartSongBinding bind(View view, android.b.d bindingComponent) {
        
        if (!"layout/item_chart_song_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChartSongBinding(bindingComponent, view);
    }
    /**
     * setChart returns null for null, so a view only holds this listener while a chart is set and
     * onClick has a target.
     */
    public static class ChartClickListener implements android.view.View.OnClickListener{
        private net.gartanix.csndownloader.chart.ChartSong value;
        public ChartClickListener setChart(net.gartanix.csndownloader.chart.ChartSong value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0);
        }
    }
}
