package com.milavan.sdk.deliveryorderlist;

import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.module.DeliveryOrder;

/**
 * A list that shows the result of a search over local and server orders.
 */
public interface IUpdateSearchHistoryAdapter {

    void updateSearchHistoryOrders(ResultList<DeliveryOrder> result);
}
