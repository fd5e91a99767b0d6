package com.milavan.sdk.im.redpacket.rpc.detail;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * What the courier received from a red packet (milavan.nbmarketcenter.redpacket.receive.detail)
 */
public class RedPacketDetailRequest extends ApiBaseParam<RedPacketReceiveDetailVo> {

    public long cluster_id;
    public long sender_id;

    public RedPacketDetailRequest(long clusterId, long senderId) {
        this.cluster_id = clusterId;
        this.sender_id = senderId;
    }

    @Override
    public String methodName() {
        return "milavan.nbmarketcenter.redpacket.receive.detail";
    }
}
