package com.milavan.sdk.taking.neworders.type;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Shows the open tasks of one sender and address as one row: the sender and address, then each
 * task as a compact row.
 */
public class UncompletedTaskGroupViewProvider extends ItemViewProvider<UncompletedTaskGroup, UncompletedTaskGroupViewProvider.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, UncompletedTaskGroup group) {
        holder.title.setText(group.senderName + "  " + (group.address == null ? "" : group.address));
        holder.adapter.setItems(group.tasks);
        holder.adapter.notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final MultiTypeAdapter adapter;

        ViewHolder(LinearLayout root) {
            super(root);
            int padding = (int) (12 * root.getResources().getDisplayMetrics().density);
            title = new TextView(root.getContext());
            title.setPadding(padding, padding, padding, 0);
            root.addView(title);
            RecyclerView tasks = new RecyclerView(root.getContext());
            tasks.setLayoutManager(new LinearLayoutManager(root.getContext()));
            tasks.setNestedScrollingEnabled(false);
            adapter = new MultiTypeAdapter(new java.util.ArrayList<>());
            adapter.register(UncompletedOrder.class, new TinyUncompletedOrderViewProvider());
            tasks.setAdapter(adapter);
            root.addView(tasks);
        }
    }
}
