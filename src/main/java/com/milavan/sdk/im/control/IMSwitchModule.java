/*
 * Supplies IM feature switches: the red-packet switch is always off, and the read-status display
 * follows the SDK's server config when it has one.
 */
package com.milavan.sdk.im.control;

import com.milavan.android.log.CNLog;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.user.entity.ConfigData;
import com.milavan.wireless.im.module.monitor.SwitchModule;

import java.util.Map;

/**
 * @desc: IM开关控制模块
 */
public class IMSwitchModule implements SwitchModule {

    @Override
    public boolean initialize(Map<String, Object> map) {
        return false;
    }

    @Override
    public void recycle() {

    }

    @Override
    public boolean isRedPacketFeatureShow(boolean isShow) {
        return false;
    }

    @Override
    public boolean isMessageReadShow(boolean isShow) {
        // Uses the caller's isShow when the config or its read-display entry is missing; any
        // exception while reading the nested data is logged and that default is kept.
        ConfigData configData = CourierSDK.instance().getConfigData();
        if (configData != null
                && configData.imMessageReadDisplay != null) {
            try {
                isShow = configData.imMessageReadDisplay.data.showRead;
            } catch (Exception e) {
                CNLog.e("IM_SWITCH_MODULE", "read show switch error", e);
            }
        }
        return isShow;
    }
}
