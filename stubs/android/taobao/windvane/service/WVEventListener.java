// Stand-in for the WindVane container event listener.
package android.taobao.windvane.service;

public interface WVEventListener {

    void onEvent(int id, Object... args);
}
