// Stand-in for WindVane's built-in JS APIs (part of the container, not rebuilt).
package android.taobao.windvane.jsbridge.api;

public class WVAPI {

    public static void setup() {
    }
}
