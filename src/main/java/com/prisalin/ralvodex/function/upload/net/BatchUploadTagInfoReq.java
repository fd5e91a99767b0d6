package com.prisalin.ralvodex.function.upload.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class BatchUploadTagInfoReq extends RequestBean<BatchUploadTagInfoReq.BatchUploadTagInfoRequest> {

    public static class BatchUploadTagInfoRequest {

        private List<DataBean> data;

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String company;
            private List<CustomerBean> customer;
            private String id;
            private String mobile;
            private String tag;

            public void setCompany(String company) {
                this.company = company;
            }

            public void setCustomer(List<CustomerBean> customer) {
                this.customer = customer;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public static class CustomerBean {

                private String custid;

                public void setCustid(String custid) {
                    this.custid = custid;
                }
            }
        }
    }
}
