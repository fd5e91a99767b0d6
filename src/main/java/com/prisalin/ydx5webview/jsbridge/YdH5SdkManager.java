package com.prisalin.ydx5webview.jsbridge;

import com.prisalin.ydx5webview.jsbridge.callback.IH5ActionBarListener;
import com.prisalin.ydx5webview.jsbridge.net.AbstractH5Net;
import com.prisalin.ydx5webview.jsbridge.net.H5Encryption;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * H5 SDK 运行时状态：按页面（Activity hashCode）保存的标题栏设置器、网络实现与加密方式
 */
public class YdH5SdkManager {
    private static volatile YdH5SdkManager instance;
    private final Map<Integer, IH5ActionBarListener> navBarSetters = new ConcurrentHashMap<>();
    private final Map<Integer, H5Encryption> h5EncryptionMap = new ConcurrentHashMap<>();
    private volatile AbstractH5Net h5Net;

    private YdH5SdkManager() {
    }

    public static YdH5SdkManager getInstance() {
        if (instance == null) {
            synchronized (YdH5SdkManager.class) {
                if (instance == null) {
                    instance = new YdH5SdkManager();
                }
            }
        }
        return instance;
    }

    public void setActivityNavBarSetter(int pageCode, IH5ActionBarListener listener) {
        if (listener != null) {
            navBarSetters.put(pageCode, listener);
        }
    }

    public IH5ActionBarListener getActivityNavBarSetter(int pageCode) {
        return navBarSetters.get(pageCode);
    }

    /**
     * 页面销毁时移除该页面的缓存
     */
    public void removePageCache(int pageCode) {
        navBarSetters.remove(pageCode);
    }

    public AbstractH5Net getH5Net() {
        return h5Net;
    }

    public void setH5Net(AbstractH5Net h5Net) {
        this.h5Net = h5Net;
    }

    public void setH5EncryptionMap(int key, H5Encryption encryption) {
        if (encryption != null) {
            h5EncryptionMap.put(key, encryption);
        }
    }
}
