/*
 * Loads the next page of sent records when a scroll comes to rest with the last row visible.
 * onScrolled keeps the fragment's lastVisibleItemPosition current. onScrollStateChanged reads that
 * value once the state turns idle, so a request happens per settled scroll rather than per
 * movement.
 */
package com.milavan.wireless.im.ui.packet.record;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class RedPacketSendRecordScrollListener extends RecyclerView.OnScrollListener {
    final RedPacketSendRecordFragment fragment;
    final LinearLayoutManager layoutManager;

    RedPacketSendRecordScrollListener(RedPacketSendRecordFragment redPacketSendRecordFragment,
                                      LinearLayoutManager layoutManager) {

        this.fragment = redPacketSendRecordFragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Example: 21 rows (header plus 20 items) with last visible position 20 matches.
            if (fragment.lastVisibleItemPosition + 1 == fragment.mAdapter.getItemCount()) {
                // The flag is set before the request and cleared as soon as onPageRequest returns.
                if (!fragment.isRfreshing) {
                    fragment.isRfreshing = true;

                    if (fragment.mListener != null) {
                        if (fragment.mAdapter != null) {
                            // The row count, header included, is stored in mLastCount and sent as
                            // the offset with a page size of 20.
                            fragment.mLastCount = fragment.mAdapter.getItemCount();
                            fragment.mListener.onPageRequest(fragment.mLastCount, 20);
                        }
                    }

                    fragment.isRfreshing = false;
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        fragment.lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
    }
}
