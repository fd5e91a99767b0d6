package com.milavan.sdk.deliveryorderlist;

import java.util.ArrayList;

/**
 * A list whose orders can be marked delivered from the select bar.
 */
public interface CanFinishOrderAdapter {

    /**
     * Marks the orders with these ids delivered and redraws the list once.
     */
    void finishOrders(ArrayList<String> orderIds);
}
