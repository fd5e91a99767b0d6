package com.milavan.sdk.im.redpacket.rpc.validate;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Whether a red packet can still be claimed (milavan.nbmarketcenter.redpacket.receivable.validate)
 */
public class CheckRedPacketRequest extends ApiBaseParam<CheckRedPacketResponse> {

    public long cluster_id;
    public long sender_id;

    public CheckRedPacketRequest(long clusterId, long senderId) {
        this.cluster_id = clusterId;
        this.sender_id = senderId;
    }

    @Override
    public String methodName() {
        return "milavan.nbmarketcenter.redpacket.receivable.validate";
    }
}
