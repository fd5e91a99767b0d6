// Stand-in for the Alibaba real-person verification SDK's photo upload bridge handler.
package com.alibaba.security.rp.jsbridge;

public class UploadPhoto extends RPJsBridgeHandler {
}
