package com.milavan.sdk.deliveryorderlist;

/**
 * How many orders of a list are ticked, and how many could be.
 */
public class CheckState {
    public int selectedCount = 0;
    public int canBeSelectedCount = 0;
}
