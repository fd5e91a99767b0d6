package com.milavan.sdk.common.base;

import java.util.TreeMap;

/**
 * The sorted parameters of an older API call.
 */
public class ParamMap extends TreeMap<String, String> {

    public ParamMap setMethod(String method) {
        put("method", method);
        return this;
    }
}
