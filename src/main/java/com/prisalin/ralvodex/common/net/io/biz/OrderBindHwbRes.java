package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 订单绑定运单号响应：result 为 "true" 时成功
 */
public class OrderBindHwbRes extends ResponseBean<OrderBindHwbRes.OrderBindHwbResponse> {
    public static class OrderBindHwbResponse {
        private OrderBindHwbResponseBean res;

        public OrderBindHwbResponseBean getRes() {
            return res;
        }
    }

    public static class OrderBindHwbResponseBean {
        private String result;
        private String remark;

        public String getResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }
    }
}
