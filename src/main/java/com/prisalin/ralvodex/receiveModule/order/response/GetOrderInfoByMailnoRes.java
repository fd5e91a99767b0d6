package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetOrderInfoByMailnoRes extends ResponseBean<GetOrderInfoByMailnoRes.GetOrderInfoByMailnoResBean> {

    public static class GetOrderInfoByMailnoResBean {
        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }
}
