/*
 * Provides the header card row for a locker: it shows the name and address and makes the phone
 * view start a dial request. On each bind the phone view gets a new click listener tied to that
 * card. The listener's work is wrapped in the `NBSEventTraceEngine` enter and exit calls.
 */
package com.milavan.sdk.locker.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.sdk.common.util.PhoneCallUtils;
import com.milavan.sdk.common.util.Toasts;
import com.milavan.sdk.delivery.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import me.drakeet.multitype.ItemViewProvider;

class HeaderCardViewProvider extends ItemViewProvider<HeaderCard, HeaderCardViewProvider.ViewHolder> {

    @NonNull
    @Override
    protected HeaderCardViewProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cn_item_locker_detail_header_card, parent, false);
        return new HeaderCardViewProvider.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull HeaderCardViewProvider.ViewHolder holder, @NonNull final HeaderCard headerCard) {
        holder.address.setText(headerCard.address);
        holder.title.setText(headerCard.name);

        // The listener is replaced on every bind, so a recycled holder always dials the phone of
        // the card it currently shows.
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the whole handler body, so exit has to stay the
                // last statement.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // `phone` must not be null, since `isEmpty` is called on it. An empty number shows
                // a toast saying the service phone is empty instead of dialing.
                if (!headerCard.phone.isEmpty()) {
                    PhoneCallUtils.requestDial(view.getContext(), headerCard.phone);
                } else {
                    Toasts.showShort("客服电话为空");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * All three views are final and set once in the constructor.
         */
        @NonNull
        private final TextView title;
        @NonNull
        private final TextView address;
        @NonNull
        private final TextView phone;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            address = (TextView) itemView.findViewById(R.id.address);
            phone = (TextView) itemView.findViewById(R.id.phone);
        }
    }
}
