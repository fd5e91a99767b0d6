package com.milavan.sdk.im.redpacket.rpc;

import com.milavan.sdk.im.redpacket.rpc.detail.RedPacketReceiveDetailVo;

/**
 * A red packet detail with the branch (0 claimed, 1 claimable) that built it.
 */
public class FlowRedPacketDetail {

    private int flow;
    private RedPacketReceiveDetailVo model;

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public RedPacketReceiveDetailVo getModel() {
        return model;
    }

    public void setModel(RedPacketReceiveDetailVo model) {
        this.model = model;
    }

}
