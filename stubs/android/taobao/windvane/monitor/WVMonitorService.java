// Stand-in for the WindVane monitor registry: no performance monitor is registered (null).
package android.taobao.windvane.monitor;

public class WVMonitorService {

    public static WVPerformanceMonitorInterface getPerformanceMonitor() {
        return null;
    }
}
