/*
 * Response body of the order-cancel call, which TakingModel.cancelOrder returns wrapped in
 * TopData.
 */
package com.milavan.sdk.taking.api;

import com.milavan.sdk.top.model.ApiModel;

public class OrderCancelModel implements ApiModel
{
    public int result;
    public int totel_num;
    public int limit_num;
    public int show_max_page;
}
