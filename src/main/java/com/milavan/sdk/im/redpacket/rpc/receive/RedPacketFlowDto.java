package com.milavan.sdk.im.redpacket.rpc.receive;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The claim of a red packet, whose result is asked for by its flow id.
 */
public class RedPacketFlowDto implements ApiModel {

    private long flow_id;

    public long getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(long flow_id) {
        this.flow_id = flow_id;
    }

}
