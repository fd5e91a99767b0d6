// Stand-in for the Alibaba real-person verification SDK's upload cancelling bridge handler.
package com.alibaba.security.rp.jsbridge;

public class CancelUpload extends RPJsBridgeHandler {
}
