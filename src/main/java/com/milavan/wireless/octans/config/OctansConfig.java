package com.milavan.wireless.octans.config;

import com.milavan.wireless.octans.transfer.IOctansWatcher;

/**
 * Octans 全局配置：当前使用的数据通道
 */
public class OctansConfig {

    private static volatile IOctansWatcher watcher;

    public static IOctansWatcher getWatcher() {
        return watcher;
    }

    public static void setWatcher(IOctansWatcher watcher) {
        OctansConfig.watcher = watcher;
    }
}
