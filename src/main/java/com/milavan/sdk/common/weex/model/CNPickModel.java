package com.milavan.sdk.common.weex.model;

/**
 * The value picked in a picker.
 */
public class CNPickModel {
    public String result;

    public CNPickModel(String result) {
        this.result = result;
    }
}
