package com.milavan.sdk.module;

/**
 * The lockers near a delivery group, with their free and total boxes.
 */
public class LockerGroup {

    private Wrap wrap;

    public Wrap getWrap() {
        return wrap;
    }

    public void setWrap(Wrap wrap) {
        this.wrap = wrap;
    }

    public int freeCount;
    public int totalCount;

    public static class Wrap {
        private java.util.List<DeliveryLocker> lockList;

        public java.util.List<DeliveryLocker> getLockList() {
            return lockList;
        }

        public void setLockList(java.util.List<DeliveryLocker> lockList) {
            this.lockList = lockList;
        }
    }

}
