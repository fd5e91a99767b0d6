package com.milavan.sdk.taking.api;

/**
 * Which actions of the taking-order menu are open.
 */
public class TakingMenuSwitch {

    public boolean isCancelOpen;
    public boolean isModifyOpen;
    public boolean isRearrangeOpen;
}
