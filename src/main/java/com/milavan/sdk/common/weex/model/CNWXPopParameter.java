package com.milavan.sdk.common.weex.model;

/**
 * A weex page's request to close: the url to go back to, with animation ("false" for none), and
 * the data handed to the page below.
 */
public class CNWXPopParameter {
    public String url;
    public String animated;
    public String data;
}
