/*
 * Shows the details of a sent red packet in a RecyclerView as one header row, one row per receiver
 * and one footer row. bindDataSource stores the amount and comments for the header, copies the
 * receiver list and refreshes the view. The view type of each position is derived from that list's
 * size, and both onCreateViewHolder and onBindViewHolder branch on it. Receiver rows show name and
 * status, plus the avatar when a photo URL is set and an image adapter was found. The footer only
 * holds a link that opens the send record screen.
 */
package com.milavan.wireless.im.ui.packet.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.im.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class RedPacketSendDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType: the header at position 0, the footer after the last
     * receiver, and receiver rows in between.
     */
    private final static int TYPE_HEAD = 0;
    private final static int TYPE_NORMAL = 1;
    private final static int TYPE_TAIL = 2;

    private List<RedPacketSendDetailItem> mDataSource = new ArrayList<>();
    private String mAmount;
    private String mComments;

    /**
     * Image loader looked up once from AdapterManager; it is checked for null before use, so
     * avatars are skipped when none was found.
     */
    private IImageAdapter imageAdapter;

    public RedPacketSendDetailAdapter() {
        imageAdapter =  AdapterManager.getInstance().findAdapter(IImageAdapter.class);
    }

    /**
     * Replaces all shown data at once; the list is copied, so later changes to dataSource are not
     * seen until the next call.
     */
    public void bindDataSource(final String amount, final String comments, final
    List<RedPacketSendDetailItem> dataSource) {
        this.mAmount = amount;
        this.mComments = comments;
        mDataSource.clear();
        mDataSource.addAll(dataSource);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 receivers: position 0 is the header, positions 1 to 3 are receivers, and
        // position 4 (size plus 1) is the footer.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == (mDataSource.size() + 1)) {
            return TYPE_TAIL;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View rootView;
        if (viewType == TYPE_HEAD) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .red_packet_send_detail_head, parent, false);
            viewHolder = new RedPacketSendDetailHeadVH(rootView);
        } else if (viewType == TYPE_TAIL) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .red_packet_send_detail_tail, parent, false);
            viewHolder = new RedPacketSendDetailTailVH(rootView);
        } else {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .red_packet_send_detail_item, parent, false);
            viewHolder = new RedPacketSendDetailItemVH(rootView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Nothing is bound for the footer, whose only content is wired up in its holder's
        // constructor.
        if (getItemViewType(position) == TYPE_HEAD) {
            RedPacketSendDetailHeadVH redPacketSendDetailHeadVH = (RedPacketSendDetailHeadVH) holder;
            redPacketSendDetailHeadVH.sendAmountView.setText(mAmount);
            redPacketSendDetailHeadVH.sendCommentsView.setText(mComments);
        } else if (getItemViewType(position) == TYPE_TAIL) {
        } else {
            // Receiver rows are offset by one because of the header, so position 1 reads index 0.
            final RedPacketSendDetailItem redPacketSendDetailItem = mDataSource.get(position - 1);
            RedPacketSendDetailItemVH redPacketSendDetailItemVH = (RedPacketSendDetailItemVH) holder;

            if (!TextUtils.isEmpty(redPacketSendDetailItem.receiverPhoto)) {
                if(imageAdapter != null && !TextUtils.isEmpty(redPacketSendDetailItem.receiverPhoto)) {
                    imageAdapter.loadImage(redPacketSendDetailItemVH.headIcon,redPacketSendDetailItem.receiverPhoto);
                }
            }
            redPacketSendDetailItemVH.receiverView.setText(redPacketSendDetailItem.receiverName);
            redPacketSendDetailItemVH.statusView.setText(redPacketSendDetailItem.status);
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the header and footer, so an empty list still shows both (count 2).
        return mDataSource == null ? 0 : mDataSource.size() + 2;
    }

    public class RedPacketSendDetailHeadVH extends RecyclerView.ViewHolder {
        public TextView sendAmountView;
        public TextView sendCommentsView;

        public RedPacketSendDetailHeadVH(final View itemView) {
            super(itemView);
            sendAmountView = (TextView) itemView.findViewById(R.id.red_packet_send_amount);
            sendCommentsView = (TextView) itemView.findViewById(R.id.red_packet_send_comments);

        }
    }


    public class RedPacketSendDetailItemVH extends RecyclerView.ViewHolder {
        public TextView receiverView;
        public ImageView headIcon;
        public TextView statusView;

        public RedPacketSendDetailItemVH(final View itemView) {
            super(itemView);
            headIcon = (ImageView) itemView.findViewById(R.id.red_packet_send_receiver_img);
            receiverView = (TextView) itemView.findViewById(R.id.red_packet_send_receiver);
            statusView = (TextView) itemView.findViewById(R.id.red_packet_send_status);
        }
    }

    /**
     * Footer row; its click listener is set once when the holder is created, so binding needs no
     * work for it.
     */
    public class RedPacketSendDetailTailVH extends RecyclerView.ViewHolder {


        public RedPacketSendDetailTailVH(final View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(final View itemView) {
            final TextView packetRecordText = (TextView) itemView.findViewById(R.id.red_packet_send_record_text);
            packetRecordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handling is bracketed by the NBSEventTraceEngine enter and exit
                    // calls, which keeps the exit after startActivity.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent();
                    // Implicit intent with a custom action; the system picks the activity to open
                    // from the declared intent filters.
                    intent.setAction("com.milavan.wireless.im.redpacket.send.record.ACTION");
                    itemView.getContext().startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
