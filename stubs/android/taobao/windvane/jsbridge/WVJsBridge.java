// Stand-in for the WindVane JS bridge (the bridge is part of the container, not rebuilt).
package android.taobao.windvane.jsbridge;

public class WVJsBridge {

    private static final WVJsBridge INSTANCE = new WVJsBridge();

    public static WVJsBridge getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
