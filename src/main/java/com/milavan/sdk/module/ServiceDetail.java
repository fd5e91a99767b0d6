package com.milavan.sdk.module;

/**
 * The value-added service bought with a delivery order.
 */
public class ServiceDetail {

    public String serviceDetailDest;
    public String servicePrice;
    public int serviceStatus;
    public String serviceTimeDesc;
}
