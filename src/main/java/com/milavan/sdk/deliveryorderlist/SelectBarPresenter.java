/*
 * Checks the chosen waybill codes before asking the adapter to finish those orders.
 */
package com.milavan.sdk.deliveryorderlist;

import android.content.Context;
import android.widget.Toast;

import com.milavan.sdk.delivery.R;

import java.util.ArrayList;

/***
 * BottomView  Controller
 */
public class SelectBarPresenter {

    private Context mContext;
    private CanFinishOrderAdapter mAdapter;

    public SelectBarPresenter(Context ctx, CanFinishOrderAdapter cfgAdapter) {
        mContext = ctx;
        mAdapter = cfgAdapter;
    }


    /**
     *  1:完成交接
     */
    public void toCompleteDelivery(ArrayList<String> waybillCodes){
        // An empty list shows a select-order toast and returns before the adapter is reached; a
        // null list would throw here.
        if(waybillCodes.size() < 1){
            Toast.makeText(mContext,R.string.cn_select_order_tip,Toast.LENGTH_SHORT).show();
            return;
        }

        mAdapter.finishOrders(waybillCodes);
    }
}
