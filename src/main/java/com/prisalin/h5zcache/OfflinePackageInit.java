package com.prisalin.h5zcache;

import android.app.Application;

import com.prisalin.h5zcache.config.H5ConfigOperate;
import com.prisalin.localconfig.YdLocalConfigManage;

/**
 * 离线包组件初始化入口
 */
public class OfflinePackageInit {
    private static volatile OfflinePackageInit instance;

    private OfflinePackageInit() {
    }

    public static OfflinePackageInit getInstance() {
        if (instance == null) {
            synchronized (OfflinePackageInit.class) {
                if (instance == null) {
                    instance = new OfflinePackageInit();
                }
            }
        }
        return instance;
    }

    /**
     * 向配置中心注册离线包配置（h5Config）的变化监听
     */
    public void configCenterInit() {
        Application application = YdLocalConfigManage.getInstance().getApplication();
        if (application == null) {
            throw new IllegalStateException("请先初始化YdLocalConfig");
        }
        H5ConfigOperate.getInstance(application).configCenterInit();
    }
}
