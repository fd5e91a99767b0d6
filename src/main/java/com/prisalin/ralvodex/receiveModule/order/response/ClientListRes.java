package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class ClientListRes extends ResponseBean<ClientListRes.ClientListResponse> {

    public static class ClientListResponse {
        private List<ClientListRes.ClientListResponse.DataBean> data;
        private String remark;

        public List<ClientListRes.ClientListResponse.DataBean> getData() {
            return data;
        }

        public void setData(List<ClientListRes.ClientListResponse.DataBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private String mo_id;
            private String cust_nm;

            public String getMo_id() {
                return mo_id;
            }

            public void setMo_id(String mo_id) {
                this.mo_id = mo_id;
            }

            public String getCust_nm() {
                return cust_nm;
            }

            public void setCust_nm(String cust_nm) {
                this.cust_nm = cust_nm;
            }
        }
    }
}
