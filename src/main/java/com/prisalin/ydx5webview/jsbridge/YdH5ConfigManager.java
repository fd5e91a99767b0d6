package com.prisalin.ydx5webview.jsbridge;

/**
 * H5 容器的加载配置
 */
public class YdH5ConfigManager {
    private static volatile YdH5ConfigManager instance;
    private volatile boolean blockImageEnable;

    private YdH5ConfigManager() {
    }

    public static YdH5ConfigManager getInstance() {
        if (instance == null) {
            synchronized (YdH5ConfigManager.class) {
                if (instance == null) {
                    instance = new YdH5ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开启后页面加载过程中不加载网络图片，页面加载完成后再加载
     */
    public void setBlockImageEnable(boolean blockImageEnable) {
        this.blockImageEnable = blockImageEnable;
    }

    public boolean isBlockImageEnable() {
        return blockImageEnable;
    }
}
