package com.milavan.sdk.im.redpacket.rpc.receive;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * The result of claiming a red packet (milavan.nbmarketcenter.redpacket.receive.result)
 */
public class PickResultRequest extends ApiBaseParam<PickResultResponse> {

    public long flow_id;

    public PickResultRequest(long flowId) {
        this.flow_id = flowId;
    }

    @Override
    public String methodName() {
        return "milavan.nbmarketcenter.redpacket.receive.result";
    }
}
