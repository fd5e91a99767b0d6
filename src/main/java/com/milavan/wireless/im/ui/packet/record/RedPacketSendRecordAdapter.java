/*
 * Lists sent red packet records under a header row that shows the total amount. Records live in a
 * list the adapter owns. bindDataSource copies a new list in place of the old contents.
 * updateDataSource appends a further page, skipping items whose clusterId is already present.
 * Position 0 is the header and position n shows the item at n−1.
 */
package com.milavan.wireless.im.ui.packet.record;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.im.ui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RedPacketSendRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * Header text before any data arrives; every bind or update overwrites it with the caller's
     * total.
     */
    private String mTotalAmount = "0.00";
    private List<RedPacketSendRecordItem> mDataSource;

    public RedPacketSendRecordAdapter() {
        this.mDataSource = new ArrayList<RedPacketSendRecordItem>();
    }

    /**
     * The list is created before bindDataSource runs because bind clears and refills it rather
     * than replacing it. A null dataSource makes addAll throw.
     */
    public RedPacketSendRecordAdapter(String totalAmount, List<RedPacketSendRecordItem> dataSource) {
        this.mDataSource = new ArrayList<RedPacketSendRecordItem>();
        this.mTotalAmount = totalAmount;

        bindDataSource(this.mTotalAmount, dataSource);
    }

    /**
     * Copies the caller's items, so later changes to the caller's list do not reach the adapter.
     */
    public void bindDataSource(String totalAmount, List<RedPacketSendRecordItem> dataSource) {
        this.mTotalAmount = totalAmount;
        this.mDataSource.clear();
        this.mDataSource.addAll(dataSource);

        notifyDataSetChanged();
    }

    public void updateDataSource(String totalAmount, List<RedPacketSendRecordItem> recordList) {
        this.mTotalAmount = totalAmount;

        // Example: existing clusterIds {A, B} with incoming [B, C] appends only C. The set is not
        // updated while adding, so two incoming items sharing a new clusterId are both added.
        Set<Object> clusterIds = new HashSet<>();
        for (RedPacketSendRecordItem item : this.mDataSource) {
            clusterIds.add(item.clusterId);
        }

        for (RedPacketSendRecordItem item : recordList) {
            if (!clusterIds.contains(item.clusterId)) {
                this.mDataSource.add(item);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_HEAD) {
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.red_packet_send_rd_head, parent, false);
            viewHolder = new RedPacketSendRecordHeadVH(headView);
        } else {
            View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.red_packet_send_rd_item, parent, false);
            viewHolder = new RedPacketSendRecordViewHolder(normalView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            RedPacketSendRecordHeadVH viewHolder = (RedPacketSendRecordHeadVH) holder;
            viewHolder.totalAmountView.setText(mTotalAmount);
        } else {
            // Shift by one for the header: position 1 shows item 0.
            RedPacketSendRecordItem item = mDataSource.get(position - 1);
            RedPacketSendRecordViewHolder viewHolder = (RedPacketSendRecordViewHolder) holder;

            viewHolder.amountView.setText(item.amount);
            viewHolder.statusView.setText(item.status);
            viewHolder.sendDateView.setText(item.dateDesc);
            viewHolder.titleView.setText(item.title);
        }

    }

    @Override
    public int getItemCount() {
        // One header row plus one per record, so an empty list still shows the header.
        return mDataSource == null
                ? 0
                : mDataSource.size() + 1;
    }

    /**
     * Holds the header view that shows the total amount.
     */
    public class RedPacketSendRecordHeadVH extends RecyclerView.ViewHolder {
        public TextView totalAmountView;

        public RedPacketSendRecordHeadVH(View itemView) {
            super(itemView);
            totalAmountView = (TextView) itemView.findViewById(R.id.records_total_amount);
        }
    }

    /**
     * Holds the four text views of a record row; dateDesc fills the date view.
     */
    public class RedPacketSendRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView amountView;
        public TextView sendDateView;
        public TextView statusView;

        public RedPacketSendRecordViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.record_item_title);
            amountView = (TextView) itemView.findViewById(R.id.record_item_amount);
            sendDateView = (TextView) itemView.findViewById(R.id.record_item_date);
            statusView = (TextView) itemView.findViewById(R.id.record_item_status);
        }
    }
}
