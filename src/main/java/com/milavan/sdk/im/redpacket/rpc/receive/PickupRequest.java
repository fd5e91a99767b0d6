package com.milavan.sdk.im.redpacket.rpc.receive;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Claims a red packet (milavan.nbmarketcenter.redpacket.cluster.receive)
 */
public class PickupRequest extends ApiBaseParam<RedPacketFlowDto> {

    public long cluster_id;
    public long sender_id;

    public PickupRequest(long clusterId, long senderId) {
        this.cluster_id = clusterId;
        this.sender_id = senderId;
    }

    @Override
    public String methodName() {
        return "milavan.nbmarketcenter.redpacket.cluster.receive";
    }
}
