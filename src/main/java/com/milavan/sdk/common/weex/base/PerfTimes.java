package com.milavan.sdk.common.weex.base;

/**
 * When the steps of opening a page happened, ms.
 */
public class PerfTimes {

    public static final PerfTimes instance = new PerfTimes();

    /**
     * When the router was asked to open the page.
     */
    public long routerStart;
}
