/*
 * Shows one red packet pickup record as a list. Position 0 is a summary header with the received
 * count, avatar and total amount; the later positions are record rows. Rows map to records with an
 * offset of one, so getItemCount and onBindViewHolder must agree on that shift. bindDataSource
 * swaps in a whole new record object, while updateDataSource appends another page's records to the
 * current one. Both redraw the entire list.
 */
package com.milavan.wireless.im.ui.packet.pickup.record;

import android.content.res.Resources;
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

public class RedPacketPickupRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * Image loader looked up from the AdapterManager registry at construction and used only for
     * the header avatar.
     */
    private IImageAdapter mImageAdapter;
    private RedPacketPickupRecord mDataSource;

    public RedPacketPickupRecordAdapter() {
        mImageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        this.mDataSource = new RedPacketPickupRecord();
    }

    /**
     * The given record is kept as is; if it or its records list is null, getItemCount reports zero
     * rows, header included.
     */
    public RedPacketPickupRecordAdapter(RedPacketPickupRecord dataSource) {
        mImageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        this.mDataSource = dataSource;
    }

    public void bindDataSource(RedPacketPickupRecord dataSource) {
        this.mDataSource = dataSource;

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every other position is a record row.
        return position == 0 ? TYPE_HEAD : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_HEAD) {
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.red_packet_pickup_rd_head, parent, false);
            headView.setTag("head");
            viewHolder = new RedPacketSendRecordHeadVH(headView);
        } else {
            // Record rows reuse the sent-record item layout and bind through this class's own item
            // view holder.
            View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.red_packet_send_rd_item, parent, false);
            viewHolder = new RedPacketSendRecordViewHolder(normalView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {

            RedPacketSendRecordHeadVH headViewHolder = (RedPacketSendRecordHeadVH) holder;
            Resources resources = headViewHolder.txtRecordCount.getContext().getResources();
            // The received count is formatted into a string resource. The avatar load is skipped
            // when the URL is null or empty.
            String countString = resources.getString(R.string.red_packet_receive_count,mDataSource.receivedCount);
            headViewHolder.txtRecordCount.setText(countString);
            String url = mDataSource.avatarUrl;
            if (!TextUtils.isEmpty(url)) {
                mImageAdapter.loadImage(headViewHolder.imgAvatar, url);
            }
            headViewHolder.totalAmountView.setText(mDataSource.totalAmount);


        } else {
            // Shift by one for the header: position 1 shows records[0], and position 5 shows
            // records[4].
            RedPacketPickupRecordItem item = mDataSource.records.get(position - 1);
            RedPacketSendRecordViewHolder viewHolder = (RedPacketSendRecordViewHolder) holder;

            viewHolder.amountView.setText(item.amount);
            viewHolder.statusView.setText(item.status);
            viewHolder.sendDateView.setText(item.sendDate);
            viewHolder.titleView.setText(item.title);

        }

    }

    @Override
    public int getItemCount() {

        // The header counts as a row only when a records list exists. Three records give 4 rows; a
        // null record or list gives 0.
        return mDataSource == null
                || mDataSource.records == null
                ? 0
                : mDataSource.records.size() + 1;
    }

    /**
     * Holds the header views found by id in the pickup head layout.
     */
    public class RedPacketSendRecordHeadVH extends RecyclerView.ViewHolder {
        public TextView totalAmountView;

        public ImageView imgAvatar;

        public TextView txtRecordCount;

        public RedPacketSendRecordHeadVH(View itemView) {
            super(itemView);
            totalAmountView = (TextView) itemView.findViewById(R.id.txtAmount);
            imgAvatar = (ImageView) itemView.findViewById(R.id.imgAvatar);
            txtRecordCount = (TextView) itemView.findViewById(R.id.txtRecordCount);
        }
    }

    /**
     * Holds the four text views of a record row.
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

    /**
     * Only the records list grows; count, avatar and total stay as bound earlier. Needs
     * mDataSource and its records list to be non-null, since it appends to them directly.
     */
    public void updateDataSource(RedPacketPickupRecord recordList) {
        mDataSource.records.addAll(recordList.records);

        notifyDataSetChanged();
    }
}
