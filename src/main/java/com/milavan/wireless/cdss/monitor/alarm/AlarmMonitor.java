package com.milavan.wireless.cdss.monitor.alarm;

import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.cdss.utils.Tracer;

/**
 * 告警：失败按告警码记日志并经 Tracer 上报；init 之前的告警只记日志
 */
public class AlarmMonitor {

    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
        CDSSLogger.i("ALARM", "alarm monitor initialized");
    }

    public static void addFailTrack(String code, String requestId, String msg, Object[] args) {
        String text = CDSSLogger.format(msg, args);
        CDSSLogger.w("ALARM", "code={}, requestId={}, {}", code, requestId, text);
        if (initialized) {
            Tracer.getInstance().fail("dorado_alarm", code, requestId + "|" + text);
        }
    }
}
