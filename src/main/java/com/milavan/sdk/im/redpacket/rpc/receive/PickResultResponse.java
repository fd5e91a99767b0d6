package com.milavan.sdk.im.redpacket.rpc.receive;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The result of claiming a red packet.
 */
public class PickResultResponse implements ApiModel {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
