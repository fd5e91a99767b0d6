package com.milavan.sdk.locker.detail;

/**
 * Free and total boxes of a locker by size.
 */
public class Remainder {

    public int largeActivated;
    public int largeHint;
    public int mediumActivated;
    public int mediumHint;
    public int smallActivated;
    public int smallHint;
}
