/*
 * Provides the slot-remainder row: one `RemainderInfoView` per slot size (big, medium, small).
 * Binding gives each view its activated count and its hint count. The views are cached in
 * `ViewHolder` when the row is inflated.
 */
package com.milavan.sdk.locker.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.delivery.R;
import com.milavan.sdk.locker.detail.widget.RemainderInfoView;

import me.drakeet.multitype.ItemViewProvider;

public class RemainderViewProvider extends ItemViewProvider<Remainder, RemainderViewProvider.ViewHolder> {

    @NonNull
    @Override
    protected RemainderViewProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cn_item_locker_detail_remainder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RemainderViewProvider.ViewHolder holder, @NonNull Remainder remainder) {
        // The large values go to the `big` view, the medium values to `medium`, and the small
        // values to `small`. The activated count and the hint count are each set separately on all
        // three views.
        holder.big.setActivated(remainder.largeActivated);
        holder.medium.setActivated(remainder.mediumActivated);
        holder.small.setActivated(remainder.smallActivated);
        holder.big.setHintCount(remainder.largeHint);
        holder.medium.setHintCount(remainder.mediumHint);
        holder.small.setHintCount(remainder.smallHint);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RemainderInfoView big;
        private RemainderInfoView medium;
        private RemainderInfoView small;

        ViewHolder(View itemView) {
            super(itemView);
            // The layout's `big`, `medium` and `small` ids must be `RemainderInfoView` widgets, or
            // these casts throw when the row is created.
            big = (RemainderInfoView) itemView.findViewById(R.id.big);
            medium = (RemainderInfoView) itemView.findViewById(R.id.medium);
            small = (RemainderInfoView) itemView.findViewById(R.id.small);
        }


    }
}
