// Stand-in for the WindVane URL intercept registry: one handler, the last registered.
package android.taobao.windvane.urlintercept;

public class WVURLInterceptService {

    private static WVURLIntercepterHandler handler;

    public static void registerWVURLInterceptHandler(WVURLIntercepterHandler interceptHandler) {
        handler = interceptHandler;
    }

    public static WVURLIntercepterHandler getWVURLInterceptHandler() {
        return handler;
    }
}
