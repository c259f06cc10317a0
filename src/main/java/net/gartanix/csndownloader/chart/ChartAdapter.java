/*
 * Adapts a fixed list of ChartItem objects to RecyclerView rows. createHolder inflates a
 * data-bound row, and bindHolder passes the item at a position to its holder, which sets it on the
 * binding.
 */
package net.gartanix.csndownloader.chart;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import net.gartanix.csndownloader.binding.ItemChartSongBinding;

public class ChartAdapter extends RecyclerView.Adapter {

    private final List<ChartItem> items;
    private AppCompatActivity activity;

    ChartAdapter(List<ChartItem> items) {
        // Held by reference; getItemCount and bindHolder read this list directly.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createHolder only ever returns ChartViewHolder, so this cast holds.
        bindHolder((ChartViewHolder) holder, position);
    }

    public ChartViewHolder createHolder(ViewGroup parent, int viewType) {
        activity = (AppCompatActivity) parent.getContext();
        ItemChartSongBinding binding = ItemChartSongBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ChartViewHolder(binding);
    }

    public void bindHolder(ChartViewHolder holder, int position) {
        final ChartItem chartItem = items.get(position);
        holder.bind(chartItem);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ChartViewHolder extends RecyclerView.ViewHolder {

        private final ItemChartSongBinding binding;

        ChartViewHolder(ItemChartSongBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ChartItem item) {
            binding.setChart(item);
            // Applies the bound values at once instead of on the next frame, so a recycled row
            // does not briefly show the previous item's text while scrolling.
            binding.executePendingBindings();
        }
    }
}
