/*
 * Entry point for taking-module network actions: cancelOrder wraps the ids in an OrderCancelParam
 * and returns the StartFlow that the SDK HTTP engine creates for it.
 */
package com.milavan.sdk.taking.model;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.taking.api.OrderCancelModel;
import com.milavan.sdk.taking.api.OrderCancelParam;
import com.milavan.sdk.top.model.TopData;

import workflow.branch.StartFlow;

public class TakingModel
{
    public static StartFlow<TopData<OrderCancelModel>> cancelOrder(String order_id, String sender_id)
    {
        return CourierSDK.instance().getHttpEngine().createAction(new OrderCancelParam(order_id, sender_id));
    }
}
