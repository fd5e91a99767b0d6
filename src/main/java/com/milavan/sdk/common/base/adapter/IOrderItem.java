package com.milavan.sdk.common.base.adapter;

/**
 * A row of an order list: an order, or a row that groups orders.
 */
public interface IOrderItem {
}
