// Stand-in for the Alibaba AppMonitor: keeps the sampling rate (no monitoring data is sent).
package com.alibaba.mtl.appmonitor;

public class AppMonitor {

    private static int sampling;

    public static void setSampling(int rate) {
        sampling = rate;
    }
}
