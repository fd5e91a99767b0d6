package com.milavan.wireless.im.module.monitor;

import java.util.Map;

/**
 * IM 功能开关，由应用提供；各方法的参数为默认值
 */
public interface SwitchModule {
    boolean initialize(Map<String, Object> params);

    void recycle();

    boolean isRedPacketFeatureShow(boolean isShow);

    boolean isMessageReadShow(boolean isShow);
}
