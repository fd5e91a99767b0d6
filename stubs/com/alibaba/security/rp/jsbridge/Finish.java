// Stand-in for the Alibaba real-person verification SDK's finish bridge handler.
package com.alibaba.security.rp.jsbridge;

public class Finish extends RPJsBridgeHandler {
}
