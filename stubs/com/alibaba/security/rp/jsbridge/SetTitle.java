// Stand-in for the Alibaba real-person verification SDK's title setting bridge handler.
package com.alibaba.security.rp.jsbridge;

public class SetTitle extends RPJsBridgeHandler {
}
