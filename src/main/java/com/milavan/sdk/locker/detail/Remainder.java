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

    public Remainder() {
    }

    public Remainder(int largeActivated, int largeHint, int mediumActivated, int mediumHint, int smallActivated, int smallHint) {
        this.largeActivated = largeActivated;
        this.largeHint = largeHint;
        this.mediumActivated = mediumActivated;
        this.mediumHint = mediumHint;
        this.smallActivated = smallActivated;
        this.smallHint = smallHint;
    }
}
