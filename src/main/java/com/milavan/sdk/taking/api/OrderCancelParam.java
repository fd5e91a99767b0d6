/*
 * Request parameters for the order-cancel call. The order and sender ids come from the caller, and
 * the courier id is copied from the current account session when the object is constructed.
 */
package com.milavan.sdk.taking.api;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.user.api.ApiBaseParam;

public class OrderCancelParam extends ApiBaseParam<OrderCancelModel>
{
    public String order_id;
    public String sender_id;
    public String courier_id;
    /**
     * Default reason sent unless the caller overwrites this public field before the request is
     * made.
     */
    public String cancel_reason = "无法联系到用户(默认)";
    public OrderCancelParam(String order_id, String sender_id)
    {
        this.order_id = order_id;
        this.sender_id = sender_id;

        this.courier_id = CourierSDK.instance().accountService().session().getCnUserID();
    }

    @Override
    public String methodName()
    {
        return "milavan.yima.order.cancel";
    }
}
