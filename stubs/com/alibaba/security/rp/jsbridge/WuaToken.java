// Stand-in for the Alibaba real-person verification SDK's security token bridge handler.
package com.alibaba.security.rp.jsbridge;

public class WuaToken extends RPJsBridgeHandler {
}
