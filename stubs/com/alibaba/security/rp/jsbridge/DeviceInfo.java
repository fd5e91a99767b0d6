// Stand-in for the Alibaba real-person verification SDK's device info bridge handler.
package com.alibaba.security.rp.jsbridge;

public class DeviceInfo extends RPJsBridgeHandler {
}
