package com.milavan.sdk.compat;

/**
 * The host app's secure storage.
 */
public interface IBlackBoxes {

    /**
     * @return 0 when the value was not stored
     */
    int daynamicPutString(String key, String value);

    String daynamicGetString(String key);
}
