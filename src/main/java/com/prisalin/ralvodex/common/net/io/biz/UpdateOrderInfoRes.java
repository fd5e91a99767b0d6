package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

/**
 * 修改订单信息响应：result 为 "true" 时成功
 */
public class UpdateOrderInfoRes extends ResponseBean<UpdateOrderInfoRes.UpdateOrderInfoResponse> {
    public static class UpdateOrderInfoResponse {
        private UpdateOrderInfoResBean res;

        public UpdateOrderInfoResBean getRes() {
            return res;
        }
    }

    public static class UpdateOrderInfoResBean {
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
