package com.milavan.sdk.top;

import java.util.TreeMap;

/**
 * Signs the sorted parameters of a TOP request.
 */
public interface ITopSign {
    String sign(TreeMap<String, String> params);
}
