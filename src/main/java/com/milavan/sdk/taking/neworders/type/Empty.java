package com.milavan.sdk.taking.neworders.type;

/**
 * The row shown instead of a list that has no rows (loading, empty or failed).
 */
public class Empty {

    public String text;

    public Empty() {
    }

    public Empty(String text) {
        this.text = text;
    }
}
