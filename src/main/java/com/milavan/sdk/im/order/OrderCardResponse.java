package com.milavan.sdk.im.order;

/**
 * The order card shown in a conversation.
 */
public class OrderCardResponse {
    public String orderId;
    public String mailNo;
    public String title;
    public String status;
    public String picUrl;
}
