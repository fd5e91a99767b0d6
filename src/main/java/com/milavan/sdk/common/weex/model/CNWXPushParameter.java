package com.milavan.sdk.common.weex.model;

/**
 * A weex page's request to open a url: with animation ("false" for none), whether it closes
 * itself, and whether an open page of the url is brought back instead.
 */
public class CNWXPushParameter {
    public String url;
    public String animated;
    public boolean closeSelf;
    public boolean isReuse;
}
