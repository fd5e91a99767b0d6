/*
 * Computes a signature string from business parameters held in key-sorted order.
 */
package com.milavan.sdk.common.helper;

import java.util.TreeMap;

public interface ISignature {
    public String getSign(TreeMap<String, String> bizProperties);
}
