// Stand-in for the Alibaba real-person verification SDK's instruction list bridge handler.
package com.alibaba.security.rp.jsbridge;

public class Option extends RPJsBridgeHandler {
}
