package com.milavan.sdk.im.template;

/**
 * A receiver of a batch SMS: encrypted phone and waybill.
 */
public class BatchSendModel {

    public String phone;
    public String mailNo;
}
