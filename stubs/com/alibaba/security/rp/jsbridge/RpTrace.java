// Stand-in for the Alibaba real-person verification SDK's trace recording bridge handler.
package com.alibaba.security.rp.jsbridge;

public class RpTrace extends RPJsBridgeHandler {
}
