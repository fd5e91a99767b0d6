/*
 * Keeps process-wide gather and pack intervals, in milliseconds, in one lazily created instance
 * guarded by double-checked locking; the setters silently ignore values that break their limits,
 * so the defaults stay in place.
 */
package com.milavan.wireless.octans.trail;

public class TrailConfig {

    private static volatile TrailConfig instance = null;

    int gatherInterval = 10*1000;   // 采样频率，毫秒
    int packInterval = 30*1000;     // 打包频率，毫秒



    public static TrailConfig getInstance() {
        if (null==instance) {
            synchronized(TrailConfig.class) {
                if (null==instance) {
                    instance = new TrailConfig();
                }
            }
        }
        return instance;
    }



    private TrailConfig() {

    }

    public void setGatherInterval(int gatherInterval) {
        if (gatherInterval>0) {
            this.gatherInterval = gatherInterval;
        }
    }

    public void setPackInterval(int packInterval) {
        // Compares against the gather interval in effect at the time of the call, so set that
        // first; with the default 10000, a pack interval of 5000 is ignored.
        if (packInterval>0 && packInterval>gatherInterval) {
            this.packInterval = packInterval;
        }
    }

}
