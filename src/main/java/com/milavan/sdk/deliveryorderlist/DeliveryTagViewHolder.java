/*
 * Row that shows an order count and a filter toggle. Tapping the toggle calls the registered
 * FilterByTagListener, and the owner sets the toggle's label through setFilterText.
 */
package com.milavan.sdk.deliveryorderlist;

import android.view.View;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.delivery.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DeliveryTagViewHolder extends BaseViewHolder {
    private FilterByTagListener mFilterByTagListener;
    private TextView order_count_tv;
    private TextView filter_tv;

    public DeliveryTagViewHolder(View itemView) {
        super(itemView);
        order_count_tv = (TextView) itemView.findViewById(R.id.order_count_tv);
        filter_tv = (TextView) itemView.findViewById(R.id.filter_tv);
        filter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Taps that happen before a listener is set do nothing.
                if (mFilterByTagListener != null) {
                    mFilterByTagListener.filterByTag();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setTagCount(int count) {
        // The count is formatted into the cn_order_count_with_count string resource.
        order_count_tv.setText(order_count_tv.getContext().getString(R.string.cn_order_count_with_count, count));
    }


    public void setFilterByTagListener(FilterByTagListener mFilterByTagListener) {
        this.mFilterByTagListener = mFilterByTagListener;
    }

    public void setFilterText(boolean showAll) {
        // true shows the view-all label, and false shows the tag-only label.
        filter_tv.setText(showAll ? R.string.cn_view_all : R.string.cn_show_order_with_tag_only);
    }

    public interface FilterByTagListener {
        void filterByTag();
    }
}
