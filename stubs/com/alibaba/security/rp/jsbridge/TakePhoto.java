// Stand-in for the Alibaba real-person verification SDK's photo taking bridge handler.
package com.alibaba.security.rp.jsbridge;

public class TakePhoto extends RPJsBridgeHandler {
}
