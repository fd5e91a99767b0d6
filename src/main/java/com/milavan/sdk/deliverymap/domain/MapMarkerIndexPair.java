package com.milavan.sdk.deliverymap.domain;

/**
 * A map marker and the index of its group in the list.
 */
public class MapMarkerIndexPair {

    public int position;
}
