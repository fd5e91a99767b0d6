package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 中转面单信息请求
 */
public class GettransferMailInfoReq extends RequestBean<GettransferMailInfoReq.TransferMailInfoRequest> {
    public static class TransferMailInfoRequest {
        private String mobile;
        private Order order;
        private String advert_code;
        private String devst;

        public TransferMailInfoRequest(String mobile, Order order, String advert_code, String devst) {
            this.mobile = mobile;
            this.order = order;
            this.advert_code = advert_code;
            this.devst = devst;
        }

        public static class Order {
            private String mailno;

            public Order(String mailno) {
                this.mailno = mailno;
            }
        }
    }
}
