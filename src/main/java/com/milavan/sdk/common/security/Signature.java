package com.milavan.sdk.common.security;

import java.util.TreeMap;

/**
 * Signs the sorted parameters of a call.
 */
public interface Signature {
    String sign(TreeMap<String, String> params);
}
