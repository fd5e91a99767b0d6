package com.milavan.sdk.common.weex.model;

/**
 * Which button of a modal the courier pressed: "confirm" or "cancel".
 */
public class CNModal {
    public String result;

    public CNModal(String result) {
        this.result = result;
    }
}
