package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetOrderInfoByMailnoReq extends RequestBean<GetOrderInfoByMailnoReq.GetOrderInfoByMailnoReqBean> {

    public static class GetOrderInfoByMailnoReqBean {
        private String mailno;

        public GetOrderInfoByMailnoReqBean() {
        }

        public GetOrderInfoByMailnoReqBean(String mailno) {
            this.mailno = mailno;
        }
    }
}
