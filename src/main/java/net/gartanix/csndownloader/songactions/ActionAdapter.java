/*
 * Binds a list of SongAction entries into a RecyclerView, one data-bound row per action, for the
 * song action dialog. Each row's binding receives the whole SongAction object, and this class adds
 * no click listeners of its own.
 */
package net.gartanix.csndownloader.songactions;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import net.gartanix.csndownloader.binding.ActionItemBinding;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionViewHolder> {

    private List<SongAction> actions;

    private ActionAdapter() { }

    public ActionAdapter(List<SongAction> actions, boolean video) {
        this.actions = actions;
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActionItemBinding ab = ActionItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new ActionViewHolder(ab);
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, int position) {
        // Position maps straight to the list index, so the row order is the order the dialog
        // parsed the links in.
        holder.bind(actions.get(position));
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    public static class ActionViewHolder extends RecyclerView.ViewHolder {

        private final ActionItemBinding binding;

        public ActionViewHolder(ActionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(SongAction item) {
            // No executePendingBindings call follows here, unlike in SongAdapter, so data binding
            // applies the values on its next pass.
            binding.setLink(item);
        }
    }
}
