/*
 * Requests the next page of pickup records whenever a scroll leaves the adapter's last row
 * visible. Each scroll callback compares the last visible position with the item count. When they
 * meet and a listener is set, it passes the current count as the offset and 20 as the page size.
 */
package com.milavan.wireless.im.ui.packet.pickup.record;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class PickupRedPacketRecordScrollListener extends RecyclerView.OnScrollListener {
    final PickupRedPacketRecordFragment fragment;

    final LinearLayoutManager layoutManager;

    PickupRedPacketRecordScrollListener(PickupRedPacketRecordFragment fragment,
                                        LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Example: 11 rows (header plus 10 records) with last visible position 10 requests offset
        // 11.
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition + 1 == fragment.adapter.getItemCount()) {
            if (fragment.listener != null) {
                if (fragment.adapter != null) {
                    fragment.listener.onPageRequest(fragment.adapter.getItemCount(), 20);
                }
            }
        }
    }
}
