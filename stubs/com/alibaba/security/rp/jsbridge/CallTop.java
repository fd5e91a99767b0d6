// Stand-in for the Alibaba real-person verification SDK's bring-to-front bridge handler.
package com.alibaba.security.rp.jsbridge;

public class CallTop extends RPJsBridgeHandler {
}
