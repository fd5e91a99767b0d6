/*
 * Request body for reporting an insurance order exception. FeedBackReq fixes the RequestBean
 * payload type to the nested FeedBackRequest. That payload carries the order ID, an exception type
 * and a free-text remark as strings, set through plain setters with no validation.
 */
package com.prisalin.ralvodex.function.guarantee.receive.net.rquest;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 保险订单异常反馈实体请求类
 */
public class FeedBackReq extends RequestBean<FeedBackReq.FeedBackRequest> {
    public FeedBackReq() {
    }

    public static class FeedBackRequest {
        private String orderid;
        private String exception_type;
        private String remark;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getException_type() {
            return exception_type;
        }

        public void setException_type(String exception_type) {
            this.exception_type = exception_type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
