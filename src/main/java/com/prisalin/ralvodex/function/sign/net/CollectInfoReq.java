/*
 * Request payload for looking up collection-payment data for one waybill. The inner Request holds
 * only that number, in tailId, which is null until set.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * @类名：CollectInfoReq
 * @类描述：查询代收货款的Request
 */
public class CollectInfoReq extends RequestBean<CollectInfoReq.Request>
{

    public static class Request
    {
        /** 运单号 */
        private String tailId;

        public String getTailId()
        {
            return tailId;
        }

        public void setTailId(String tailId)
        {
            this.tailId = tailId;
        }
    }
}
