package com.milavan.sdk.common.template;

/**
 * Told when the courier typed a new value for a template parameter.
 */
public interface OnAttributeChangedListener {
    void onAttributeChanged(String attributeValue, String attributeTitle);
}
