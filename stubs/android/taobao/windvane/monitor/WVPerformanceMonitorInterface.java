// Stand-in for the WindVane page performance monitor.
package android.taobao.windvane.monitor;

import java.util.Map;

public interface WVPerformanceMonitorInterface {

    void didGetResourceStatusCode(String url, int statusCode, int fromType, Map<String, String> headers, Object netStat);
}
