package com.milavan.sdk.im.redpacket.rpc.records;

import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * A page of the red packets the courier received (milavan.nbmarketcenter.redpacket.receive.records)
 */
public class RedPacketRecordRequest extends ApiBaseParam<RecordPageVo> {

    public int start;
    public int page_size;

    public RedPacketRecordRequest(int start, int pageSize) {
        this.start = start;
        this.page_size = pageSize;
    }

    @Override
    public String methodName() {
        return "milavan.nbmarketcenter.redpacket.receive.records";
    }
}
