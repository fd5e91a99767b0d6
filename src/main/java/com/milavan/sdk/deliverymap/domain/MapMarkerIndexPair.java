package com.milavan.sdk.deliverymap.domain;

/**
 * A group of the map and its position in the list.
 */
public class MapMarkerIndexPair {

    public OrderGroup group;
    public int position;

    public MapMarkerIndexPair(OrderGroup group, int position) {
        this.group = group;
        this.position = position;
    }
}
