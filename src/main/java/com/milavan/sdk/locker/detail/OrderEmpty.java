package com.milavan.sdk.locker.detail;

/**
 * The row shown when a locker holds no parcels.
 */
public class OrderEmpty {
}
