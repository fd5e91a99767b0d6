/*
 * Plain holder for a dispatch tip text and its link.
 */
package com.milavan.sdk.deliveryorderlist;

public class Tip {

    public String dispatchTip;
    public String dispatchTipLink;

}
