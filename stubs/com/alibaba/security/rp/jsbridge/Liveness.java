// Stand-in for the Alibaba real-person verification SDK's liveness check bridge handler.
package com.alibaba.security.rp.jsbridge;

public class Liveness extends RPJsBridgeHandler {
}
