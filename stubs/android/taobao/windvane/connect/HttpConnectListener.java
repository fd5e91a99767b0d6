// Stand-in for the WindVane download callback.
package android.taobao.windvane.connect;

public abstract class HttpConnectListener<T> {

    public abstract void onFinish(T response, int token);
}
