package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetOrderInfoByMailnoRes extends ResponseBean<GetOrderInfoByMailnoRes.GetOrderInfoByMailnoResBean> {

    public static class GetOrderInfoByMailnoResBean {
        private GetOrderInfoByMailnoRes.GetOrderInfoByMailnoResBean.DataBean data;

        public GetOrderInfoByMailnoRes.GetOrderInfoByMailnoResBean.DataBean getData() {
            return data;
        }

        public void setData(GetOrderInfoByMailnoRes.GetOrderInfoByMailnoResBean.DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private Object order;

            public Object getOrder() {
                return order;
            }

            public void setOrder(Object order) {
                this.order = order;
            }
        }
    }
}
