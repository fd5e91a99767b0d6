package com.milavan.sdk.common.weex.base;

import com.milavan.sdk.common.weex.model.CNWXResponse;

/**
 * Told the answer of a request a weex page made.
 */
public interface RequestListener {
    void onResponse(CNWXResponse response);
}
